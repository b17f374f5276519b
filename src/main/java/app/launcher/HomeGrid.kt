/*
 * Holds the position of the clock row. Setting count notifies no one, so refreshAll must be called
 * after a change for the pages to place their rows again.
 */
package app.launcher

/**
 * Where the home page places its clock row (or, with clock and widget swapped, its widget row):
 * [count] rows of the home list come before it. A change is handed to the pages through the
 * [HsiFactory] listeners, which place their clock and widget rows again.
 */
class HomeGrid(private val factory: HsiFactory) {
    @JvmField
    var count = defaultPosition()

    /** The position with nothing moved: right after the home widget's row (order 0), so neither takes the other's place. */
    fun defaultPosition(): Int = 1

    /** A position as the grid can hold it: no row comes before the top. */
    fun positionFor(position: Int): Int = maxOf(position, 0)

    fun refreshAll() {
        // Iterates a copy, so a listener may add or remove listeners while being notified.
        for (listener in factory.listeners.toList()) {
            listener.onGridChanged(this)
        }
    }

    /**
     * Shows an item just placed on the home screen: the page scrolls to the item's row, when the
     * page already holds one for it.
     */
    fun place(item: LauncherItem, page: AtAGlancePage) {
        val index = page.hsiList.indexOfFirst { it is HomeInfoHsi && it.item == item }
        if (index >= 0) page.pageHost.scrollTo(index)
    }
}
