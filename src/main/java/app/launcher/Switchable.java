/*
 * Contract for objects that report whether they are enabled and whether they are ready.
 */
package app.launcher;

public interface Switchable {
    boolean isEnabled();

    boolean isReady();
}
