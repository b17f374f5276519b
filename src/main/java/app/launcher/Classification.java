/*
 * Classification holds the classifier's result as a list of RemoteActionCompat. Request holds the
 * input: the text, the span offsets, the locales, an optional reference time and extras. Both are
 * plain holders whose fields are set once in the constructor.
 */
package app.launcher;

import android.os.Bundle;
import android.os.LocaleList;

import androidx.core.app.RemoteActionCompat;

import java.util.List;

/** The actions the classifier offers for a span of text, the most fitting first. */
public final class Classification {
    public final List<RemoteActionCompat> actions;

    public Classification(List<RemoteActionCompat> actions) {
        this.actions = actions;
    }

    /** The span [start, end) of the text to classify. */
    public static final class Request {
        public final CharSequence text;
        /**
         * start and end index into text, with end exclusive, so end - start is the span's length.
         */
        public final int start;
        public final int end;
        public final LocaleList locales;
        /**
         * Boxed, so it may be null when no reference time is given.
         */
        public final Long referenceTime;
        public final Bundle extras;

        public Request(CharSequence text, int start, int end, LocaleList locales, Long referenceTime, Bundle extras) {
            this.text = text;
            this.start = start;
            this.end = end;
            this.locales = locales;
            this.referenceTime = referenceTime;
            this.extras = extras;
        }
    }
}
