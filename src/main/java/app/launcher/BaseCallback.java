package app.launcher;

/**
 * The base of item callbacks (LauncherCallback adds the home tiles' selection hooks).
 */
public interface BaseCallback {
}
