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

    /** A billing result as text: its response code and debug message; null without a result. */
    public static String describe(ItemValue result) {
        if (result == null) {
            return null;
        }
        return "Response Code: " + result.code + ", Debug Message: " + result.text;
    }
}
