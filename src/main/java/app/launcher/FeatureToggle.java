/*
 * Declares a single boolean check, isEnabled, that an implementation answers.
 */
package app.launcher;

public interface FeatureToggle {
    boolean isEnabled();
}
