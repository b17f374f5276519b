/*
 * Stores and reads rows of the SQLite table Shortcut for the launcher's AppDatabase, mapping each
 * full row to a ShortcutInfo2 and each summary row to a ShortcutRecord. The constructor prepares
 * three entity adapters, which share one 24-column binding order, and three SingleLoader
 * statements; the public methods either run those prepared statements or build a pooled
 * RoomSQLiteQuery, walk its Cursor and release both in a finally block. Whole-entity writes run
 * between beginTransaction and endTransaction and are marked successful only if the adapter call
 * returns, while single-statement writes are handed to CustomIconDaoImpl.executeInTransaction.
 * Every method except insertRelations calls assertNotMainThread before touching the database.
 * Column type selects the kind of entry (0 or 1), and flag bits 2 and 16 drive the filtering and
 * ordering of several queries.
 */
package app.launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.launcher.EntityBatch.EntityBatchItem;
import launcher.CustomIconDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements RecentTasks over the Shortcut table; all state is the database handle and the
 * statements prepared in the constructor, so one instance can serve every call and no per-call
 * state is kept between methods.
 */
public final class ShortcutDao implements RecentTasks {
    /**
     * Database every statement, query and transaction in this class goes through; the adapters and
     * loaders are built against this same instance, so they all act on one connection pool.
     */
    public final AppDatabase __db;

    /**
     * Writes a whole ShortcutInfo2 with OR REPLACE, so a row whose key already exists is replaced
     * instead of failing; only insertOrReplace uses it.
     */
    public final EntityInsertAdapter<ShortcutInfo2> __insertReplaceAdapterOfShortcutInfo2;
    /**
     * Writes a whole ShortcutInfo2 with OR ABORT, so a key conflict makes the statement fail and
     * throw; insert and insertAll use it, and the failure then leaves their transaction unmarked.
     */
    public final EntityInsertAdapter<ShortcutInfo2> __insertAbortAdapterOfShortcutInfo2;
    /**
     * Rewrites every column of the row whose id matches the entity's id; used by update for one
     * entity and updateAll for a list.
     */
    public final UpdateAdapter<ShortcutInfo2> __updateAdapterOfShortcutInfo2;
    /**
     * Prepared statement that sets only the usage column of one row, so callers can bump usage
     * without rewriting the icons and labels.
     */
    public final SingleLoader updateUsage;
    /**
     * Prepared statement with no parameters that empties the Shortcut table.
     */
    public final SingleLoader deleteAll;
    /**
     * Prepared statement that removes a single row by its id; deleteByIds and deleteByIdList build
     * their own statements instead because their placeholder count changes per call.
     */
    public final SingleLoader deleteById;

    /**
     * Builds each adapter and loader once against the given database so later calls only bind
     * values; nothing is executed here.
     */
    public ShortcutDao(AppDatabase __db) {
        this.__db = __db;

        // Replace-mode insert adapter; its bind method must supply exactly the 24 placeholders of
        // the column list in createQuery, in that order.
        this.__insertReplaceAdapterOfShortcutInfo2 = new EntityInsertAdapter<ShortcutInfo2>(__db) {
            @Override
            public String createQuery() {
                // The fourth value is wrapped in nullif(?, 0), so an entity whose id is 0 is
                // written with a NULL id instead of key 0; for id 42 the value stays 42, for id 0
                // it becomes NULL and the table definition decides the key.
                return "INSERT OR REPLACE INTO `Shortcut` (`icon`,`icon_not_badged`,`icon_color`,`id`,`package_name`,`class_name`,`user`,`shortcut_id`,`launch_intents`,`categories`,`label`,`original_label`,`normalized_label`,`flags`,`original_icon`,`original_icon_color`,`time_stamp`,`type`,`fallback_app_id`,`app_id`,`usage`,`icon_res`,`long_label`,`rank`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds fields by position, 1 to 24, matching the column list above; moving a column
            // in the query without moving its bind call here stores values in the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, ShortcutInfo2 entity) {
                // Nullable blob and string fields are checked first because a null reference must
                // be bound with bindNull rather than passed to bindBlob or bindString.
                if (entity.icon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, entity.icon);
                }
                if (entity.iconNotBadged == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, entity.iconNotBadged);
                }
                // Primitive fields are bound directly with bindLong, since an int or long can
                // never be null; int values widen to long without loss.
                statement.bindLong(3, entity.iconColor);
                // Position 4 is the id that nullif turns to NULL when it is 0.
                statement.bindLong(4, entity.id);
                if (entity.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.packageName);
                }
                if (entity.className == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.className);
                }
                // The user column takes a long, unlike most numeric fields here which are ints
                // widened for binding.
                statement.bindLong(7, entity.user);
                if (entity.shortcutId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.shortcutId);
                }
                if (entity.launchIntents == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.launchIntents);
                }
                if (entity.categories == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.categories);
                }
                if (entity.label == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.label);
                }
                if (entity.originalLabel == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.originalLabel);
                }
                if (entity.normalizedLabel == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.normalizedLabel);
                }
                statement.bindLong(14, entity.flags);
                if (entity.originalIcon == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindBlob(15, entity.originalIcon);
                }
                statement.bindLong(16, entity.originalIconColor);
                statement.bindLong(17, entity.timeStamp);
                statement.bindLong(18, entity.type);
                statement.bindLong(19, entity.fallbackAppId);
                statement.bindLong(20, entity.appId);
                statement.bindLong(21, entity.usage);
                if (entity.iconRes == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.iconRes);
                }
                if (entity.longLabel == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.longLabel);
                }
                // Rank is the last of the 24 positions; the replace adapter ends here with no
                // WHERE clause to bind.
                statement.bindLong(24, entity.rank);
            }
        };
        // Abort-mode insert adapter; its binding is position for position the same as the replace
        // adapter, so a change to one column order has to be made in both.
        this.__insertAbortAdapterOfShortcutInfo2 = new EntityInsertAdapter<ShortcutInfo2>(__db) {
            @Override
            public String createQuery() {
                // Identical to the replace query apart from OR ABORT: a uniqueness conflict stops
                // the statement and raises an error instead of deleting the old row.
                return "INSERT OR ABORT INTO `Shortcut` (`icon`,`icon_not_badged`,`icon_color`,`id`,`package_name`,`class_name`,`user`,`shortcut_id`,`launch_intents`,`categories`,`label`,`original_label`,`normalized_label`,`flags`,`original_icon`,`original_icon_color`,`time_stamp`,`type`,`fallback_app_id`,`app_id`,`usage`,`icon_res`,`long_label`,`rank`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Same 24-position binding as the replace adapter; keep the two in step with the
            // shared column list.
            @Override
            public void bind(SupportSQLiteStatement statement, ShortcutInfo2 entity) {
                if (entity.icon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, entity.icon);
                }
                if (entity.iconNotBadged == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, entity.iconNotBadged);
                }
                statement.bindLong(3, entity.iconColor);
                // As in the replace adapter, an id of 0 here becomes NULL through nullif in the
                // query.
                statement.bindLong(4, entity.id);
                if (entity.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.packageName);
                }
                if (entity.className == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.className);
                }
                statement.bindLong(7, entity.user);
                if (entity.shortcutId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.shortcutId);
                }
                if (entity.launchIntents == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.launchIntents);
                }
                if (entity.categories == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.categories);
                }
                if (entity.label == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.label);
                }
                if (entity.originalLabel == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.originalLabel);
                }
                if (entity.normalizedLabel == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.normalizedLabel);
                }
                statement.bindLong(14, entity.flags);
                if (entity.originalIcon == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindBlob(15, entity.originalIcon);
                }
                statement.bindLong(16, entity.originalIconColor);
                statement.bindLong(17, entity.timeStamp);
                statement.bindLong(18, entity.type);
                statement.bindLong(19, entity.fallbackAppId);
                statement.bindLong(20, entity.appId);
                statement.bindLong(21, entity.usage);
                if (entity.iconRes == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.iconRes);
                }
                if (entity.longLabel == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.longLabel);
                }
                statement.bindLong(24, entity.rank);
            }
        };
        // Update adapter: sets all 24 columns from the entity and selects the row by id through a
        // 25th placeholder.
        this.__updateAdapterOfShortcutInfo2 = new UpdateAdapter<ShortcutInfo2>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on id, so an entity whose id is not in the table
                // changes no row; OR ABORT makes a constraint conflict during the update raise an
                // error.
                return "UPDATE OR ABORT `Shortcut` SET `icon` = ?,`icon_not_badged` = ?,`icon_color` = ?,`id` = ?,`package_name` = ?,`class_name` = ?,`user` = ?,`shortcut_id` = ?,`launch_intents` = ?,`categories` = ?,`label` = ?,`original_label` = ?,`normalized_label` = ?,`flags` = ?,`original_icon` = ?,`original_icon_color` = ?,`time_stamp` = ?,`type` = ?,`fallback_app_id` = ?,`app_id` = ?,`usage` = ?,`icon_res` = ?,`long_label` = ?,`rank` = ? WHERE `id` = ?";
            }

            // Positions 1 to 24 follow the SET list and position 25 is the key of the WHERE
            // clause; both positions 4 and 25 carry the entity id.
            @Override
            public void bind(SupportSQLiteStatement statement, ShortcutInfo2 entity) {
                if (entity.icon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, entity.icon);
                }
                if (entity.iconNotBadged == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, entity.iconNotBadged);
                }
                statement.bindLong(3, entity.iconColor);
                // Writing id back into the id column with the same value as the WHERE key leaves
                // the key of the row unchanged; unlike the inserts, no nullif applies here.
                statement.bindLong(4, entity.id);
                if (entity.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.packageName);
                }
                if (entity.className == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.className);
                }
                statement.bindLong(7, entity.user);
                if (entity.shortcutId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.shortcutId);
                }
                if (entity.launchIntents == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.launchIntents);
                }
                if (entity.categories == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.categories);
                }
                if (entity.label == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.label);
                }
                if (entity.originalLabel == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.originalLabel);
                }
                if (entity.normalizedLabel == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.normalizedLabel);
                }
                statement.bindLong(14, entity.flags);
                if (entity.originalIcon == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindBlob(15, entity.originalIcon);
                }
                statement.bindLong(16, entity.originalIconColor);
                statement.bindLong(17, entity.timeStamp);
                statement.bindLong(18, entity.type);
                statement.bindLong(19, entity.fallbackAppId);
                statement.bindLong(20, entity.appId);
                statement.bindLong(21, entity.usage);
                if (entity.iconRes == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.iconRes);
                }
                if (entity.longLabel == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.longLabel);
                }
                statement.bindLong(24, entity.rank);
                // Binds the WHERE key; an entity with id 7 updates only the row whose id is 7.
                statement.bindLong(25, entity.id);
            }
        };
        // The usage loader's SQL takes usage first and id second; updateUsage binds in that order,
        // which is the reverse of its own parameter order.
        this.updateUsage = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                return "UPDATE Shortcut SET usage = (?) WHERE id = (?)";
            }
        };
        new AtomicBoolean(false);
        // deleteAll's loader has no placeholders, so its statement is executed without binding.
        this.deleteAll = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Shortcut";
            }
        };
        // Single-row delete by id; one placeholder, bound by deleteById.
        this.deleteById = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Shortcut WHERE id = ?";
            }
        };
    }

    /**
     * Inserts a list in one transaction through the abort adapter; with OR ABORT one conflicting
     * entity throws, the successful mark is skipped and the rows of the whole batch share one
     * outcome under the begin/mark/end pattern.
     */
    @Override
    public void insertAll(final List<ShortcutInfo2> shortcuts) {
        // Throws if called on the main thread, before the transaction is opened, so no transaction
        // is left begun on the failing path.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Each entity is bound with the shared 24-position layout; an empty list reaches
            // setTransactionSuccessful with nothing written.
            __insertAbortAdapterOfShortcutInfo2.insertAll(shortcuts);
            // Reached only when every insert returned; marking the transaction here is what lets
            // endTransaction keep the rows.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception, so the transaction opened above is always ended
            // and the connection is not left inside it.
            __db.endTransaction();
        }
    }

    /**
     * Removes the row with the given id; an id not present deletes nothing.
     */
    @Override
    public void deleteById(final int id) {
        __db.assertNotMainThread();
        // Takes the statement from the deleteById loader, built from its createQuery SQL, instead
        // of compiling new SQL on each call.
        final SupportSQLiteStatement stmt = deleteById.acquire();
        int _argIndex = 1;
        // Index 1 is the only placeholder in DELETE FROM Shortcut WHERE id = ?.
        stmt.bindLong(_argIndex, id);
        // Passes the loader along with its statement, whereas deleteByIds and deleteByIdList pass
        // null because their statements were compiled directly.
        CustomIconDaoImpl.executeInTransaction(__db, stmt, deleteById);
    }

    /**
     * Looks up one row by primary key and builds a full ShortcutInfo2 from it, or returns null if
     * no row has that id.
     */
    @Override
    public ShortcutInfo2 getById(final int id) {
        // RoomSQLiteQuery.acquire takes a pooled query sized for one argument; the finally block
        // below returns it with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE id = (?)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        // DBUtil.query runs the query without copying the cursor and without a cancellation
        // signal, so the cursor stays live until closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All 24 column indexes are resolved by name once, so the reads below use positions
            // and do not depend on the column order of SELECT *.
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            // Declared final and assigned once on each branch: a built object when a row exists,
            // null when the cursor is empty.
            final ShortcutInfo2 _result;
            // Only the first row is read; id is a single key here, so there is at most one match
            // to consider.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                // Primitive columns are read without an isNull check, so a NULL stored there comes
                // back as the cursor's default for that type, which is 0 on Android's SQLite
                // cursors.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                // Nullable text columns are checked with isNull so a NULL column yields a null
                // field instead of a string.
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                // User is read as a long to match the long bind used on writes; reading it with
                // getInt would cut values beyond the int range.
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                // time_stamp is also read as a long, the same width getIdByTimeStamp and
                // getIdByPackageAndTimeStamp bind when searching on it.
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                // The 21 arguments must follow ShortcutInfo2's constructor order; icon,
                // iconNotBadged and iconColor are not constructor arguments and are set as fields
                // right after.
                _result = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                // Icon is read after construction and assigned directly; a NULL column leaves the
                // field null.
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _result.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _result.iconNotBadged = _tmpIconNotBadged;
                // iconColor is a primitive field set last, completing the three fields the
                // constructor does not take.
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _result.iconColor = _tmpIconColor;
            } else {
                // An empty result yields null, so callers must check before using the returned
                // object.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the pooled query runs on both return and
            // exception paths, so neither leaks on failure.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose id is in the array, compiling SQL sized to the array on each call
     * since the placeholder count varies.
     */
    @Override
    public void deleteByIds(final int[] ids) {
        __db.assertNotMainThread();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM Shortcut WHERE id IN (");
        final int _inputSize = ids.length;
        // appendPlaceholders writes one question mark per element separated by commas; for ids {4,
        // 7, 9} the SQL becomes DELETE FROM Shortcut WHERE id IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // An empty array gives IN (), which SQLite accepts and which matches no row, so nothing is
        // deleted.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled straight from the database, not taken from a loader, because
        // its text differs with the array length.
        final SupportSQLiteStatement stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Arguments bind left to right from index 1; in the example 4 goes to 1, 7 to 2 and 9 to
        // 3, and a repeated id just matches the same row again.
        for (int _item : ids) {
            stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Handed over with a null loader because no SingleLoader owns this freshly compiled
        // statement.
        CustomIconDaoImpl.executeInTransaction(__db, stmt, null);
    }

    /**
     * Finds a type-0 row by package, shortcut id and user and builds the full object, or returns
     * null.
     */
    @Override
    public ShortcutInfo2 getByShortcutId(final String packageName, final String id,
            final long userId) {
        // The three filters plus type == 0 restrict the match to one kind of entry; without ORDER
        // BY, if several rows match, which one is first is left to SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE type == 0 AND package_name = (?) AND shortcut_id = (?) AND user = (?)", 3);
        int _argIndex = 1;
        // A null package is bound as NULL, and package_name = NULL is never true in SQL, so a null
        // argument finds no row and the method returns null.
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        // The shortcut id follows the same rule: a null id binds NULL and matches nothing.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        // userId is bound as a long to compare with the long user column.
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            final ShortcutInfo2 _result;
            // Only the first matching row is mapped; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _result = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _result.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _result.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _result.iconColor = _tmpIconColor;
            } else {
                _result = null;
            }
            // Null means no type-0 row matched all three filters.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row of the table, of every type, as full objects including icon blobs.
     */
    @Override
    public List<ShortcutInfo2> getAll() {
        // No arguments, so the pooled query is acquired with a count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut", 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            // The list is pre-sized to the cursor's row count, so it grows no further while rows
            // are added.
            final List<ShortcutInfo2> _result = new ArrayList<ShortcutInfo2>(_cursor.getCount());
            // moveToNext starts before the first row, so each row is visited once and an empty
            // table gives an empty list, never null.
            while (_cursor.moveToNext()) {
                final ShortcutInfo2 _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _item.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _item.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _item.iconColor = _tmpIconColor;
                // Rows are appended in cursor order; with no ORDER BY in the SQL that order is
                // whatever SQLite returns.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one entity through the abort adapter inside its own transaction; a conflicting key
     * throws instead of replacing the existing row.
     */
    @Override
    public void insert(ShortcutInfo2 shortcut) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and the finally block ends the
            // transaction unmarked.
            __insertAbortAdapterOfShortcutInfo2.insert(shortcut);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets the usage column of one row; an id that matches no row changes nothing.
     */
    public void updateUsage(final int id, final int usage) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement stmt = updateUsage.acquire();
        int _argIndex = 1;
        // Usage goes to index 1 and id to index 2, following the SET-then-WHERE order of the
        // loader's SQL; for updateUsage(5, 12) the SQL sets usage 12 on row 5.
        stmt.bindLong(_argIndex, usage);
        _argIndex = 2;
        stmt.bindLong(_argIndex, id);
        // Runs the bound statement through the shared helper with its loader, as deleteById and
        // deleteAll do.
        CustomIconDaoImpl.executeInTransaction(__db, stmt, updateUsage);
    }

    /**
     * Removes every row of every type from the table.
     */
    @Override
    public void deleteAll() {
        __db.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteAll.acquire();
        // The loader's statement has no placeholders, so it is executed straight after being
        // acquired.
        CustomIconDaoImpl.executeInTransaction(__db, stmt, deleteAll);
    }

    /**
     * Returns the ids of all rows, of any type, for one package and user as a primitive array;
     * empty when none match, or when packageName is null since NULL equals nothing.
     */
    @Override
    public int[] getIdsForPackage(final String packageName, final long userId) {
        // Unlike getSummariesByPackage this query has no type filter, so both type-0 and type-1
        // rows are counted.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Shortcut WHERE package_name = (?) AND user = (?)", 2);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The array is sized from getCount before iterating, so its length equals the number
            // of rows and no slot is left unused.
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _item;
                // Column 0 is the only column selected, id, so no name lookup is needed; getInt on
                // a NULL there would yield the cursor default.
                _item = _cursor.getInt(0);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites all columns of the row matching the entity's id in its own transaction.
     */
    @Override
    public void update(ShortcutInfo2 shortcut) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle runs the update adapter's 25-position statement for this one entity; the
            // result is not returned to the caller.
            __updateAdapterOfShortcutInfo2.handle(shortcut);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes one entity with INSERT OR REPLACE, replacing any row that conflicts on a unique key.
     */
    @Override
    public void insertOrReplace(ShortcutInfo2 shortcut) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Uses the replace adapter, the only place it is used; an id of 0 still becomes NULL
            // through nullif before the replace check.
            __insertReplaceAdapterOfShortcutInfo2.insert(shortcut);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Finds the id of one row with the given time_stamp, or null; LIMIT 1 stops SQLite after the
     * first match.
     */
    @Override
    public Integer getIdByTimeStamp(final long timeStamp) {
        // No type or package filter applies, so a row of any kind with this exact time_stamp can
        // be returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Shortcut WHERE time_stamp = (?) LIMIT 1", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeStamp);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                // The id is boxed into an Integer so that both a NULL column and an empty result
                // can come back as null.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists type-1 rows for a package and user, taking rows with a matching class name and rows
     * with no class name.
     */
    @Override
    public List<ShortcutInfo2> getWidgets(final String packageName, final String className,
            final long userId) {
        // ORDER BY (flags & 16) DESC puts rows with bit 16 set first, then rank DESC within each
        // group: flags 18 rank 1 sorts before flags 2 rank 9, since 18 & 16 is 16 and 2 & 16 is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE type == 1 AND package_name = (?) AND (class_name = (?) OR class_name IS NULL) AND user = (?) ORDER BY (flags & 16) DESC, rank DESC", 3);
        int _argIndex = 1;
        // Both strings are bound with bindString without a null branch, unlike the lookups above,
        // so callers pass non-null package and class names here.
        _statement.bindString(_argIndex, packageName);
        _argIndex = 2;
        // class_name = ? OR class_name IS NULL lets one call return entries tied to this class
        // together with entries not tied to any class.
        _statement.bindString(_argIndex, className);
        _argIndex = 3;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            // Rows keep the SQL ordering as they are appended, so the list comes back already
            // sorted.
            final List<ShortcutInfo2> _result = new ArrayList<ShortcutInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutInfo2 _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _item.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _item.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _item.iconColor = _tmpIconColor;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same filters as getByShortcutId but selects only the id, avoiding the read of icon blobs
     * when just the key is needed.
     */
    @Override
    public Integer getIdByShortcutId(final String packageName, final String id,
            final long userId) {
        // type == 0 restricts the lookup to the same kind of entry as getByShortcutId, so the two
        // methods agree on which row they find.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Shortcut WHERE type == 0 AND package_name = (?) AND shortcut_id = (?) AND user = (?)", 3);
        int _argIndex = 1;
        // A null package or shortcut id binds NULL, which matches no row, so the method then
        // returns null.
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            // Only the first row is read; with several matches the id returned is the first SQLite
            // produces.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns light records of the type-0 rows of one package and user, carrying only six columns
     * instead of the full entity.
     */
    @Override
    public List<ShortcutRecord> getSummariesByPackage(final String packageName, final long userId) {
        // Selecting six columns keeps blobs and labels out of the cursor; the indexes are still
        // resolved by name below, so the SELECT order may change safely.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, shortcut_id, time_stamp, package_name, user, flags FROM Shortcut WHERE (package_name = (?) AND user = (?) AND type = 0)", 2);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final List<ShortcutRecord> _result = new ArrayList<ShortcutRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutRecord _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                // ShortcutRecord takes id, shortcut id, time stamp, package, user and flags in
                // that order, matching the six columns read above.
                _item = new ShortcutRecord(_tmpId, _tmpShortcutId, _tmpTimeStamp, _tmpPackageName, _tmpUser, _tmpFlags);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Applies a batch of EntityBatchItem values through ErrorLogger.applyColumnSpans inside one
     * transaction opened here.
     */
    @Override
    public void insertRelations(List<EntityBatchItem> items) {
        // Runs the whole batch in a single transaction.
        __db.beginTransaction();
        try {
            // Passes this DAO itself along with the items; whatever it writes shares the
            // transaction, so an exception here skips the successful mark below.
            ErrorLogger.applyColumnSpans(this, items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Lists type-0 rows of every user except the one given, leaving out rows with flag bit 2 set.
     */
    @Override
    public List<ShortcutInfo2> getOtherUserShortcuts(final long excludeUserId) {
        // In SQLite & binds tighter than =, so flags & 2 = 0 means (flags & 2) = 0: flags 16
        // passes, flags 3 is dropped since 3 & 2 is 2; rows are ordered bit 16 first, then rank
        // descending.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE type == 0 AND user != (?) AND  flags & 2 = 0 ORDER BY  (flags & 16) DESC, rank DESC", 1);
        int _argIndex = 1;
        // The single argument is the user to exclude; user != ? keeps every other user, and rows
        // whose user column is NULL are excluded as well because the comparison is not true.
        _statement.bindLong(_argIndex, excludeUserId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            final List<ShortcutInfo2> _result = new ArrayList<ShortcutInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutInfo2 _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _item.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _item.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _item.iconColor = _tmpIconColor;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes rows whose ids are in the list, the boxed counterpart of deleteByIds; SQL is
     * compiled per call to fit the list length.
     */
    @Override
    public void deleteByIdList(final List<Integer> ids) {
        __db.assertNotMainThread();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM Shortcut WHERE id IN (");
        final int _inputSize = ids.size();
        // One placeholder per list element; a list of three gives IN (?,?,?), and an empty list
        // gives IN (), which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null element is bound as NULL, and id IN (NULL) matches no row, so null entries
            // delete nothing while the other ids still apply.
            if (_item == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // As with deleteByIds, no loader owns this statement, so null is passed as the loader.
        CustomIconDaoImpl.executeInTransaction(__db, stmt, null);
    }

    /**
     * Returns summary records for every type-0 row in the table, across all packages and users.
     */
    @Override
    public List<ShortcutRecord> getAllSummaries() {
        // No arguments; type = 0 is the only filter and there is no ORDER BY, so record order is
        // SQLite's.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, shortcut_id, time_stamp, package_name, user, flags FROM Shortcut WHERE type = 0", 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final List<ShortcutRecord> _result = new ArrayList<ShortcutRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutRecord _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                _item = new ShortcutRecord(_tmpId, _tmpShortcutId, _tmpTimeStamp, _tmpPackageName, _tmpUser, _tmpFlags);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Updates a list of entities in one transaction, each by its own id.
     */
    @Override
    public void updateAll(List<ShortcutInfo2> shortcuts) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update adapter for each entity; an exception partway through
            // skips the successful mark, so the batch shares one outcome under the begin/mark/end
            // pattern.
            __updateAdapterOfShortcutInfo2.handleMultiple(shortcuts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Finds the id of a row with the given package and time stamp, or null; a null package matches
     * nothing.
     */
    @Override
    public Integer getIdByPackageAndTimeStamp(final String packageName, final long timeStamp) {
        // No LIMIT clause, but only the first row is read below, so extra matches are ignored.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Shortcut WHERE package_name = (?) AND time_stamp = (?)", 2);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeStamp);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            // An empty cursor and a NULL id both produce a null result.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists rows of any type for a package, user and class, including rows whose class name is
     * NULL.
     */
    @Override
    public List<ShortcutInfo2> getByPackageAndClass(final String packageName,
            final String className, final long userId) {
        // Same filter shape as getWidgets but without type == 1 or ORDER BY, so both kinds of
        // entry come back in SQLite's order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE package_name = (?) AND (class_name = (?) OR class_name IS NULL) AND user = (?)", 3);
        int _argIndex = 1;
        // Package and class name are bound without null checks, as in getWidgets, so callers
        // supply non-null strings.
        _statement.bindString(_argIndex, packageName);
        _argIndex = 2;
        _statement.bindString(_argIndex, className);
        _argIndex = 3;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            final List<ShortcutInfo2> _result = new ArrayList<ShortcutInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutInfo2 _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _item.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _item.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _item.iconColor = _tmpIconColor;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all type-0 rows sorted with flag bit 16 first and then by rank, highest first,
     * across every package and user.
     */
    @Override
    public List<ShortcutInfo2> getAllOrdered() {
        // With equal bit-16 state, rank 9 precedes rank 4; rows equal on both keys have no defined
        // relative order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE type == 0 ORDER BY  (flags & 16) DESC,rank DESC", 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            final List<ShortcutInfo2> _result = new ArrayList<ShortcutInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutInfo2 _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _item.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _item.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _item.iconColor = _tmpIconColor;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows of any type that have flag bit 2 set, in ascending id order.
     */
    @Override
    public List<ShortcutInfo2> getPinned() {
        // WHERE flags & 2 is true for any nonzero result: flags 6 gives 2 and is returned, flags 4
        // gives 0 and is not.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Shortcut WHERE flags & 2 ORDER BY id ASC", 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIconNotBadged = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_not_badged");
            final int _cursorIndexOfIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfId = ErrorLogger.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorLogger.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorLogger.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorLogger.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfShortcutId = ErrorLogger.getColumnIndexOrThrow(_cursor, "shortcut_id");
            final int _cursorIndexOfLaunchIntents = ErrorLogger.getColumnIndexOrThrow(_cursor, "launch_intents");
            final int _cursorIndexOfCategories = ErrorLogger.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfOriginalLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_label");
            final int _cursorIndexOfNormalizedLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfFlags = ErrorLogger.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfOriginalIcon = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon");
            final int _cursorIndexOfOriginalIconColor = ErrorLogger.getColumnIndexOrThrow(_cursor, "original_icon_color");
            final int _cursorIndexOfTimeStamp = ErrorLogger.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfType = ErrorLogger.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFallbackAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "fallback_app_id");
            final int _cursorIndexOfAppId = ErrorLogger.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfUsage = ErrorLogger.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfIconRes = ErrorLogger.getColumnIndexOrThrow(_cursor, "icon_res");
            final int _cursorIndexOfLongLabel = ErrorLogger.getColumnIndexOrThrow(_cursor, "long_label");
            final int _cursorIndexOfRank = ErrorLogger.getColumnIndexOrThrow(_cursor, "rank");
            final List<ShortcutInfo2> _result = new ArrayList<ShortcutInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShortcutInfo2 _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final String _tmpShortcutId;
                if (_cursor.isNull(_cursorIndexOfShortcutId)) {
                    _tmpShortcutId = null;
                } else {
                    _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                }
                final String _tmpLaunchIntents;
                if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
                    _tmpLaunchIntents = null;
                } else {
                    _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
                }
                final String _tmpCategories;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmpCategories = null;
                } else {
                    _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpOriginalLabel;
                if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
                    _tmpOriginalLabel = null;
                } else {
                    _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final byte[] _tmpOriginalIcon;
                if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
                    _tmpOriginalIcon = null;
                } else {
                    _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
                }
                final int _tmpOriginalIconColor;
                _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpFallbackAppId;
                _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
                final int _tmpAppId;
                _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final String _tmpIconRes;
                if (_cursor.isNull(_cursorIndexOfIconRes)) {
                    _tmpIconRes = null;
                } else {
                    _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
                }
                final String _tmpLongLabel;
                if (_cursor.isNull(_cursorIndexOfLongLabel)) {
                    _tmpLongLabel = null;
                } else {
                    _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item = new ShortcutInfo2(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpShortcutId, _tmpLaunchIntents, _tmpCategories, _tmpLabel, _tmpOriginalLabel, _tmpNormalizedLabel, _tmpFlags, _tmpOriginalIcon, _tmpOriginalIconColor, _tmpTimeStamp, _tmpType, _tmpFallbackAppId, _tmpAppId, _tmpUsage, _tmpIconRes, _tmpLongLabel, _tmpRank);
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                _item.icon = _tmpIcon;
                final byte[] _tmpIconNotBadged;
                if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
                    _tmpIconNotBadged = null;
                } else {
                    _tmpIconNotBadged = _cursor.getBlob(_cursorIndexOfIconNotBadged);
                }
                _item.iconNotBadged = _tmpIconNotBadged;
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                _item.iconColor = _tmpIconColor;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the ids of all rows whose type column equals the argument, as a list of boxed
     * integers.
     */
    @Override
    public List<Integer> getIdsByType(final int type) {
        // Type is bound as a number, so passing 0 or 1 selects the two kinds of entry the other
        // queries filter on.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Shortcut WHERE type = (?)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A NULL id is kept as a null element instead of being turned into 0, so the list
                // length always equals the number of matching rows.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
