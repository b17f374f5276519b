/*
 * Offers the most used store's items as suggestion cards, reading the store afresh for the list
 * and for each card; if node 6 is absent, no item gets a card.
 */
package app.launcher

/**
 * The home page's most used apps: the items of the most used store (kind 6), each a card of kind 12
 * in their rank order (flag 4: a long press opens the app's pop-up).
 */
class MostUsedHsi(setup: LauncherReceiverSetup, atAGlance: AtAGlancePage) : SuggestionProviderBase(setup, atAGlance) {

    override fun loadItems(): List<LauncherItem> = setup.gridSaver.nodes[6]?.items.orEmpty()

    override fun createCard(item: LauncherItem): ItemResult? {
        // Rank is the position of the first equal item; an item not in the store, or not eligible,
        // gets no card.
        val index = loadItems().indexOf(item)
        return if (index < 0 || !item.isEligible()) null else ItemResult(setup, 0, 12, index, item, null, 4)
    }
}
