/*
 * Provides the shared default animator configuration.
 */
package app.launcher;

/**
 * The animator configurations; DEFAULT is the one DefaultsHolder shares.
 */
public final class AnimatorConfigs {
    public static final AnimatorConfig DEFAULT = new AnimatorConfig();

    private AnimatorConfigs() {
    }
}
