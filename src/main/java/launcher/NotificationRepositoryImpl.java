/*
 * Writes and reads Notification rows: insertAll upserts a batch inside one transaction, entries
 * returns every row ordered oldest post time first, and refresh empties the table through the
 * shared delete statement. The static bindString is the null-aware string binder that the other
 * DAOs in this package call.
 */
package launcher;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.launcher.AppDatabase;
import app.launcher.EntityInsertAdapter;
import app.launcher.NotificationItem;
import app.launcher.NotificationRepository;
import app.launcher.SingleLoader;

import java.util.List;

/**
 * Data access for the Notification table, in the style of the other DAOs: each write runs in its
 * own transaction.
 */
public final class NotificationRepositoryImpl implements NotificationRepository {
    public final AppDatabase __db;
    public final EntityInsertAdapter<NotificationItem> __insertAdapter;
    public final SingleLoader __deleteAll;

    public NotificationRepositoryImpl(AppDatabase __db) {
        this.__db = __db;
        // Created once per DAO and reused for every batch.
        this.__insertAdapter = new EntityInsertAdapter<NotificationItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: a notification that clashes with a stored row on a unique column
                // replaces it instead of failing.
                return "INSERT OR REPLACE INTO `Notification` (`key`,`package`,`user`,`post_time`,`reference_time`,`removed_time`,`time_zone_offset`,`channel_id`,`parent_channel_id`,`channel_name`,`importance`,`sentiment`,`removed_reason`,`category`,`shortcut_id`,`flags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationItem entity) {
                // Bind indexes match the column order in createQuery.
                bindString(statement, 1, entity.key);
                bindString(statement, 2, entity.packageName);
                statement.bindLong(3, entity.user);
                statement.bindLong(4, entity.postTime);
                statement.bindLong(5, entity.referenceTime);
                statement.bindLong(6, entity.removedTime);
                statement.bindLong(7, entity.timeZoneOffset);
                bindString(statement, 8, entity.channelId);
                bindString(statement, 9, entity.parentChannelId);
                bindString(statement, 10, entity.channelName);
                statement.bindLong(11, entity.importance);
                // sentiment is the only nullable number; NULL stored here comes back as null in
                // entries.
                if (entity.sentiment == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.sentiment);
                }
                statement.bindLong(13, entity.removedReason);
                bindString(statement, 14, entity.category);
                bindString(statement, 15, entity.shortcutId);
                statement.bindLong(16, entity.flags);
            }
        };
        this.__deleteAll = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Notification";
            }
        };
    }

    /**
     * Binds NULL for a null value instead of handing null to bindString.
     */
    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insertAll(List<NotificationItem> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole list: if any row fails, endTransaction rolls back
            // every row of the batch.
            __insertAdapter.insertAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NotificationItem> entries() {
        List<NotificationItem> rows = new java.util.ArrayList<>();
        // try-with-resources closes the cursor even if mapping a row throws.
        try (android.database.Cursor c = __db.query(new androidx.sqlite.db.SimpleSQLiteQuery(
                "SELECT `key`,`package`,`user`,`post_time`,`reference_time`,`removed_time`,`time_zone_offset`,`channel_id`,`parent_channel_id`,`channel_name`,`importance`,`sentiment`,`removed_reason`,`category`,`shortcut_id`,`flags` FROM Notification ORDER BY post_time"))) {
            while (c.moveToNext()) {
                // Indexes follow the SELECT column order above; changing one means changing the
                // other.
                rows.add(new NotificationItem(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3), c.getLong(4),
                        c.getLong(5), c.getInt(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),
                        c.isNull(11) ? null : c.getInt(11), c.getInt(12), c.getString(13), c.getString(14), c.getInt(15)));
            }
        }
        // An empty table gives an empty list.
        return rows;
    }

    @Override
    public void refresh() {
        __db.assertNotSuspendingTransaction();
        // The acquired delete statement is passed along with its loader, so it is handed back
        // after the transaction ends.
        CustomIconDaoImpl.executeInTransaction(__db, __deleteAll.acquire(), __deleteAll);
    }
}
