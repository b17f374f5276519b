/*
 * Has only a private constructor, so no instance can exist outside the class.
 */
package app.launcher;

/**
 * Marks the constructor of InstallationResponse that its builder uses; never read.
 */
public final class InstallationResponseMarker {
    private InstallationResponseMarker() {
    }
}
