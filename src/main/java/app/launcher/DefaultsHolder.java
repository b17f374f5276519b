/*
 * Exposes AnimatorConfigs.DEFAULT as a static default animator configuration.
 */
package app.launcher;

public final class DefaultsHolder {
    public static final AnimatorConfig defaultAnimator = AnimatorConfigs.DEFAULT;
}
