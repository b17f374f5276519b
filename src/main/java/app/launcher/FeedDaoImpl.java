/*
 * Reads and writes two SQLite tables through Room. The Feed table holds rows that place an item
 * identifier at an item_index within a feed keyed by id and type, and ContextualProfile rows are
 * looked up and deleted by uuid. Every write runs inside its own transaction on the shared
 * AppDatabase, so anything that throws before setTransactionSuccessful is rolled back by
 * endTransaction. Inserts use two insertion adapters and fixed deletes use four reusable
 * statements, all built once in the constructor. Queries take a pooled RoomSQLiteQuery, map cursor
 * rows into entities, and close the cursor and release the query in finally blocks.
 */
package app.launcher;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FeedDaoImpl extends FeedDao {
    /**
     * Every adapter and shared statement below is bound to this database, and each method uses it
     * for its transaction calls.
     */
    public final AppDatabase __db;
    /**
     * Each adapter builds its INSERT once and binds one entity per row, so callers pass entities
     * and never write SQL.
     */
    public final EntityInsertionAdapter<app.launcher.FeedItemEntity> __insertAdapterOfFeedItemEntity;
    public final EntityInsertionAdapter<app.launcher.ContextualProfileEntity> __insertAdapterOfContextualProfileEntity;
    /**
     * These four DELETE statements are compiled once and reused. Each method acquires one, binds
     * its arguments and releases it in finally, so the cached statement is free for the next
     * acquire even when the delete throws.
     */
    public final SharedSQLiteStatement __cleanupStatement_deleteFeedItem;
    public final SharedSQLiteStatement __cleanupStatement_deleteFeedItemsByType;
    public final SharedSQLiteStatement __cleanupStatement_deleteAllFeedItems;
    public final SharedSQLiteStatement __cleanupStatement_deleteContextualProfile;
    public FeedDaoImpl(final AppDatabase __db) {
        super();
        this.__db = __db;
        this.__insertAdapterOfFeedItemEntity = new EntityInsertionAdapter<FeedItemEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique or primary
                // key makes SQLite delete the old row and insert this one, so writing the same row
                // again updates it instead of failing.
                return "INSERT OR REPLACE INTO `Feed` (`id`,`type`,`item_index`,`flags`,`item_id`,`item_type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FeedItemEntity entity) {
                // Bind positions must follow the column order in createQuery: 1 id, 2 type, 3
                // item_index, 4 flags, 5 item_id, 6 item_type.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.type);
                statement.bindLong(3, entity.itemIndex);
                final int _mask0 = (0) | (1 << 2);
                statement.bindLong(4, entity.flags);
                // A null identifier writes NULL to both item columns, and getFeedItemsByType maps
                // that pair back to a null identifier.
                if (entity.itemIdentifier != null) {
                    statement.bindLong(5, entity.itemIdentifier.id);
                    statement.bindLong(6, entity.itemIdentifier.type);
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                }
            }
        };
        this.__insertAdapterOfContextualProfileEntity = new EntityInsertionAdapter<ContextualProfileEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL whenever the bound feedType is 0, so a feedType of 0
                // becomes NULL while 7 is stored as 7.
                return "INSERT OR REPLACE INTO `ContextualProfile` (`feed_type`,`uuid`,`flags`,`creation_time`,`last_trigger_time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContextualProfileEntity entity) {
                statement.bindLong(1, entity.feedType);
                // A null uuid is stored as NULL. The lookups and deletes below compare uuid = ?,
                // and that comparison never matches such a row.
                if (entity.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uuid);
                }
                statement.bindLong(3, entity.flags);
                statement.bindLong(4, entity.creationTime);
                statement.bindLong(5, entity.lastTriggerTime);
            }
        };
        this.__cleanupStatement_deleteFeedItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of one feed, meaning all item_index positions that share this
                // id and type.
                return "DELETE FROM Feed WHERE id = (?) AND type = (?)";
            }
        };
        this.__cleanupStatement_deleteFeedItemsByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Feed WHERE type = (?)";
            }
        };
        this.__cleanupStatement_deleteAllFeedItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Feed";
            }
        };
        this.__cleanupStatement_deleteContextualProfile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ContextualProfile WHERE uuid = (?)";
            }
        };
    }

    @Override
    public void insertFeedItems(final List<FeedItemEntity> items) {
        // All items go in under one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already written, so the batch lands whole
        // or not at all. An empty list commits an empty transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfFeedItemEntity.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ContextualProfileEntity> getActiveContextualProfiles() {
        // In SQLite, & binds tighter than !=, so the filter is (flags & 1) != 0. Flags 5 keeps a
        // profile (5 & 1 = 1) and flags 4 drops it (4 & 1 = 0). The most recently triggered
        // profile comes first.
        final String _sql = "SELECT * FROM ContextualProfile WHERE flags & 1 != 0 ORDER BY last_trigger_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop, so each row is read by index.
            final int _cursorIndexOfFeedType = ErrorReporter.columnIndex(_cursor, "feed_type");
            final int _cursorIndexOfUuid = ErrorReporter.columnIndex(_cursor, "uuid");
            final int _cursorIndexOfFlags = ErrorReporter.columnIndex(_cursor, "flags");
            final int _cursorIndexOfCreationTime = ErrorReporter.columnIndex(_cursor, "creation_time");
            final int _cursorIndexOfLastTriggerTime = ErrorReporter.columnIndex(_cursor, "last_trigger_time");
            // getCount gives the initial capacity, so the list holds every row without growing.
            final List<ContextualProfileEntity> _result = new ArrayList<ContextualProfileEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContextualProfileEntity _item;
                final int _tmpFeedType;
                _tmpFeedType = _cursor.getInt(_cursorIndexOfFeedType);
                final String _tmpUuid;
                // The isNull check keeps a NULL uuid as Java null instead of reading it with
                // getString.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                final long _tmpLastTriggerTime;
                _tmpLastTriggerTime = _cursor.getLong(_cursorIndexOfLastTriggerTime);
                _item = new ContextualProfileEntity(_tmpFeedType,_tmpUuid,_tmpFlags,_tmpCreationTime,_tmpLastTriggerTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // These run even when mapping throws. release hands the query back to Room's pool, so
            // _statement must not be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteFeedItemsByType(final int feedType) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction starts. The statement goes back in finally
        // whether the delete succeeds or not.
        final SupportSQLiteStatement _stmt = __cleanupStatement_deleteFeedItemsByType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, feedType);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __cleanupStatement_deleteFeedItemsByType.release(_stmt);
        }
    }

    @Override
    public void deleteAllFeedItems() {
        __db.assertNotSuspendingTransaction();
        // Empties Feed across every id and type; ContextualProfile rows are left untouched.
        final SupportSQLiteStatement _stmt = __cleanupStatement_deleteAllFeedItems.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __cleanupStatement_deleteAllFeedItems.release(_stmt);
        }
    }

    @Override
    public void deleteContextualProfile(final String uuid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __cleanupStatement_deleteContextualProfile.acquire();
        int _argIndex = 1;
        // A null uuid is bound as NULL, and uuid = NULL is never true in SQL, so nothing is
        // deleted.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __cleanupStatement_deleteContextualProfile.release(_stmt);
        }
    }

    @Override
    public List<FeedItemIdentifier> getItemIdentifiers(final int feedId, final int feedType) {
        // Aliasing item_id and item_type to id and type is what the lookups below read by name.
        // Sorting by item_index returns items in feed position order, so stored indexes 2, 0, 1
        // come back as 0, 1, 2.
        final String _sql = "SELECT item_id as id, item_type as type FROM Feed WHERE id = (?) AND type = (?) ORDER BY item_index";
        // The second argument is the number of ? placeholders that get bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, feedId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, feedType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ErrorReporter.columnIndex(_cursor, "id");
            final int _cursorIndexOfType = ErrorReporter.columnIndex(_cursor, "type");
            final List<FeedItemIdentifier> _result = new ArrayList<FeedItemIdentifier>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItemIdentifier _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item = new FeedItemIdentifier(_tmpId,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteFeedItem(final int feedId, final int feedType) {
        __db.assertNotSuspendingTransaction();
        // Deletes the same set of rows that getItemIdentifiers reads for this id and type pair.
        final SupportSQLiteStatement _stmt = __cleanupStatement_deleteFeedItem.acquire();
        final int _shift0 = 3 >> 1;
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, feedId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, feedType);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __cleanupStatement_deleteFeedItem.release(_stmt);
        }
    }

    @Override
    public FeedItemEntity[] getFeedItemsByType(final int feedType) {
        // Sorting by id, then item_index, keeps each feed's rows together in position order, for
        // example (1,0), (1,1), (2,0).
        final String _sql = "SELECT * FROM Feed WHERE type = (?) ORDER BY id, item_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, feedType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ErrorReporter.columnIndex(_cursor, "id");
            final int _cursorIndexOfType = ErrorReporter.columnIndex(_cursor, "type");
            final int _cursorIndexOfItemIndex = ErrorReporter.columnIndex(_cursor, "item_index");
            final int _cursorIndexOfFlags = ErrorReporter.columnIndex(_cursor, "flags");
            final int _cursorIndexOfItemId = ErrorReporter.columnIndex(_cursor, "item_id");
            final int _cursorIndexOfItemType = ErrorReporter.columnIndex(_cursor, "item_type");
            // The array is sized exactly from getCount, and _index fills it in cursor order.
            final FeedItemEntity[] _result = new FeedItemEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final FeedItemEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpItemIndex;
                _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final FeedItemIdentifier _tmpItemIdentifier;
                // The identifier is null only when both item columns are NULL. If just one is
                // NULL, an identifier is still built from both columns.
                if (_cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpItemIdentifier = null;
                } else {
                    final int _tmpId_1;
                    _tmpId_1 = _cursor.getInt(_cursorIndexOfItemId);
                    final int _tmpType_1;
                    _tmpType_1 = _cursor.getInt(_cursorIndexOfItemType);
                    _tmpItemIdentifier = new FeedItemIdentifier(_tmpId_1,_tmpType_1);
                }
                _item = new FeedItemEntity(_tmpId,_tmpType,_tmpItemIdentifier,_tmpItemIndex,_tmpFlags);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int hasFeedItem(final int itemId, final int itemType) {
        // EXISTS yields 1 when any Feed row, in any feed, holds this item_id and item_type, and 0
        // otherwise. The result is returned as an int rather than a boolean.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM Feed WHERE item_id = (?) AND item_type = (?))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, itemType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An EXISTS query returns one row, so the 0 fallback only covers an empty cursor.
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
    public ContextualProfileEntity getContextualProfile(final String uuid) {
        final String _sql = "SELECT * FROM ContextualProfile WHERE uuid = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Because uuid = NULL matches no row, a null uuid leads to a null result.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFeedType = ErrorReporter.columnIndex(_cursor, "feed_type");
            final int _cursorIndexOfUuid = ErrorReporter.columnIndex(_cursor, "uuid");
            final int _cursorIndexOfFlags = ErrorReporter.columnIndex(_cursor, "flags");
            final int _cursorIndexOfCreationTime = ErrorReporter.columnIndex(_cursor, "creation_time");
            final int _cursorIndexOfLastTriggerTime = ErrorReporter.columnIndex(_cursor, "last_trigger_time");
            final ContextualProfileEntity _result;
            // Only the first matching row is mapped. When there is no match, the method returns
            // null instead of throwing.
            if (_cursor.moveToFirst()) {
                final int _tmpFeedType;
                _tmpFeedType = _cursor.getInt(_cursorIndexOfFeedType);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                final long _tmpLastTriggerTime;
                _tmpLastTriggerTime = _cursor.getLong(_cursorIndexOfLastTriggerTime);
                _result = new ContextualProfileEntity(_tmpFeedType,_tmpUuid,_tmpFlags,_tmpCreationTime,_tmpLastTriggerTime);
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
    public long insertContextualProfile(final ContextualProfileEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite rowid of the inserted or replacing row. The
            // return inside try still runs endTransaction in finally before the caller gets the
            // value.
            final long _result = __insertAdapterOfContextualProfileEntity.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ContextualProfileEntity> getAllContextualProfiles() {
        // No filter and no ORDER BY, so unlike getActiveContextualProfiles the row order is
        // whatever SQLite yields.
        final String _sql = "SELECT * FROM ContextualProfile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFeedType = ErrorReporter.columnIndex(_cursor, "feed_type");
            final int _cursorIndexOfUuid = ErrorReporter.columnIndex(_cursor, "uuid");
            final int _cursorIndexOfFlags = ErrorReporter.columnIndex(_cursor, "flags");
            final int _cursorIndexOfCreationTime = ErrorReporter.columnIndex(_cursor, "creation_time");
            final int _cursorIndexOfLastTriggerTime = ErrorReporter.columnIndex(_cursor, "last_trigger_time");
            final List<ContextualProfileEntity> _result = new ArrayList<ContextualProfileEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContextualProfileEntity _item;
                final int _tmpFeedType;
                _tmpFeedType = _cursor.getInt(_cursorIndexOfFeedType);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                final long _tmpLastTriggerTime;
                _tmpLastTriggerTime = _cursor.getLong(_cursorIndexOfLastTriggerTime);
                _item = new ContextualProfileEntity(_tmpFeedType,_tmpUuid,_tmpFlags,_tmpCreationTime,_tmpLastTriggerTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replaceFeedItems(final int feedId, final int feedType, final List<? extends LauncherItem> items) {
        // Whatever the inherited replaceFeedItems writes is committed as one unit. If it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls all of it back, so readers
        // never see a half-replaced feed.
        __db.beginTransaction();
        try {
            super.replaceFeedItems(feedId, feedType, items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
