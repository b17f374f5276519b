package app.launcher

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.SuggestOnComplete

/** The page a search or a pinned item belongs to: the glance page (ShortcutInfoHandler hands it to ShortcutPinner). */
typealias SearchConfig = AtAGlancePage

/** The header row over the search page's suggestions (SuggestionsLoader puts it first): a section header. */
typealias SuggestionSource = ItemWrapper

/**
 * Search mode request that builds suggestions from [queryText] and the latest [SearchResults]
 * delivered through [SuggestOnComplete].
 */
class SearchSuggestController(appComponents: AppComponents, config: SearchConfig)
    : JobBackedRequest(appComponents, LauncherScreen.SEARCH, intArrayOf(9), config = config),
        SuggestOnComplete {

    /**
     * Lower sumFactor sorts first, so a title matching at index 0 comes before one matching at 3.
     * Subtraction cannot overflow because sumFactor is a non-negative index.
     */
    class SuggestionMatch(val item: LauncherItem, val sumFactor: Int) : Comparable<SuggestionMatch> {
        override fun compareTo(other: SuggestionMatch) = sumFactor - other.sumFactor
    }

    @JvmField val suggestionSource = SuggestionSource(components, appComponents.providerSource.createSource())
    private val iconLoader: IconLoader = appComponents.iconManager.createIconLoader()
    private val querier = Querier(appComponents)

    private var latestResults: SearchResults? = null
    @JvmField var queryText: String = ""
    var analytics = ""

    /**
     * The search term is logged before queryText is cleared; swapping these steps would log
     * nothing.
     */
    override fun resetJob() {
        super.resetJob()
        if (!queryText.isNullOrEmpty()) {
            components.analytics.logEvent(
                    "search",
                    Bundle().apply { putString("search_term", queryText) }
            )
        }
        queryText = ""
        analytics = ""
    }

    override fun createUiState() = PreviewItem(queryText, true)

    override suspend fun performWork() {
        // Snapshot the query so that later edits to queryText during the delay or IO work do not
        // change this run.
        val query = queryText

        // query is empty, so fetch all suggestions: recent apps and the bridge's recent shortcuts (SuggestionsLoader).
        if (query.isEmpty()) {
            matches = emptyList()
            @Suppress("UNCHECKED_CAST")
            val rows = withContext(Dispatchers.IO, SuggestionsLoader(this, null) as suspend CoroutineScope.() -> Any?)
            children = ArrayList(rows as List<TileItem>)
            return
        }

        // delay longer queries typed one character at a time, except at power-of-two lengths.
        if (query.length > 4 && ((query.length - 1) and query.length) != 0 && query.length - analytics.length == 1) {
            delay(500)
        }

        // take the latest result set for the background work.
        val results = latestResults

        // Filtering and sorting run on the IO dispatcher. The result is assigned back to matches
        // after withContext returns.
        matches = withContext(Dispatchers.IO) { filterSuggestions(query, results).sorted() }
    }

    override fun onComplete(results: SearchResults) {
        var doUpdate = false
        val latest = latestResults

        // ensure the "iter" is increasing. Also skip updating if the new results have the old query term.
        if (latest == null) {
            // The first delivery is always accepted.
            doUpdate = true
        } else if (latest.iter < results.iter && latest.queryTerm != results.queryTerm) {
            doUpdate = true
        }

        if (doUpdate) {
            latestResults = results
            // The job is restarted only when the stored results actually change.
            launchJob()
        }
    }

    /**
     * Build a [SuggestionMatch] of the given [item] at the position of [queryTerm] in its title.
     * Returns `null` if the title doesn't contain [queryTerm].
     */
    private fun matchSuggestion(item: LauncherItem, queryTerm: String, disableZeroQueryDefault: Boolean): SuggestionMatch? {
        val title = item.title
        // When the flag is false, indexOf is used directly, so an empty queryTerm matches every
        // title at index 0.
        val location = if (disableZeroQueryDefault && !title.contains(queryTerm)) -1 else title.indexOf(queryTerm)
        // A match index of -1 means no match, so the item is dropped.
        return if (location != -1) SuggestionMatch(item, location) else null
    }

    /** The matches of the last run, best first; the page shows each as an app row, as the app list does, or the store search when none. */
    var matches: List<SuggestionMatch> = emptyList()
        set(value) {
            field = value
            children = value.mapTo(ArrayList<TileItem>()) {
                // The bridge's quick searches (a search in another app) run the typed query there; kind 1: no hint line.
                val item = it.item
                if (item is SesameShortcutItem && item.shortcut.type == "quickSearch") QuickSearchItem(this, components, item, 1)
                else PreferenceItem(components, 0, it.item)
            }
            // A query nothing matches offers the store's search for it.
            if (value.isEmpty() && queryText.isNotEmpty()) children.add(SearchMoreTile(components, this))
        }

    private val keyBuilder = IndexKeyBuilder(appComponents)

    /** The items a search looks through: every eligible item, the apps hidden from the app list too. */
    private fun searchedItems(): List<LauncherItem> = components.appInfos.getAllItems().filter { it.isEligible() }

    /**
     * The searched items whose title (a label key) holds the query's key, then the items the bridge
     * found for the query, which it has matched itself: they sort after every title match, in the
     * bridge's order.
     */
    private fun filterSuggestions(query: String, results: SearchResults?): List<SuggestionMatch> {
        val term = keyBuilder.normalizeKey(query, prefixed = false)
        val found = searchedItems().mapNotNull { matchSuggestion(it, term, true) }
        val bridged = results?.quickSearchResults.orEmpty().mapNotNull { resolveShortcut(it) }
        return found + bridged.map { SuggestionMatch(it, Int.MAX_VALUE) }
    }

    fun resolveShortcut(shortcut: SesameShortcut) =
        components.shortcutPinner.sesameIntegration.getShortcut(shortcut)
}
