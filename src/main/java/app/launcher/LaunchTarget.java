package app.launcher;

/**
 * What a LaunchRequest launches.
 */
public class LaunchTarget {
}
