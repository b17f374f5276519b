/*
 * Each call casts the scope and resolves a WallpaperThemeManager by type, with no qualifier or
 * parameters. It returns a new ThemeRepository around that manager; the parameters argument is
 * ignored.
 */
package app.launcher;

/** Container factory of the theme store (ThemeRepository), on the wallpaper's theme. */
public final class WallpaperColorExtractorProvider extends LambdaBase implements BinaryFunction {
    public static final WallpaperColorExtractorProvider INSTANCE = new WallpaperColorExtractorProvider();

    public WallpaperColorExtractorProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new ThemeRepository((WallpaperThemeManager) s.get(TypeReference.of(WallpaperThemeManager.class), null, null));
    }
}
