/*
 * Holder types for text classification. Input carries the text and its context for a request, and
 * the outer object carries the Matches found, each a span with the scores of its entity types. All
 * fields are final and set once, and lists and bundles are kept by reference.
 */
package app.launcher;

import android.os.Bundle;
import android.os.LocaleList;

import java.util.List;

/** The entities the classifier found in a text (matches), each a span with its entity types' scores. */
public final class SuggestionRequest {
    public final List<Match> matches;

    public SuggestionRequest(List<Match> matches) {
        this.matches = matches;
    }

    /** One entity found: the span [start, end) of the text and the scores of the types it may be. */
    public static final class Match {
        /**
         * start is inclusive and end exclusive, so "Paris" at the start of the text has start 0
         * and end 5, and end minus start is its length.
         */
        public final int start;
        public final int end;
        public final EntityScores entityScores;

        public Match(int start, int end, EntityScores entityScores) {
            this.start = start;
            this.end = end;
            this.entityScores = entityScores;
        }
    }

    /** What the classifier is asked to look through: the text, when it was written, extras. */
    public static final class Input {
        public final CharSequence text;
        /**
         * Typed as Object; nothing here reads it.
         */
        public final Object entityConfig;
        public final LocaleList locales;
        /**
         * A boxed Long, so it is null when no reference time is given.
         */
        public final Long referenceTime;
        public final Bundle extras;

        public Input(CharSequence text, Object entityConfig, LocaleList locales, Long referenceTime, Bundle extras) {
            this.text = text;
            this.entityConfig = entityConfig;
            this.locales = locales;
            this.referenceTime = referenceTime;
            this.extras = extras;
        }
    }
}
