/*
 * Holds the wallpaper theme manager it is constructed with and exposes it unchanged.
 */
package app.launcher;

/** The theme store the last tier resolves (on the wallpaper's theme); nothing reads a member yet. */
public final class ThemeRepository {
    public final WallpaperThemeManager wallpaperTheme;

    public ThemeRepository(WallpaperThemeManager wallpaperTheme) {
        this.wallpaperTheme = wallpaperTheme;
    }
}
