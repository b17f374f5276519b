/*
 * Data access for the Preference table, which maps a string key to a long value. Inserts use an
 * INSERT OR REPLACE statement, so a conflicting row is overwritten, and each insert runs inside
 * its own transaction. Reads run a one-parameter query and return a Long or null.
 */
package app.launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;

public final class PreferenceDao implements PreferenceAccess {
    public final AppDatabase __db;
    public final EntityInsertAdapter<Preference> __insertAdapterOfPreference;

    public PreferenceDao(AppDatabase appDatabase) {
        this.__db = appDatabase;
        // Binds key to placeholder 1 and value to placeholder 2, matching the column order in the
        // INSERT; a null field is bound as SQL NULL.
        this.__insertAdapterOfPreference = new EntityInsertAdapter(appDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                Preference preference = (Preference) entity;
                String key = preference.getKey();
                if (key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, key);
                }
                Long value = preference.getValue();
                if (value == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, value.longValue());
                }
            }
        };
    }

    @Override
    public void insert(Preference preference) {
        // setTransactionSuccessful is reached only if insert did not throw, so a failed insert is
        // rolled back when endTransaction runs.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfPreference.insert(preference);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Long getLongValue(String key) {
        // The pooled query has one argument slot; the finally block releases it after closing the
        // cursor.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Null covers both a missing key and a NULL long_value; otherwise the first row's
            // value is returned, so a stored 5 yields 5L.
            return (query.moveToFirst() && !query.isNull(0)) ? Long.valueOf(query.getLong(0)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
