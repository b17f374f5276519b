package app.launcher;

import java.util.Comparator;

/** Orders the classifier's matches by their most likely type's score, highest first, then by position. */
public final class MatchComparator<T extends SuggestionRequest.Match> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        // Comparing b before a puts higher scores first.
        int byScore = Float.compare(b.entityScores.topScore(), a.entityScores.topScore());
        // Ties fall back to start position, ascending; for example, equal scores with starts 7 and
        // 3 put 3 first.
        return byScore != 0 ? byScore : Integer.compare(a.start, b.start);
    }
}
