/*
 * snapshot returns a plain Object; its type is for the caller to know.
 */
package app.launcher;

/**
 * Read side of a flag group's service: the flag value as a snapshot. (The first commit names it
 * ScreenState, a name the build gives the UI state base.)
 */
public interface ScreenStateSource {
    Object snapshot();
}
