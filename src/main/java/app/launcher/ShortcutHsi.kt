/*
 * Feeds the favorites list to the suggestion base class. loadItems reads the favorites store from
 * the grid saver on every call, createCard turns one of its items into a card, and entries maps
 * the same list to keys.
 */
package app.launcher

/**
 * The home page's favorites: the items of the favorites store (kind 4), each a card of kind 9 in
 * the favorites' order (flag 4: a long press opens the app's pop-up).
 */
class ShortcutHsi(setup: LauncherReceiverSetup, atAGlance: AtAGlancePage) : SuggestionProviderBase(setup, atAGlance) {

    /**
     * A missing node 4 yields an empty list rather than null.
     */
    override fun loadItems(): List<LauncherItem> = setup.gridSaver.nodes[4]?.items.orEmpty()

    override fun createCard(item: LauncherItem): ItemResult? {
        // The index comes from a fresh load, so an item no longer among the favorites gets -1 and
        // no card. An item that fails isEligible gets no card either.
        val index = loadItems().indexOf(item)
        return if (index < 0 || !item.isEligible()) null else ItemResult(setup, 0, 9, index, item, null, 4)
    }

    /** The favorites' keys, whose own nodes the flash suggestions load. */
    val entries: List<FeedItemIdentifier>
        get() = loadItems().map { it.key }
}
