/*
 * Static-only wrapper with a private constructor that forwards the varargs SQL strings unchanged
 * to ToastHelper.execute for one database.
 */
package launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs several SQL statements on one database, in order (the same helper as ToastHelper.execute).
 */
public final class SqlHelper {
    private SqlHelper() {
    }

    public static void execSqlAll(SupportSQLiteDatabase db, String... statements) {
        app.launcher.ToastHelper.execute(db, statements);
    }
}
