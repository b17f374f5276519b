package app.launcher;

/**
 * An animator configuration shared as a default (DefaultsHolder.defaultAnimator); no member of it
 * is read.
 */
public final class AnimatorConfig {
}
