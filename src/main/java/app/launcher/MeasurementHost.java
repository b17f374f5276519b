/*
 * A log sink with the tag "FA". Its eventTracker field points back at this host at verbose level,
 * and log joins a message with up to three non-null arguments.
 */
package app.launcher;

import android.util.Log;

/**
 * The measurement log: each TaggedLogger writes through it at its own level.
 */
public final class MeasurementHost {
    public static final String TAG = "FA";

    public final TaggedLogger eventTracker = new TaggedLogger(this, Log.VERBOSE, false, false);

    /** Writes the message and its non-null arguments when the level is loggable. */
    public void log(int level, boolean enabled, boolean verbose, String message, Object arg1, Object arg2, Object arg3) {
        // When the tag is not loggable at this level, the method returns before building any text,
        // so disabled logging costs only this check.
        if (!Log.isLoggable(TAG, level)) {
            return;
        }
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        for (Object arg : new Object[] {arg1, arg2, arg3}) {
            if (arg != null) {
                // The separator is skipped while the text is still empty, so a null message with
                // the argument "x" logs just "x".
                text.append(text.length() == 0 ? "" : ", ").append(arg);
            }
        }
        Log.println(level, TAG, text.toString());
    }
}
