/*
 * Decides whether a log level is written under one fixed tag.
 */
package app.launcher;

import android.util.Log;

/**
 * The crash reporter's log switch: a level is logged from INFO up, and below that only when the
 * platform's log settings allow the reporter's tag at that level.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger("FirebaseCrashlytics");

    public final String tag;
    public final int logLevel = Log.INFO;

    public AppLogger(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable(int level) {
        // Example: WARN (5) passes since INFO is 4; DEBUG (3) is written only if Log.isLoggable
        // allows the tag.
        return logLevel <= level || Log.isLoggable(tag, level);
    }
}
