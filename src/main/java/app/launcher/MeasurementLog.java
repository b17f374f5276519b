/*
 * Holds three channels, error, warn and verbose, each writing to the system log under the tag "FA"
 * at a fixed priority. The scheduler field is the warn channel under another name.
 */
package app.launcher;

import android.util.Log;

/** The measurement client's log: one channel per level, each writing to the system log. */
public final class MeasurementLog {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** One level of the log. */
    public static final class Channel {
        public final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void log(String message, Object value) {
            // The value is appended after a colon in its string form, so a null value prints as
            // "null".
            Log.println(priority, "FA", message + ": " + value);
        }

        public void logException(String message, Throwable error) {
            // Only the throwable's toString is written, not its stack trace.
            Log.println(priority, "FA", message + ": " + error);
        }

        public void warn(String message, Object value) {
            // Writes at this channel's own priority, which is the warning level only on the warn
            // channel.
            log(message, value);
        }
    }

    /** The channel the delayed posts' scheduler warns on: the warning channel. */
    public final Channel scheduler = warn;
}
