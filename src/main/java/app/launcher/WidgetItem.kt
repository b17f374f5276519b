/*
 * Models one placed app widget as a launcher item, built from a stored widget row, and sizes its
 * host view to fit the row that shows it. updateHeight and the minResize fields must be set before
 * applySize. applySize turns the container width, the size mode's margins and resizePercent into a
 * pixel width, passes that size to the widget in dp and sets the host view's layout params.
 * sizeApplied skips repeat work until the height changes or force is passed. attachTo schedules
 * that sizing and relays long presses, and persistHeight writes the percent and height back to the
 * database.
 */
package app.launcher

import android.appwidget.AppWidgetHostView
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch
import kotlin.Pair

class WidgetItem private constructor(
    config: AppDependencies,
    data: WidgetData,
    notificationKey: NotificationKey
) : LauncherItem(config,
    notificationKey,
    FeedItemIdentifier(data.key, 1),
    data.label,
    data.className,
    null,
    0,
    ItemMatcher.DEFAULT,
    0,
    0) {
    /**
     * Builds the notification key from the row's package name and from the user found by the row's
     * stored serial number.
     */
    constructor(config: AppDependencies, data: WidgetData) : this(config, data, NotificationKey(data.packageName, config.users.getUserForSerial(data.user)))

    val host = config.themeManager
    val packageInfo = PackageInfo2(notificationKey, data.className)
    val appWidgetId: Int = data.appWidgetId
    /** The row the item was read from (WidgetBinder edits it by its key). */
    val record = data
    /**
     * Selects the margin pair in applySize; only 0, 1 and 2 are accepted there, and any other
     * value throws SwitchCaseException.
     */
    val sizeMode: Int = data.alignment
    val flags = data.flags
    /**
     * Percent of the available width the widget takes, though never narrower than minResizeWidth
     * allows; persistHeight stores it again.
     */
    var resizePercent: Int = data.width
    var maxHeight: Int
    var minResizeWidth = 0
    var minResizeHeight = 0
    var heightOverride = NONE
    /**
     * False until applySize succeeds; updateHeight clears it so the next applySize recomputes even
     * without force.
     */
    var sizeApplied = false

    var targetWidth = 0
    /**
     * Stays 0 until updateHeight runs, and applySize's check fails while it is 0.
     */
    var height = 0

    init {
        // data.height is in dp: 200 at density 2.75 becomes 550 px, and persistHeight divides by
        // density to store dp again.
        maxHeight = (launcher.density * data.height).toInt()
    }

    fun updateHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        this.height = maxHeight
        sizeApplied = false
    }

    fun applySize(viewGroup: View, layout: AppWidgetHostView, force: Boolean) {
        if(!sizeApplied || force) {
            val containerWidth = viewGroup.width
            if(containerWidth > 0) {
                // Throws IllegalStateException if the minimum resize size or the height was never
                // set; containerWidth is already known to be positive here.
                check(minResizeWidth > 0 && minResizeHeight > 0 && containerWidth > 0 && height > 0) {
                    "At least one widget dimension is invalid (<= 0): containerWidth=$containerWidth, minResizeWidth=$minResizeWidth, minResizeHeight=$minResizeHeight, height=$height"
                }

                val lp = viewGroup.layoutParams as ViewGroup.MarginLayoutParams
                // Adds back the current margins to get the width the container would have without
                // any, before the margins are replaced below.
                val canvasWidth = containerWidth + lp.marginStart + lp.marginEnd
                val resources = launcher.resources
                val restrictedHorizontalMargin = resources.getDimensionPixelSize(R.dimen.tile_horizontalMargin)
                val fullHorizontalMargin = resources.getDimensionPixelSize(R.dimen.tile_horizontalMargin_end_combined)
                val actionsMargin = resources.getDimensionPixelSize(R.dimen.actions_tile_padding)

                // start and end margins for each size mode
                val margins = when(sizeMode) {
                    // Negative margins let the container reach past its parent's edges, which
                    // widens the space computed below.
                    0 -> 0 to -(fullHorizontalMargin - restrictedHorizontalMargin)
                    1 -> -restrictedHorizontalMargin to -fullHorizontalMargin
                    2 -> {
                        actionsMargin to actionsMargin
                    }
                    else -> throw SwitchCaseException(sizeMode)
                }

                viewGroup.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = margins.first
                    marginEnd = margins.second
                }

                // Subtracts both margins and the padding on each side: canvasWidth 1000 in mode 2,
                // with actionsMargin 16 and widget_padding 8, gives 1000 - 16 - 16 - 16 = 952.
                val availableSpace = canvasWidth -
                        margins.first - margins.second -
                        host.context.resources.getDimensionPixelSize(R.dimen.widget_padding) * 2
                // Takes the percent share, but never less than minResizeWidth capped at the
                // available space: 50% of 952 is 476, which beats a minResizeWidth of 300; at 20%
                // (190) the result is 300.
                targetWidth = maxOf((resizePercent.toFloat() / 100 * availableSpace).toInt(), minOf(availableSpace, minResizeWidth))

                // Pixels are divided by density and truncated, so 476 px at density 2 gives 238
                // dp.
                val dp1 = (targetWidth / launcher.density).toInt()
                val dp2 = (height / launcher.density).toInt()

                // When called on the main thread, as attachTo does, this runs after the method
                // returns, once the new layout params are set; the same dp values serve as both
                // minimum and maximum.
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        layout.updateAppWidgetSize(null, dp1, dp2, dp1, dp2)
                    }
                })

                layout.layoutParams = FrameLayout.LayoutParams(
                    targetWidth,
                    height,
                    if(hasFlag(0x40)) Gravity.START else Gravity.CENTER_HORIZONTAL
                )
                sizeApplied = true
            } else {
                // sizeApplied stays false here, so a later call tries again once the view has a
                // width.
                RuntimeException("Root view width is zero. Aborting updating widget size").log()
            }
        }
    }

    /**
     * Builds the item's icon from the widget drawable and the two resolved colors, badged for this
     * process's user.
     */
    override fun createIcon(): Drawable {
        val look = launcher.getDrawable(R.drawable.ic_widget_24dp)
        val bg = launcher.resolveColor(R.color.white)
        val iconColor = launcher.resolveColor(R.color.niagara_mid_blue)

        return IconLoader.createBadgedDrawableDefault(
            launcher.iconManager.createIconLoader(),
            ShadowDrawable(launcher.context, look, iconColor, bg, 0f, 16),
            android.os.Process.myUserHandle(),
            false, 0
        )
    }

    /**
     * True only when every bit of flag is set, so hasFlag(0) is always true.
     */
    fun hasFlag(flag: Int) = (flags and flag) == flag

    fun computeResizeBounds(): ResizeBounds {
        val sizeRange = IntRange(minResizeHeight, getMaxResizeHeight())
        // Clamps maxHeight into minResizeHeight..getMaxResizeHeight(), so 900 within 100..800
        // gives 800; coerceIn throws IllegalArgumentException if the minimum exceeds the maximum.
        return ResizeBounds(sizeRange, maxHeight.coerceIn(sizeRange))
    }

    class ResizeBounds(
        val bounds: IntRange,
        val gravity: Int
    )

    override fun isDraggable(): Boolean = true
    override fun isPersistable(): Boolean = true
    override fun isShortcut(): Boolean = true

    override fun bindTo(setup: LauncherReceiverSetup, view: View?, transition: ClickSource?, bundle: Bundle?) {}

    override fun unbind(receiver: LauncherReceiverSetup) {
        // launch starts a coroutine, so unbind returns before the user answers; the widget is
        // removed only on confirmation.
        launcher.launch {
            val result = confirmAction(launcher.getString(R.string.dialog_remove_widget))
            if(result) {
                receiver.widgetManager.removeWidget(this@WidgetItem)
            }
        }
    }

    fun persistHeight() {
        // Stores the current height, not maxHeight, as truncated dp, together with resizePercent,
        // under the item's key id.
        val newSize = (height / launcher.density).toInt()
        launcher.database.widgetDao().updateWidgetSize(key.id, resizePercent, newSize)
    }

    /**
     * Flag bit 128 selects the actions limit and otherwise the home limit; the value is in pixels.
     */
    fun getMaxResizeHeight() = launcher.getDimension(
        if(hasFlag(128)) R.dimen.widget_max_resize_height_actions else R.dimen.widget_max_resize_height_home
    )

    companion object {
        const val NONE = 0
    }
}

// The item's context under the names this file reads through its launcher components.
private val AppConfig.density: Float get() = context.resources.displayMetrics.density
private val AppConfig.resources get() = context.resources
private fun AppConfig.getDrawable(id: Int) = context.getDrawable(id)
private fun AppConfig.getString(id: Int) = context.getString(id)
private fun AppConfig.getDimension(id: Int) = context.resources.getDimensionPixelSize(id)
private fun AppConfig.resolveColor(id: Int) = context.getColor(id)

/** The placed widget's provider info (its host id is appWidgetId), as the home page reads it. */
val WidgetItem.widgetInfo get() = android.appwidget.AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)

/** The provider a widget being restored asks for (its package, class and user). */
val WidgetItem.request: PackageInfo2 get() = packageInfo

/** The provider's own minimum height, as the row last read it (the resize dialog's lower bound). */
var WidgetItem.setHeight: Int
    get() = heightOverride
    set(value) { heightOverride = value }

/**
 * Shows the widget's view in its row: sized to the row once the row is laid out (once the
 * provider's resize bounds are known), and, with [setOnTouchListener], a long press on the widget
 * reaches the row (its long-click action) while the widget keeps its own touches.
 */
fun WidgetItem.attachTo(container: View, view: AppWidgetHostView, setOnTouchListener: Boolean) {
    // Sizing waits until the provider's minimum sizes are known, and posting defers it until the
    // container can be laid out. Without force, it is skipped if already applied, and height must
    // already be positive or applySize's check throws.
    if (minResizeWidth > 0 && minResizeHeight > 0) {
        container.post { applySize(container, view, false) }
    }
    if (setOnTouchListener) {
        val detector = android.view.GestureDetector(container.context, object : android.view.GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: android.view.MotionEvent) {
                container.performLongClick()
            }
        })
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            // Returning false leaves the event unconsumed, so the widget still gets every touch
            // that the detector also saw.
            false
        }
    }
}
