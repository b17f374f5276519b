package ninja.sesame.lib.bridge.v1;

import java.util.List;

/**
 * Stand-in (the app-bridge library is not served): the answer to one search, numbered by iter so
 * that a later answer can be told from an earlier one.
 */
public class SearchResults {
    public final int iter;
    public final String queryTerm;
    public final List<SesameShortcut> quickSearchResults;

    public SearchResults(int iter, String queryTerm, List<SesameShortcut> quickSearchResults) {
        this.iter = iter;
        this.queryTerm = queryTerm;
        this.quickSearchResults = quickSearchResults;
    }
}
