/*
 * Holds the listener list that HomeGrid.refreshAll notifies and wraps source cards through
 * notificationDots.wrapWithDots. It keeps no other state, so registering means adding to
 * listeners.
 */
package app.launcher

/**
 * Makes the home page's rows from the cards its suggestion sources build, and tells its listeners
 * when the home grid changes, so the pages place their clock and widget rows again.
 */
class HsiFactory {
    @JvmField
    val listeners = ArrayList<Listener>()

    /** The row for a source's card: the card, with its app's notification dot while one is urgent. */
    fun buildItem(setup: LauncherReceiverSetup, card: ItemResult): Hsi = setup.notificationDots.wrapWithDots(setup, card)

    interface Listener {
        fun onGridChanged(grid: HomeGrid)
    }
}
