/*
 * Base for suggestion sources. items calls loadItems, and createCard calls createAction, which
 * calls findIcon. The last method of each chain throws UnsupportedOperationException, so a
 * subclass must override at least one method in each chain it uses.
 */
package app.launcher

/**
 * A source of the home page's suggestions (calendar, shortcuts, most used, search, media, flash):
 * the items it suggests now and the card for each. Its sources name these calls in several ways;
 * each name leads on to the next, so a source that overrides any one answers under all.
 */
abstract class SuggestionProviderBase(
    @JvmField val setup: LauncherReceiverSetup,
    @JvmField val atAGlance: AtAGlancePage
) {
    /** The launcher's services under the name the media source reads. */
    @JvmField
    val appComponents: LauncherReceiverSetup = setup

    /** The items suggested now. */
    open val items: List<LauncherItem>
        get() = loadItems()

    open fun loadItems(): List<LauncherItem> = throw UnsupportedOperationException("items")

    /**
     * Reads the items property, so an override of either items or loadItems reaches it.
     */
    fun currentItems(): List<LauncherItem> = items

    /** The card for an item, or null when this source has none for it. */
    open fun createCard(item: LauncherItem): ItemResult? = createAction(item)

    open fun createAction(item: LauncherItem): ItemResult? = findIcon(item)

    /**
     * The exception message, "items" or "card", tells which chain no subclass overrode.
     */
    open fun findIcon(item: LauncherItem): ItemResult? = throw UnsupportedOperationException("card")

    /** Told of items added to the launcher before the page re-evaluates its cards. */
    open fun onItemsAdded(items: List<LauncherItem>) {
    }
}
