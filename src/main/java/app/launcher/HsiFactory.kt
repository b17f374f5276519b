package app.launcher

/**
 * Makes the home page's rows from the cards its suggestion sources build, and tells its listeners
 * when the home grid changes, so the pages place their clock and widget rows again.
 */
class HsiFactory {
    @JvmField
    val listeners = ArrayList<Listener>()

    /** The row for a source's card: the card itself is the row. */
    fun buildItem(setup: LauncherReceiverSetup, card: ItemResult): Hsi = card

    interface Listener {
        fun onGridChanged(grid: HomeGrid)
    }
}
