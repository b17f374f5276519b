/*
 * Collects small bridges the home page uses. These are aliases over existing providers, a function
 * that builds an emoji icon drawable, and an object that opens an item's details dialog. It also
 * holds a row count for widgets, a flash-marked result card and the actions a prompt card
 * triggers.
 */
package app.launcher

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import kotlinx.coroutines.launch

/** The home page's flash suggestions (wallpaper flash icons of the favorites), as the page names them. */
typealias SearchHsi = FlashWallpaperSource

/** The home page's media suggestions (the media apps while audio is connected), as the page names them. */
typealias CalendarHsi = MediaSuggestionProvider

/** The floating button's own item, whose pop-up the button's long press opens. */
typealias ButtonMenuProvider = NiagaraButtonProvider

/** Custom characters drawn in a typeface on a plain background, scaled to the bounds (the floating button icon). */
fun GlyphDrawable(
    context: Context,
    text: String,
    textColor: Int,
    backgroundColor: Int,
    typeface: Typeface?,
    scale: Float
): Drawable = EmojiIconDrawable(context, text, textColor, backgroundColor, typeface, false, scale, 0)

/** The options of an item the source gives (the details dialog, with the source's rows), opened from the view that was pressed. */
object ItemPopup {
    // Lets Java code call ItemPopup.show as a plain static method.
    @JvmStatic
    fun show(setup: LauncherReceiverSetup, view: View, source: ProviderSource) {
        // Each call builds a new FallbackLauncher from the source's item and the source itself,
        // then shows it.
        FallbackLauncher(setup, view, source.item, source).show()
    }
}

/** The grid rows the widget takes: its height over the height of one grid row, at least one. */
val WidgetItem.rows: Int
    get() {
        val rowHeight = launcher.context.resources.getDimensionPixelSize(dralalio.launcher.R.dimen.widget_virtual_cell_height)
        // Float division followed by ceil rounds any part row up. For example, a maxHeight of 250
        // with 100-pixel rows gives 3, and a maxHeight of 0 gives the minimum of 1.
        return maxOf(1, kotlin.math.ceil(maxHeight.toFloat() / rowHeight).toInt())
    }

/** A flash suggestion's card: the item as a home row, marked with the flash icon beside its label. */
class FlashIconResult(
    setup: LauncherReceiverSetup,
    kind: Int,
    order: Int,
    @JvmField val markRes: Int,
    item: LauncherItem
) : ItemResult(setup, 0, kind, order, item, null, 0) {

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        // The base binding runs first, so the mark is added on top of it.
        super.bind(holder)
        if (holder is ItemViewHolder2) {
            // Only ItemViewHolder2 holders with a header get the mark, and the zeros clear the
            // header's start, top and bottom drawables.
            holder.headerView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, markRes, 0)
        }
    }
}

/**
 * The glance features a prompt card turns on (the onboarding cards of OnboardingManager): each
 * enable() opens the feature's own dialog, where it is switched on.
 */
class GlanceActions(setup: LauncherReceiverSetup) {
    /**
     * A fun interface, so each feature below is a lambda that captures the setup rather than
     * storing it as a field. Every enable() call opens the dialog anew.
     */
    fun interface Feature {
        fun enable()
    }

    /** The calendar events on the home page. */
    @JvmField
    val calendar = Feature { setup.calendarHelper.showCalendarEventsDialog() }

    /** The weather on the home page. */
    @JvmField
    val weather = Feature { setup.weather.showWeatherInfoDialog() }
}
