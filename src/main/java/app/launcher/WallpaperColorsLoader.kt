/*
 * Works out a launcher theme palette from the system wallpaper and reports it through a callback.
 * Construction decides whether to run at all by comparing the current wallpaper id with the one
 * saved in preferences. The work then runs on the IO dispatcher in resolveColors, which first asks
 * WallpaperColors for a primary color and hints and otherwise extracts them from a drawable that
 * loadDrawable supplies. onResult is only called when a palette is produced.
 */
package app.launcher

import android.app.WallpaperColors
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Unit

internal class WallpaperColorsLoader(
    config: AppConfig,
    private val wallpaperManager: WallpaperManager,
    force: Boolean,
    private val onResult: (ColorsResult) -> Unit
) {
    private val context: Context = config.context
    private val savedWallpaperId = config.preferences.getInt("dralalio.launcher.key.WALLPAPER_ID", -1)
    /**
     * When wallpaper ids are unsupported this stays -1, and the check in init then reloads the
     * colors on every construction.
     */
    private val currentWallpaperId = if (FeatureFlags.supportsWallpaperId) {
        wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM)
    } else {
        -1
    }

    init {
        // Runs when forced, when the wallpaper changed since the saved id, or when the current id
        // is unknown.
        if (force || currentWallpaperId != savedWallpaperId ||
            currentWallpaperId == -1
        ) {
            config.launch {
                withContext(Dispatchers.IO) { resolveColors() }?.let { onResult(it) }
            }
        }
    }

    private fun resolveColors(): ColorsResult? {
        var primaryColor: Int? = null
        var colorHints = 0

        if (FeatureFlags.supportsWallpaperColors) {
            wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                ?.let { colors ->
                    primaryColor = colors.primaryColor.toArgb()
                    try {
                        // getColorHints is looked up by reflection; if the call fails, the hints
                        // stay 0 and only the primary color is kept.
                        colorHints = WallpaperColors::class.java
                            .getDeclaredMethod("getColorHints")
                            .invoke(colors) as Int
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e, "getColorHints not available")
                    }
                }
        }

        // Falls back to pixel extraction only when the platform gave no primary color.
        if (primaryColor == null) {
            loadDrawable(wallpaperManager.wallpaperInfo)?.let { drawable ->
                val extract = if (drawable is BitmapDrawable) {
                    if (drawable.bitmap.isRecycled) {
                        null
                    } else {
                        try {
                            ColorExtractor.extract(drawable.bitmap)
                        } catch (ignored: Exception) {
                            // An extraction failure leaves primaryColor null, so resolveColors
                            // returns null and no result is sent.
                            return@let
                        }
                    }
                } else {
                    // Non-bitmap drawables are drawn onto a temporary bitmap whose size
                    // ColorExtractor.sizeFor chooses, using 112x112 when the intrinsic size is
                    // missing.
                    var w = drawable.intrinsicWidth
                    var h = drawable.intrinsicHeight
                    if (w <= 0 || h <= 0) {
                        w = 112
                        h = 112
                    }
                    val size = ColorExtractor.sizeFor(w, h)
                    val bmp = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    drawable.setBounds(0, 0, bmp.width, bmp.height)
                    drawable.draw(canvas)
                    val result = ColorExtractor.extract(bmp)
                    // The temporary bitmap is freed only after extract has returned.
                    bmp.recycle()
                    result
                }
                if (extract != null) {
                    primaryColor = extract.palette[0]
                    colorHints = extract.hints
                }
            }
        }

        // A primary color of 0 counts as no color, so nothing is reported.
        return primaryColor?.takeIf { it != 0 }?.let { primaryColor ->
            val color = if (Color.alpha(primaryColor) != 255) {
                // A translucent primary color is passed through ColorMath.withAlpha with alpha 255
                // before building the theme.
                ColorMath.withAlpha(primaryColor, 255)
            } else {
                primaryColor
            }
            ThemeColors.create(context, color)?.let { colors ->
                ColorsResult(
                    currentWallpaperId,
                    colors,
                    (colorHints and WallpaperColors.HINT_SUPPORTS_DARK_TEXT) == 1,
                    (colorHints and WallpaperColors.HINT_SUPPORTS_DARK_THEME) == 2
                )
            }
        }
    }

    private fun loadDrawable(wallpaper: WallpaperInfo?): Drawable? {
        return if (wallpaper != null) {
            // For this one live wallpaper package, the current artwork is read through a content
            // URI instead of a thumbnail.
            if (wallpaper.getPackageName() == "net.nurik.roman.muzei") {
                try {
                    val artwork = MuzeiArtworkRequest.uri

                    // The read blocks, so calls on the main thread throw here and the catch below
                    // turns them into null.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw IllegalStateException("getCurrentArtworkBitmap cannot be called on the main thread")
                    }
                    val stream = context.contentResolver.openInputStream(artwork)
                    val bitmap = BitmapFactory.decodeStream(stream)
                    if (bitmap != null) BitmapDrawable(null, bitmap) else null
                } catch (ignored: Throwable) {
                    null
                }
            } else {
                wallpaper.loadThumbnail(context.packageManager)
            }
        } else {
            try {
                // Without a live wallpaper, the static wallpaper drawable is used, and any failure
                // yields null.
                wallpaperManager.getDrawable()
            } catch (ignored: Exception) {
                null
            }
        }
    }

    class ColorsResult(
        @JvmField val wallpaperId: Int,
        @JvmField val palette: ThemeColors,
        @JvmField val darkText: Boolean,
        @JvmField val darkTheme: Boolean
    )

    companion object
}
