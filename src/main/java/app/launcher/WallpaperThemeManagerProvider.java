/*
 * Through the single INSTANCE, every call resolves AppDependencies from the scope by type, with
 * null qualifier and parameters, and builds a new WallpaperThemeManager from it.
 */
package app.launcher;

/** Container factory of the wallpaper theme manager; the parameters are not used. */
public final class WallpaperThemeManagerProvider extends LambdaBase implements BinaryFunction {
    public static final WallpaperThemeManagerProvider INSTANCE = new WallpaperThemeManagerProvider();

    public WallpaperThemeManagerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new WallpaperThemeManager((AppDependencies) s.get(TypeReference.of(AppDependencies.class), null, null));
    }
}
