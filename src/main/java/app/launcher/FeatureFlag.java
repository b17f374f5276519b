/*
 * Declares a flag with two boolean reads, getValue and isEnabled, which an implementation answers
 * separately.
 */
package app.launcher;

public interface FeatureFlag {
    boolean getValue();

    boolean isEnabled();
}
