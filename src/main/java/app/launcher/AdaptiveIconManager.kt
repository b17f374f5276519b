/*
 * Manages how the launcher's icons look: which icon pack supplies them, the pixel size and
 * matching density they load at, and the adaptive icon mask path. The mask is kept in
 * companion-level atomics, so every instance and every getShapePath caller share the last path set
 * by an init block or by updateShapePath. Preference changes reach the screen through
 * DatabaseReinitializer, which reloads all icons. createIconLoader passes the current density and
 * size to each IconLoader.
 */
package app.launcher

import androidx.core.graphics.PathParser
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class AdaptiveIconManager(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val iconSource: ComponentRegistry
) {

    init {
        context.packageManager
    }

    private var iconPack: IconPack? = null
    var cachedIcons: List<IconEntry>? = null
    /**
     * Guards loadIconPack: once set, later calls return the stored pack without rebuilding it,
     * until setIconPack clears the flag.
     */
    private val loading = AtomicBoolean()

    /**
     * Read once at construction from the stored size type, falling back to the resource default; a
     * stored type outside -1 to 6 throws from getIconSizePx.
     */
    private var iconSizePx = getIconSizePx(
        preferences.getInt("dralalio.launcher.key.ICON_SIZE_TYPE", context.resources.getInteger(R.integer.default_icon_size_type))
    )

    /**
     * Derived from the starting size only; later changes through sizeType do not recompute it, so
     * iconDensity has to be set alongside.
     */
    private var density = pickDensity(iconSizePx)

    /**
     * Zero when the system has no such string resource, which updateShapePath checks before
     * reading it.
     */
    val iconMaskResId = Resources.getSystem().getIdentifier("config_icon_mask", "string", "android")

    init {
        // Runs after the other initializers and replaces the shared shape for all instances; with
        // no saved path it uses the same squircle path that shape 3 gives.
        var path = preferences.getString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", null)
        if (path == null) {
            path = "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
        }
        shapePath.set(path)
        shapePathCache.set(PathParser.createPathFromPathData(path))
    }

    fun loadIconPack(): IconPack? {
        return synchronized(this) {
            // getAndSet lets only the first call after a reset build the pack, and the
            // synchronized block keeps a second caller from reading iconPack before it is
            // assigned.
            if (!loading.getAndSet(true)) {
                iconPack = createIconPack(getIconPackPackage())
                iconPack
            } else {
                iconPack
            }
        }
    }

    fun setIconPack(launcher: Launcher, info: IconPackInfo?) {
        // Clearing the flag first makes the next loadIconPack rebuild the pack from the package
        // saved below.
        loading.set(false)

        // Update the shared preferences
        preferences.edit {
            putString("dralalio.launcher.key.ICON_PACK_PACKAGE", info?.packageName)
            putString("dralalio.launcher.key.ICON_PACK_LABEL", info?.label)
        }

        // Clear the cached icons
        cachedIcons = null
        // Built to start at once: it reloads every icon on the launcher's scope.
        DatabaseReinitializer(launcher, DatabaseReinitializer.ReinitType.ALL_ICONS, true)
    }

    fun getIconShape(): Int {
        // 3 is the default, matching the squircle path used when no shape path is stored.
        return preferences.getInt("dralalio.launcher.key.ICON_SHAPE", 3)
    }

    fun getIconShapeName(shape: Int): Int {
        return when (shape) {
            1 -> R.string.icon_shape_system
            2 -> R.string.icon_shape_circle
            3 -> R.string.icon_shape_squircle
            4 -> R.string.icon_shape_rounded_square
            else -> throw SwitchCaseException(shape)
        }
    }

    fun createIconLoader(): IconLoader {
        return IconLoader(context, this, iconSource, density, iconSizePx)
    }

    fun getIconSizePx(size: Int): Int {
        // Maps size types -1 through 6 to dimension resources converted to whole pixels; any other
        // type throws SwitchCaseException.
        return context.resources.getDimensionPixelSize(when (size) {
            -1 -> R.dimen.app_icon_size_a
            0 -> R.dimen.app_icon_size_b
            1 -> R.dimen.app_icon_size_c
            2 -> R.dimen.app_icon_size_d
            3 -> R.dimen.app_icon_size_e
            4 -> R.dimen.app_icon_size_f
            5 -> R.dimen.app_icon_size_g
            6 -> R.dimen.app_icon_size_h
            else -> throw SwitchCaseException(size)
        })
    }

    fun createIconPack(packageName: String?): IconPack? {
        if (packageName == null) return null
        // The reserved "~dots~" name selects the built-in ResourceProvider; any exception while
        // building another pack yields null, the same as having no pack.
        return when (packageName) {
            "~dots~" -> ResourceProvider(context)
            else -> try {
                IconPackPicker.createIconPack(context, packageName)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun updateShapePath(launcher: Launcher, force: Boolean) {
        val oldShapePath = shapePath.get()
        val newShapePath = when (getIconShape()) {
            // The system shape reads the device's mask string, or falls back to the circle path of
            // shape 2 when iconMaskResId is 0.
            1 -> if (iconMaskResId != 0) context.resources.getString(iconMaskResId) else "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
            2 -> "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
            3 -> "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
            4 -> "M50,0L80,0 A20,20,0,0 1 100,20 L100,80 A20,20,0,0 1 80,100 L20,100 A20,20,0,0 1 0,80 L 0,20 A20,20,0,0 1 20,0z"
            else -> throw SwitchCaseException(getIconShape())
        }
        // An unchanged path without force skips both the state save and the full icon reload.
        if (oldShapePath != newShapePath || force) {
            SystemStateStore.saveSystemState(launcher)
            preferences.edit { putString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", newShapePath) }
            shapePath.set(newShapePath)
            // The parsed path is set before the reload is launched, so reinitialized icons read
            // the new mask through getShapePath.
            shapePathCache.set(PathParser.createPathFromPathData(newShapePath))

            // Reload all icons in a coroutine on the launcher's scope
            launcher.launch { DatabaseReinitializer(launcher, DatabaseReinitializer.ReinitType.ALL_ICONS, false).reinitialize() }
        }
    }

    /** The package of the icon pack in use (the one [cachedIcons] belong to), null for none. */
    val packageName: String? get() = getIconPackPackage()

    private fun getIconPackPackage(): String? {
        return preferences.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null)
    }

    fun shouldReshapeNonAdaptive(): Boolean {
        return preferences.getBoolean("dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS", true)
    }

    companion object {

        private val shapePath = AtomicReference<String>()
        private val shapePathCache = AtomicReference<Path>()

        fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) return null
            // Bitmaps the drawable already holds are returned without drawing anything.
            if (drawable is TintableIcon) return drawable.bitmap
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap != null) return bitmap
            }

            // Drawables without a positive intrinsic size get a 1x1 bitmap; drawing also
            // overwrites the drawable's bounds to the bitmap size.
            val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }

            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                return bitmap
            }

            return null
        }

        fun decodeBitmap(bytes: ByteArray?): TintableIcon? {
            if (bytes == null) return null
            val bitmap = try {
                // Bytes that fail to decode give null from decodeByteArray, and thrown exceptions
                // are caught, so both cases return null.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
            } catch (e: Exception) {
                null
            }
            return bitmap?.let { TintableIcon(it) }
        }

        fun getShapePath(): Path? {
            return shapePathCache.get()
        }

        // Picks the lowest density at which a 48dp icon is at least [size] pixels
        fun pickDensity(size: Int): Int {
            val baseDensity = 160 // mdpi

            val densities = intArrayOf(
                DisplayMetrics.DENSITY_LOW,
                DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV,
                DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH
            )

            // Scanning from highest to lowest, the last match kept is the lowest qualifying
            // density. For example, with size 96, 48*240/160 gives 72, which is too small, and
            // 48*320/160 gives 96, so 320 is picked. If no density qualifies, the default index
            // keeps the highest, 640.
            var validIndex = densities.size - 1
            for (i in densities.indices.reversed()) {
                val density2 = densities[i]
                if (density2 * 48f / baseDensity >= size) {
                    validIndex = i
                }
            }

            return densities[validIndex]
        }
    }

    /** The icon size in pixels (the size type set in the preferences), as the icon rows read it. */
    val iconSize: Int get() = iconSizePx

    /** The app context, as the settings screen reads it. */
    val host: Context get() = context

    /** The icon size in pixels and the density picked for it, as the icon size row sets them. */
    var sizeType: Int
        get() = iconSizePx
        set(value) { iconSizePx = value }
    /**
     * Setting one of these does not update the other; pickDensity of a new size gives the density
     * that matches it.
     */
    var iconDensity: Int
        get() = density
        set(value) { density = value }
}
