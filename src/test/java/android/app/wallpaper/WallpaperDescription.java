/*
 * An empty final class with a private constructor; only its package and name have to exist on the
 * test classpath.
 */
package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's wallpaper shadow names this class (added after SDK 35)
 * in its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager can't
 * load without it. Nothing creates or reads one.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
