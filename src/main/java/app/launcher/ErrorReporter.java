package app.launcher;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * App-wide static helpers. The cursor column lookups are Room's.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** Logs a non-fatal exception with the crash reporter (message and flags as logExceptionDefaults takes them). */
    public static void report(Throwable cause, String message, int flags) {
        ExceptionLogger.logExceptionDefaults(cause, message, flags);
    }
}
