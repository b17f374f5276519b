package app.launcher;

/**
 * The options a LaunchRequest launches with.
 */
public class LaunchOptions {
}
