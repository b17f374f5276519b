/*
 * Models icon pack icons and categories for the custom icon picker, and runs its search page.
 * IconResource and IconEntry are plain holders whose extra properties alias their constructor
 * values. ContainerHost is how rows reach the picker's icons. SearchState keeps the query and the
 * current rows, and performWork publishes a copy of those rows as the page's children.
 */
package app.launcher

import android.graphics.drawable.Drawable

/**
 * One icon of an icon pack: its drawable resource ([resId], read as [iconId]) and its drawable
 * name ([label]). [text] is what a search matches, [key] tells one icon from another when a pack
 * lists it in several categories.
 */
open class IconResource(val resId: Int, val label: String) {
    val iconId: Int get() = resId
    /**
     * Lowercased once at construction with the root locale, so matching does not depend on the
     * device language.
     */
    val text: String = label.lowercase()
    val key: String get() = label
}

/** A category of an icon pack: its title and its icons (the picker puts "All" first). */
class IconEntry(val label: String, val suggestEntries: List<IconResource>) {
    val items: List<IconResource> get() = suggestEntries
}

typealias SuggestEntry = IconEntry

/** The first category, which holds every icon ("All"), or null when the pack has none. */
fun List<IconEntry>.wrapItems(): IconEntry? = firstOrNull()

/**
 * The custom icon picker page as its icon rows and its search see it (CustomIconItem): the pack's
 * categories, each icon by resource id (cached, or loaded), and the icon the user taps.
 */
interface ContainerHost {
    val categories: List<IconEntry>
    val displayIcon: Drawable?
    val summary: PreviewItem
    fun getCachedIcon(resId: Int): Drawable?
    suspend fun loadIcon(iconResId: Int): Drawable?
    fun selectCategory(entry: IconResource)

    // Only consults the cache; loadIcon is the suspending path that can load an icon.
    fun loadDrawable(resId: Int): Drawable? = getCachedIcon(resId)
    fun openEntry(entry: IconResource) = selectCategory(entry)
}

/**
 * The search over the icons of the picker's pack (page CUSTOM_ICON_SEARCH): the toolbar field is
 * editable while it shows, and each change of the text runs a [SuggestionSearch] that publishes
 * [items] (one row per matching icon) for [query].
 */
class SearchState(val launcher: LauncherReceiverSetup, val suggestionSource: ContainerHost) :
    JobBackedRequest(launcher, LauncherScreen.CUSTOM_ICON_SEARCH) {
    var query: String = ""

    /** The query the current [items] answer: the next search narrows them when it extends it. */
    var dirtyCheck: String? = null

    var items: List<Suggestion> = emptyList()
        set(value) {
            // Records the query current at assignment, so query has to be updated before items are
            // set for dirtyCheck to name the query these rows answer.
            field = value
            dirtyCheck = query
        }

    /** The current rows, as the toolbar hands them to the next search. */
    val analytics: List<Suggestion> get() = items

    val hybridMode = IndexKeyBuilder(launcher)

    override fun createUiState() = PreviewItem(query, true)

    override suspend fun performWork() {
        // Copies items, so a later reassignment of items does not change the published children.
        children = ArrayList<TileItem>(items)
    }
}

/** A row of the icon search: the icon, shown and picked as in the picker itself. */
class Suggestion(scope: AppComponents, state: SearchState, val entry: IconResource) :
    PageItemBinder(scope, state.suggestionSource, entry)

/** The shown page's rows replaced by a page's new ones (see LauncherState.update). */
fun LauncherState.notifyObservers(children: List<TileItem>, resetToTop: Boolean) = update(children, resetToTop)
