/*
 * Stores custom icon rows through Room's low-level API. enqueue upserts a whole row, find reads
 * the row with the highest suggestion index for an item, and delete drops all of an item's rows
 * under one launcher icon pack. getPending lists app icons whose flag bit of value 1 is set;
 * notifyFailure clears that bit and notifyStatus overwrites all flags, both through run.
 */
package launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.launcher.AppDatabase;
import app.launcher.EntityInsertAdapter;
import app.launcher.EventMessage;
import app.launcher.EventQueue;
import app.launcher.FeedItemIdentifier;
import app.launcher.SingleLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO that Database.playerDao() returns: the CustomIcon table, with its rows that are still to
 * be sent to the custom-icon service (flag 1).
 */
public final class EventQueueImpl extends EventQueue {
    public final AppDatabase __db;
    public final EntityInsertAdapter<EventMessage> __insertAdapter;
    public final SingleLoader __markSent;
    public final SingleLoader __setFlags;

    public EventQueueImpl(AppDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter<EventMessage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: a row that clashes on a unique key is deleted and this one is
                // written in its place, so enqueue doubles as an update.
                return "INSERT OR REPLACE INTO `CustomIcon` (`icon`,`icon_color`,`flags`,`icon_icon_pack_package_name`,`icon_resource_name`,`launcher_icon_pack_package_name`,`suggestion_index`,`version`,`item_id`,`item_type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventMessage entity) {
                // The icon blob is optional; a null binds SQL NULL, and find reads it back as
                // null.
                if (entity.data == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, entity.data);
                }
                statement.bindLong(2, entity.attempts);
                statement.bindLong(3, entity.flags);
                NotificationRepositoryImpl.bindString(statement, 4, entity.iconPackPackageName);
                NotificationRepositoryImpl.bindString(statement, 5, entity.iconResourceName);
                NotificationRepositoryImpl.bindString(statement, 6, entity.launcherIconPackPackageName);
                statement.bindLong(7, entity.suggestionIndex);
                statement.bindLong(8, entity.version);
                statement.bindLong(9, entity.item.id);
                statement.bindLong(10, entity.item.type);
            }
        };
        this.__markSent = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                // flags & ~1 clears only the lowest bit and keeps the rest: flags 3 becomes 2, and
                // flags 2 stays 2. Only app icons (item_type 0) are touched.
                return "UPDATE CustomIcon SET flags = flags & ~1 WHERE item_id = ? AND item_type = 0 AND launcher_icon_pack_package_name = ?";
            }
        };
        this.__setFlags = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                return "UPDATE CustomIcon SET flags = ? WHERE item_id = ? AND item_type = 0 AND launcher_icon_pack_package_name = ?";
            }
        };
    }

    @Override
    public void enqueue(EventMessage eventMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapter.insert(eventMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** The app icons (item type 0) still to be sent. */
    @Override
    public List<EventMessage.Entry> getPending() {
        // Read as (flags & 1) != 0, since & binds tighter than != in SQLite: flags 3 is pending,
        // and flags 2 is not.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT item_id, icon_icon_pack_package_name, icon_resource_name, launcher_icon_pack_package_name FROM CustomIcon WHERE item_type = 0 AND flags & 1 != 0", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            List<EventMessage.Entry> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The item id and launcher icon pack in each entry are the pair that run binds to
                // find the row again.
                result.add(new EventMessage.Entry(cursor.getInt(0), cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getString(3)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /** Clears the to-send flag of one app's icon under one launcher icon pack. */
    @Override
    public void notifyFailure(int code, String message) {
        // code is bound as the item id and message as the launcher icon pack; with no flags value,
        // run starts binding at index 1.
        run(__markSent, null, code, message);
    }

    @Override
    public void notifyStatus(int id, int status, String message) {
        // status becomes the new flags value and is bound first, followed by id as the item id and
        // message as the launcher icon pack.
        run(__setFlags, status, id, message);
    }

    private void run(SingleLoader loader, Integer flags, int itemId, String launcherIconPack) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = loader.acquire();
        int index = 1;
        // The index advances only when flags is given, so one binding routine serves both queries:
        // __setFlags has three parameters, __markSent two.
        if (flags != null) {
            stmt.bindLong(index++, flags);
        }
        stmt.bindLong(index++, itemId);
        // A null launcher icon pack binds NULL, and = NULL matches no row, so the update then
        // changes nothing.
        NotificationRepositoryImpl.bindString(stmt, index, launcherIconPack);
        // Passing the loader lets executeInTransaction hand its statement back even if the update
        // throws.
        CustomIconDaoImpl.executeInTransaction(__db, stmt, loader);
    }

    @Override
    public EventMessage find(int itemId, int itemType, String launcherIconPack) {
        // Several rows can share the item and pack; DESC with LIMIT 1 returns the one with the
        // highest suggestion index.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT icon, icon_color, flags, icon_icon_pack_package_name, icon_resource_name, suggestion_index, version FROM CustomIcon WHERE item_id = ? AND item_type = ? AND launcher_icon_pack_package_name = ? ORDER BY suggestion_index DESC LIMIT 1", 3);
        statement.bindLong(1, itemId);
        statement.bindLong(2, itemType);
        // Bound with bindString directly, so launcherIconPack must not be null here.
        statement.bindString(3, launcherIconPack);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            EventMessage row = new EventMessage(new FeedItemIdentifier(itemId, itemType), cursor.getInt(2), cursor.getString(3),
                    cursor.isNull(4) ? null : cursor.getString(4), launcherIconPack, cursor.getInt(5), cursor.getInt(6));
            // data and attempts are not constructor arguments, so they are set on the built row;
            // the icon_color column goes into attempts, just as enqueue stored it.
            row.data = cursor.isNull(0) ? null : cursor.getBlob(0);
            row.attempts = cursor.getInt(1);
            return row;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void delete(int itemId, int itemType, String launcherIconPack) {
        __db.assertNotSuspendingTransaction();
        // Unlike find, this removes every row of the item under that pack, whatever its suggestion
        // index.
        SupportSQLiteStatement stmt = __db.compileStatement("DELETE FROM CustomIcon WHERE item_id = ? AND item_type = ? AND launcher_icon_pack_package_name = ?");
        stmt.bindLong(1, itemId);
        stmt.bindLong(2, itemType);
        stmt.bindString(3, launcherIconPack);
        CustomIconDaoImpl.executeInTransaction(__db, stmt, null);
    }
}
