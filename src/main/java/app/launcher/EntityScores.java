package app.launcher;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/** The confidence score of each entity type of a match, and the types from the most likely down. */
public final class EntityScores {
    public final ArrayMap<String, Float> scores;
    public final List<String> sortedTypes;

    public EntityScores(ArrayMap<String, Float> scores) {
        this.scores = scores;
        this.sortedTypes = new ArrayList<>(scores.keySet());
        this.sortedTypes.sort((a, b) -> Float.compare(scores.get(b), scores.get(a)));
    }

    /** The score of the most likely type, 0 when there is none. */
    public float topScore() {
        return sortedTypes.isEmpty() ? 0f : scores.get(sortedTypes.get(0));
    }
}
