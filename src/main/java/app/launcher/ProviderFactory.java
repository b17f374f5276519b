/*
 * Shared two-argument function that builds a FabStyler from the WallpaperThemeManager looked up in
 * the given layer state; the second argument is ignored.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class ProviderFactory extends LambdaBase implements Function2 {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object koinLayerState, Object layerState) {
        LayerState koin = (LayerState) koinLayerState;

        return new FabStyler((WallpaperThemeManager) koin.get(
            TypeReference.of(WallpaperThemeManager.class),
            null,
            null
        ));
    }
}
