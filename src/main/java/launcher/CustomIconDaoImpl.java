/*
 * Implements CustomIconDao over Room's low-level API. Reads bind a RoomSQLiteQuery, run it through
 * DBUtil.query and map rows with readWidget, always closing the cursor and releasing the query.
 * Writes compile or acquire a statement and run it through executeInTransaction, which
 * EventQueueImpl and NotificationRepositoryImpl also use.
 */
package launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.launcher.AppDatabase;
import app.launcher.EntityInsertAdapter;
import app.launcher.SingleLoader;
import app.launcher.WidgetData;

/**
 * Data access for the Widget table, in the style of the other DAOs: each write runs in its own
 * transaction.
 */
public final class CustomIconDaoImpl implements CustomIconDao {
    public final AppDatabase __db;
    /**
     * Built once per DAO and reused for every insert.
     */
    public final EntityInsertAdapter<WidgetData> __insertAdapter;
    /**
     * Shared DELETE statement; refresh acquires it, and executeInTransaction hands it back.
     */
    public final SingleLoader __deleteAll;

    /**
     * Builds the insert adapter and the shared delete statement once; every other statement is
     * compiled per call.
     */
    public CustomIconDaoImpl(AppDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter<WidgetData>(__db) {
            @Override
            public String createQuery() {
                // A key of 0 is stored as NULL, so SQLite allocates the row id.
                return "INSERT OR ABORT INTO `Widget` (`id`,`package_name`,`class_name`,`user`,`time_stamp`,`widget_id`,`label`,`normalized_label`,`width`,`height`,`alignment`,`flags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetData entity) {
                // Bind indexes follow the column list in createQuery; adding a column means
                // shifting every later index.
                statement.bindLong(1, entity.key);
                NotificationRepositoryImpl.bindString(statement, 2, entity.packageName);
                NotificationRepositoryImpl.bindString(statement, 3, entity.className);
                statement.bindLong(4, entity.user);
                statement.bindLong(5, entity.timeStamp);
                statement.bindLong(6, entity.appWidgetId);
                NotificationRepositoryImpl.bindString(statement, 7, entity.label);
                NotificationRepositoryImpl.bindString(statement, 8, entity.normalizedLabel);
                statement.bindLong(9, entity.width);
                statement.bindLong(10, entity.height);
                statement.bindLong(11, entity.alignment);
                statement.bindLong(12, entity.flags);
            }
        };
        this.__deleteAll = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Widget";
            }
        };
    }

    @Override
    public void insert(WidgetData widget) {
        // Room's guard, repeated in every method, which throws before any work is done if this
        // blocking call is made from within a suspending transaction's context.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // INSERT OR ABORT: a clash on a unique column throws here, and endTransaction then
            // rolls back because setTransactionSuccessful was skipped.
            __insertAdapter.insert(widget);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Integer findKey(int appWidgetId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM Widget WHERE widget_id = ?", 1);
        statement.bindLong(1, appWidgetId);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Null when no row matches or its id is NULL; if several rows carry the same
            // widget_id, the first one the cursor returns wins. Example: appWidgetId 7 bound to
            // row 3 gives 3, while an unbound 7 gives null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void refresh() {
        __db.assertNotSuspendingTransaction();
        // The statement comes from __deleteAll, so __deleteAll is also passed as the loader and
        // gets the statement back after the delete.
        executeInTransaction(__db, __deleteAll.acquire(), __deleteAll);
    }

    @Override
    public int[] queryStatIds(String packageName, long user) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM Widget WHERE package_name = ? AND user = ?", 2);
        // A null package binds NULL, and package_name = NULL is never true in SQL, so the result
        // is then an empty array.
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        statement.bindLong(2, user);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Sized from the row count before reading, so the loop fills every slot; two matching
            // rows give an int[2] holding their ids.
            int[] result = new int[cursor.getCount()];
            // moveToNext starts before the first row, so i runs from 0 to count minus 1.
            for (int i = 0; cursor.moveToNext(); i++) {
                result[i] = cursor.getInt(0);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateWidgetSize(int id, int width, int height) {
        __db.assertNotSuspendingTransaction();
        // Compiled per call rather than taken from a loader, hence the null loader below.
        SupportSQLiteStatement stmt = __db.compileStatement("UPDATE Widget SET width = ?, height = ? WHERE id = ?");
        stmt.bindLong(1, width);
        stmt.bindLong(2, height);
        stmt.bindLong(3, id);
        executeInTransaction(__db, stmt, null);
    }

    @Override
    public void delete(int id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __db.compileStatement("DELETE FROM Widget WHERE id = ?");
        stmt.bindLong(1, id);
        executeInTransaction(__db, stmt, null);
    }

    @Override
    public WidgetData getById(int id) {
        // The column order here must match readWidget's indexes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, package_name, class_name, user, time_stamp, widget_id, label, normalized_label, width, height, alignment, flags FROM Widget WHERE id = ?", 1);
        statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readWidget(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateLayout(int id, int alignment, int width, int height, int flags) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __db.compileStatement("UPDATE Widget SET alignment = ?, width = ?, height = ?, flags = ? WHERE id = ?");
        stmt.bindLong(1, alignment);
        stmt.bindLong(2, width);
        stmt.bindLong(3, height);
        stmt.bindLong(4, flags);
        stmt.bindLong(5, id);
        executeInTransaction(__db, stmt, null);
    }

    @Override
    public java.util.List<WidgetData> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, package_name, class_name, user, time_stamp, widget_id, label, normalized_label, width, height, alignment, flags FROM Widget", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // An empty table gives an empty list, never null.
            java.util.List<WidgetData> result = new java.util.ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readWidget(cursor));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void update(WidgetData widget) {
        __db.assertNotSuspendingTransaction();
        // Writes every column except id, which is bound last as the WHERE key; a key that matches
        // no row changes nothing and raises no error.
        SupportSQLiteStatement stmt = __db.compileStatement("UPDATE Widget SET package_name = ?, class_name = ?, user = ?, time_stamp = ?, widget_id = ?, label = ?, normalized_label = ?, width = ?, height = ?, alignment = ?, flags = ? WHERE id = ?");
        NotificationRepositoryImpl.bindString(stmt, 1, widget.packageName);
        NotificationRepositoryImpl.bindString(stmt, 2, widget.className);
        stmt.bindLong(3, widget.user);
        stmt.bindLong(4, widget.timeStamp);
        stmt.bindLong(5, widget.appWidgetId);
        NotificationRepositoryImpl.bindString(stmt, 6, widget.label);
        NotificationRepositoryImpl.bindString(stmt, 7, widget.normalizedLabel);
        stmt.bindLong(8, widget.width);
        stmt.bindLong(9, widget.height);
        stmt.bindLong(10, widget.alignment);
        stmt.bindLong(11, widget.flags);
        stmt.bindLong(12, widget.key);
        executeInTransaction(__db, stmt, null);
    }

    /** A Widget row read from the columns the queries select, in their order. */
    private static WidgetData readWidget(Cursor cursor) {
        return new WidgetData(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                cursor.getLong(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8),
                cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
    }

    /**
     * Runs an update statement in a transaction of its own; a statement acquired from a loader is
     * handed back to it afterwards, even when the update throws.
     */
    public static void executeInTransaction(AppDatabase db, SupportSQLiteStatement stmt, SingleLoader loader) {
        db.beginTransaction();
        try {
            // If the update throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // the change back.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (loader != null) {
                // Released only after endTransaction, so the shared statement is not returned
                // while its transaction is still open.
                loader.release(stmt);
            }
        }
    }
}
