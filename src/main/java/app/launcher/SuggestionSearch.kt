/*
 * Runs a substring search for the query on a background dispatcher as soon as it is constructed,
 * then publishes the matches into the shared SearchState. When the normalized query extends the
 * previous prefix, it filters the current items; otherwise it scans the first group's entries,
 * skipping repeated keys and sorting by match position.
 */
package app.launcher

import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuggestionSearch(
  var scope: AppComponents,
  val state: SearchState,
  val groups: List<IconEntry>,
  val items: List<Suggestion>,
  val prev: String?, // 查询前缀
  val query: String?, // 当前查询字符
  val keyBuilder: IndexKeyBuilder,) {

  init {
    scope.launch {
      val result = withContext(Dispatchers.Default) {
        if (query.isNullOrEmpty()) {
          SearchResult(mutableListOf(), query = "")
        } else {
          val normalized = keyBuilder.normalizeKey(query, prefixed = false).lowercase()
          val scored = ArrayList<ScoredItem>()
          if (normalized.isNotEmpty()) {
            // Narrowing path: keeps existing items containing the query, in their current order,
            // without re-sorting.
            if (!prev.isNullOrEmpty() && normalized.startsWith(prev)) {
              for (suggestion in items) {
                val index = suggestion.entry.text.indexOf(normalized)
                if (index != -1) scored.add(ScoredItem(suggestion, index))
              }
            } else if (groups.isNotEmpty()) {
              val entries =  groups[0]
              val seen = mutableSetOf<String>()
              for (entry in entries.suggestEntries) {
                val index = entry.text.indexOf(normalized)
                // The first entry scanned for a key wins; a later entry with that key is skipped
                // even if it matches earlier.
                if (index != -1 && !seen.contains(entry.key)) {
                  seen.add(entry.key)
                  scored.add(ScoredItem(Suggestion(scope, state, entry), index))
                }
              }
              // Sorting is stable, so entries with equal index keep scan order; for query "ap",
              // "apple" (index 0) precedes "map" (index 1).
              Collections.sort(scored, ScoreComparator())
            }
          }
          SearchResult(scored.map { it.suggestion }, normalized)
        }
      }

      // The result is dropped unless compareAndSet succeeds for this state.
      if (state.registry.config.compareAndSet(state)) {
        state.query = result.query
        state.items = result.suggestions
        // Observers receive a separate copy, not the items list itself.
        state.children = ArrayList(state.items)
        state.registry.notifyObservers(state.children, resetToTop = false)
      }
    }
  }


  class ScoredItem(var suggestion: Suggestion, var score: Int)

  class SearchResult(val suggestions: List<Suggestion>, val query: String)

  inner class ScoreComparator : Comparator<ScoredItem> {
    override fun compare(s1: ScoredItem, s2: ScoredItem): Int {
      // Scores are indexOf results (zero or more), so subtraction cannot overflow and gives
      // ascending order.
      return s1.score - s2.score
    }
  }

}
