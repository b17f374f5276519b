package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * App-wide static helpers.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    /** Runs the statements on db one after another. */
    public static void execute(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /** A StringBuilder that starts with prefix, as the generated toString methods use it. */
    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** As builder: a StringBuilder that starts with prefix. */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
