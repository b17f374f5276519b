/*
 * Puts one placed widget on the home tile list. It binds the widget into a restored-widget holder,
 * opens the widget's details dialog on a long press, and tells the adapter when a tile is
 * unchanged.
 */
package app.launcher

/**
 * The home page's widget row: the widget placed in the home widget slot, among the rows of the
 * clock's kind at [order] (after the clock when the two are swapped).
 */
class WidgetHsi(
    setup: LauncherReceiverSetup,
    @JvmField val item: WidgetItem,
    order: Int
) : HomeHsi(setup, 2, order, 0, item.id.toLong()) {

    /** The widget tile (HomeTileAdapter's WidgetTileViewHolder). */
    override fun getViewType(): Int = 17

    /**
     * The cast holds only as long as the adapter creates a RestoredWidgetViewHolder for view type
     * 17.
     */
    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        (holder as RestoredWidgetViewHolder).bind(item)
    }

    /** A long press on the widget opens its details dialog (resize, fill screen, replace, remove). */
    override fun onLongClick(holder: HomeTileAdapter.TileViewHolder, view: android.view.View): Boolean {
        FallbackLauncher(setup, view, item).show()
        return true
    }

    /**
     * The same widget item at the same order counts as unchanged, so the tile is not rebound.
     */
    override fun isContentSame(other: TileItem): Boolean =
        other is WidgetHsi && other.item == item && other.order == order
}
