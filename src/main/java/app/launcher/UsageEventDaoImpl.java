/*
 * Implements UsageEventDao over the Room table Oc, where each row holds a date, a time-zone
 * offset, a duration, flags and an optional item given by id and type. Each write (insert,
 * clearItem, deleteAll) runs in its own transaction, which commits only if the statement finishes.
 * Each read binds an inclusive date range into a pooled query, maps the cursor rows back into
 * UsageEvent objects, and closes the cursor before returning the query to its pool. A null item is
 * stored as two NULL columns, and it reads back as null only when both columns are NULL. Every
 * method first runs the database's check against being called inside a suspending transaction.
 */
package app.launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UsageEventDaoImpl implements UsageEventDao {
    /**
     * Database that owns every transaction and query here; the insert adapter and both shared
     * statements are bound to it at construction.
     */
    public final AppDatabase __db;

    /**
     * Builds and binds the INSERT used by insert(), taking its SQL from createQuery().
     */
    public final EntityInsertAdapter<UsageEvent> __insertAdapterOfUsageEvent;

    /**
     * Reusable UPDATE for clearItem; acquire() hands out the compiled statement, and release()
     * must follow so it can be reused.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearItem;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UsageEventDaoImpl(final AppDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfUsageEvent = new EntityInsertAdapter<UsageEvent>(__db) {
            @Override
            public String createQuery() {
                // OR FAIL makes a constraint violation abort the statement with an exception,
                // which in insert() skips setTransactionSuccessful so the transaction rolls back.
                // The six placeholders match bind indices 1 to 6 below.
                return "INSERT OR FAIL INTO `Oc` (`date`,`time_zone_offset`,`duration`,`flags`,`item_id`,`item_type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final UsageEvent entity) {
                // Flags is bound at position 4 here, although it is the last UsageEvent
                // constructor argument when rows are read back.
                statement.bindLong(1, entity.date);
                statement.bindLong(2, entity.timeZoneOffset);
                statement.bindLong(3, entity.duration);
                statement.bindLong(4, entity.flags);
                // A missing item is stored as NULL in both item_id and item_type, and the readers
                // turn a row back into a null item only when both are NULL.
                if (entity.item == null) {
                    statement.bindNull(5);
                    statement.bindNull(6);
                } else {
                    statement.bindLong(5, entity.item.id);
                    statement.bindLong(6, entity.item.type);
                }
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfClearItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only item_id is reset, and to 0 rather than NULL, while item_type keeps its
                // value. A cleared row with type 3 therefore reads back as FeedItemIdentifier(0,
                // 3), not as a null item.
                final String _query = "UPDATE Oc SET item_id = 0 WHERE item_id = (?) AND item_type = (?)";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every row in Oc is removed.
                final String _query = "DELETE FROM Oc ";
                return _query;
            }
        };
    }

    @Override
    public void insert(final UsageEvent event) {
        // endTransaction in finally commits only when setTransactionSuccessful was reached; if the
        // insert throws, the row is rolled back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfUsageEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearItem(final int itemId, final int itemType) {
        __db.assertNotSuspendingTransaction();
        // Both parameters are bound before the transaction begins, at the two placeholders of the
        // WHERE clause.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearItem.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itemId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, itemType);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release runs in finally after endTransaction, even when the update throws, so the
            // shared statement is handed back for later calls.
            __preparedStmtOfClearItem.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Same transaction and acquire/release order as clearItem, but with nothing to bind.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int countBetween(final long minDate, final long maxDate) {
        // BETWEEN includes both ends: with minDate 100 and maxDate 200, rows dated 100, 150 and
        // 200 all count.
        final String _sql = "SELECT count(*) FROM Oc WHERE date BETWEEN (?) AND (?)";
        // Takes a pooled query with room for two bound arguments; release() in finally returns it
        // after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, minDate);
        _argIndex = 2;
        _statement.bindLong(_argIndex, maxDate);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) yields one row even when nothing matches, so the 0 branch only covers a
            // cursor that has no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UsageEvent[] getEventsBetween(final long from, final long to) {
        // ORDER BY date ASC returns the rows oldest first, inclusive at both ends of the range.
        final String _sql = "SELECT * FROM Oc WHERE date BETWEEN (?) AND (?) ORDER BY date ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        _statement.bindLong(_argIndex, to);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop, so each row is then
            // read by index.
            final int _cursorIndexOfDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTimeZoneOffset = ErrorReporter.getColumnIndexOrThrow(_cursor, "time_zone_offset");
            final int _cursorIndexOfDuration = ErrorReporter.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfItemId = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfItemType = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_type");
            // The array is sized from the row count up front and filled in cursor order, so no
            // matches give a zero-length array rather than null.
            final UsageEvent[] _result = new UsageEvent[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpTimeZoneOffset;
                _tmpTimeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpFlags;
                _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
                final FeedItemIdentifier _tmpItem;
                // If only one of the two item columns is NULL, an item is still built from both
                // columns.
                if (_cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpItem = null;
                } else {
                    final int _tmpItemId;
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                    final int _tmpItemType;
                    _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
                    _tmpItem = new FeedItemIdentifier(_tmpItemId, _tmpItemType);
                }
                // Constructor order is date, offset, duration, item, flags, which differs from the
                // column order used when inserting.
                _result[_index] = new UsageEvent(_tmpDate, _tmpTimeZoneOffset, _tmpDuration, _tmpItem, _tmpFlags);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UsageEvent getFirstEventBetween(final long from, final long to) {
        // Ascending order with LIMIT 1 selects the earliest row whose date lies in the inclusive
        // range.
        final String _sql = "SELECT * FROM Oc WHERE date BETWEEN (?) AND (?) ORDER BY date ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        _statement.bindLong(_argIndex, to);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTimeZoneOffset = ErrorReporter.getColumnIndexOrThrow(_cursor, "time_zone_offset");
            final int _cursorIndexOfDuration = ErrorReporter.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfItemId = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfItemType = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_type");
            final UsageEvent _result;
            // When no row falls in the range, the result is null instead of an event.
            if (_cursor.moveToFirst()) {
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpTimeZoneOffset;
                _tmpTimeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpFlags;
                _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
                final FeedItemIdentifier _tmpItem;
                if (_cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpItem = null;
                } else {
                    final int _tmpItemId;
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                    final int _tmpItemType;
                    _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
                    _tmpItem = new FeedItemIdentifier(_tmpItemId, _tmpItemType);
                }
                _result = new UsageEvent(_tmpDate, _tmpTimeZoneOffset, _tmpDuration, _tmpItem, _tmpFlags);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UsageEvent getLastEventBetween(final long from, final long to) {
        // Same mapping as getFirstEventBetween, but the descending order selects the latest row in
        // the range, or null when there is none.
        final String _sql = "SELECT * FROM Oc WHERE date BETWEEN (?) AND (?) ORDER BY date DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        _statement.bindLong(_argIndex, to);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTimeZoneOffset = ErrorReporter.getColumnIndexOrThrow(_cursor, "time_zone_offset");
            final int _cursorIndexOfDuration = ErrorReporter.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfItemId = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfItemType = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_type");
            final UsageEvent _result;
            if (_cursor.moveToFirst()) {
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpTimeZoneOffset;
                _tmpTimeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpFlags;
                _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
                final FeedItemIdentifier _tmpItem;
                if (_cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpItem = null;
                } else {
                    final int _tmpItemId;
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                    final int _tmpItemType;
                    _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
                    _tmpItem = new FeedItemIdentifier(_tmpItemId, _tmpItemType);
                }
                _result = new UsageEvent(_tmpDate, _tmpTimeZoneOffset, _tmpDuration, _tmpItem, _tmpFlags);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ItemUsageCount[] getTopItems(final long from, final long to) {
        // Rows are grouped by item_id alone, so items with the same id but different types share
        // one group. count(item_id) skips NULL ids, so a group of rows with no item reports 0. The
        // other selected columns come from whichever row of each group SQLite picks. Groups are
        // sorted by count and capped at 20; for example, ids 5, 5, 5 and 7 give counts 3 and then
        // 1.
        final String _sql = "SELECT *, count(item_id) AS count FROM Oc WHERE date BETWEEN (?) AND (?) GROUP BY item_id ORDER BY count DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        _statement.bindLong(_argIndex, to);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTimeZoneOffset = ErrorReporter.getColumnIndexOrThrow(_cursor, "time_zone_offset");
            final int _cursorIndexOfDuration = ErrorReporter.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfItemId = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfItemType = ErrorReporter.getColumnIndexOrThrow(_cursor, "item_type");
            final int _cursorIndexOfCount = ErrorReporter.getColumnIndexOrThrow(_cursor, "count");
            // Sized from the grouped row count, which is at most 20.
            final ItemUsageCount[] _result = new ItemUsageCount[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final UsageEvent _tmpEvent;
                // The event is null only when all six of its columns are NULL; otherwise it is
                // rebuilt the same way as in getEventsBetween.
                if (_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTimeZoneOffset) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpEvent = null;
                } else {
                    final long _tmpDate;
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                    final int _tmpTimeZoneOffset;
                    _tmpTimeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
                    final int _tmpDuration;
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                    final long _tmpFlags;
                    _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
                    final FeedItemIdentifier _tmpItem;
                    if (_cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfItemType)) {
                        _tmpItem = null;
                    } else {
                        final int _tmpItemId;
                        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                        final int _tmpItemType;
                        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
                        _tmpItem = new FeedItemIdentifier(_tmpItemId, _tmpItemType);
                    }
                    _tmpEvent = new UsageEvent(_tmpDate, _tmpTimeZoneOffset, _tmpDuration, _tmpItem, _tmpFlags);
                }
                final int _tmpCount;
                // The group's count is read from its alias column and paired with that group's
                // event.
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _result[_index] = new ItemUsageCount(_tmpEvent, _tmpCount);
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
