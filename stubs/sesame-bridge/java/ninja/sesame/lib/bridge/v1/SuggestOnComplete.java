package ninja.sesame.lib.bridge.v1;

/** Stand-in (the app-bridge library is not served): receives search results. */
public interface SuggestOnComplete {
    void onComplete(SearchResults results);
}
