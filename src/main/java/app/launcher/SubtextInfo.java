/*
 * Formats a timestamp with Android's DateUtils. Absolute mode shows the date and time; otherwise
 * it shows a span from the current clock in steps of a minute. The text is computed on every call,
 * so the same object yields a new string as time passes, and format and toText return the same
 * text.
 */
package app.launcher;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * The time shown beside a notification or an event, relative to now ("5 min. ago", "in 2 hours",
 * "0 min. ago" for now).
 */
public final class SubtextInfo {
    public final Context context;
    public final long time;
    /** Abbreviated units ("5 min." rather than "5 minutes"). */
    public final boolean abbreviated;
    /** The date and time themselves rather than a span from now. */
    public final boolean absolute;

    public SubtextInfo(Context context, long time) {
        this(context, time, false, false);
    }

    public SubtextInfo(Context context, long time, boolean abbreviated, boolean absolute) {
        this.context = context;
        this.time = time;
        this.abbreviated = abbreviated;
        this.absolute = absolute;
    }

    /** The Kotlin default-arguments form: bit 4 leaves abbreviated false, bit 8 absolute. */
    public SubtextInfo(Context context, long time, boolean abbreviated, boolean absolute, int defaults) {
        // A set bit forces its flag false whatever was passed, so defaults 12 with both flags true
        // gives relative, unabbreviated text.
        this(context, time, (defaults & 4) == 0 && abbreviated, (defaults & 8) == 0 && absolute);
    }

    public CharSequence getText() {
        if (absolute) {
            return DateUtils.formatDateTime(context, time,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | (abbreviated ? DateUtils.FORMAT_ABBREV_ALL : 0));
        }
        // With a minimum resolution of a minute, spans under a minute show as 0 minutes, and
        // future times read "in …".
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                abbreviated ? DateUtils.FORMAT_ABBREV_RELATIVE : 0);
    }

    public CharSequence format() {
        return getText();
    }

    public CharSequence toText() {
        return getText();
    }
}
