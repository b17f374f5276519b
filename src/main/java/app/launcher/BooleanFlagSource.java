/*
 * A single on-or-off switch, read through isEnabled with no arguments.
 */
package app.launcher;

public interface BooleanFlagSource {
    boolean isEnabled();
}
