/*
 * Stores, reads and deletes rows of the SQLite table App for the abstract AppDao, using the Room
 * support classes. The constructor builds five reusable statement holders on one shared
 * AppDatabase: two insert adapters that differ only in their conflict policy, one update adapter
 * keyed by id, and two fixed statements, one to clear the table and one to set usage. Most writes
 * follow the same order: check that no transaction is open, begin one, run the statement, mark the
 * transaction successful, and end it in finally. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and walk the cursor into entities, projection objects, arrays or boxed scalars.
 * Every read closes its cursor and releases its query in finally.
 */
package b;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.launcher.*;
import app.launcher.EntityBatch.EntityBatchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access implementation for the App table.
 */
public final class AppDao_Impl extends AppDao {
    /**
     * The database that every adapter and statement holder below is built on. All queries run
     * against it, and every transaction opened in this class begins and ends on it.
     */
    public final AppDatabase __db;

    /**
     * Insert adapter with the abort policy. A row that conflicts with an existing one makes the
     * statement fail and leaves the stored row unchanged. Only insert uses it.
     */
    public final EntityInsertAdapter<AppEntity> __insertAdapter;

    /**
     * Insert adapter with the replace policy. A conflicting row is removed and the new one is
     * written in its place. Only insertAll uses it, so a batch can store rows that are already
     * present without failing.
     */
    public final EntityInsertAdapter<AppEntity> __insertOrReplaceAdapter;

    /**
     * Update adapter that rewrites every column of the row whose id equals the entity's id.
     * update, updateAll and updateArray all share this one instance.
     */
    public final UpdateAdapter<AppEntity> __updateAdapter;

    /**
     * Holder for the parameterless statement that empties the table. Only deleteAll acquires and
     * releases it.
     */
    public final SingleLoader __deleteAllStatement;

    /**
     * Holder for the two-parameter usage update. Only updateUsage acquires and releases it.
     */
    public final SingleLoader __updateUsageStatement;

    /**
     * Only wires the adapters and holders to the given database and runs no SQL. Each createQuery
     * supplies the SQL text and each bind maps entity fields to numbered parameters, so a column
     * list and its bind indices must always change together.
     */
    public AppDao_Impl(AppDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an entity whose id is 0 with a NULL id, while any other id,
                // say 42, is written as 42. The other 16 placeholders take their values exactly as
                // bound. OR ABORT makes a conflicting insert fail instead of overwriting the
                // stored row.
                return "INSERT OR ABORT INTO `App` (`icon`,`label`,`normalized_label`,`id`,`package_name`,`class_name`,`user`,`flags`,`icon_color`,`version_code`,`install_date`,`added_to_db_date`,`last_updated_date`,`usage`,`rank`,`store_cat`,`categories`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppEntity entity) {
                if (entity.icon == null) {
                    statement.bindNull(1);
                } else {
                    // The icon bytes are bound as a blob. The same byte array comes back from
                    // getBlob in the read methods.
                    statement.bindBlob(1, entity.icon);
                }
                if (entity.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.label);
                }
                if (entity.normalizedLabel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.normalizedLabel);
                }
                // id goes into slot 4, where the SQL's nullif turns a 0 into NULL before it is
                // stored.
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
                // user is a long and is bound as an integer. The read methods that filter by user
                // compare against this stored value.
                statement.bindLong(7, entity.user);
                statement.bindLong(8, entity.flags);
                statement.bindLong(9, entity.iconColor);
                statement.bindLong(10, entity.versionCode);
                statement.bindLong(11, entity.installDate);
                statement.bindLong(12, entity.addedToDbDate);
                statement.bindLong(13, entity.lastUpdatedDate);
                statement.bindLong(14, entity.usage);
                statement.bindLong(15, entity.rank);
                statement.bindLong(16, entity.storeCat);
                statement.bindLong(17, entity.categories);
            }
        };
        this.__insertOrReplaceAdapter = new EntityInsertAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // Same column list and the same nullif handling as the abort adapter. OR REPLACE
                // first deletes any row that conflicts with the new one, so inserting an entity
                // whose id already exists overwrites that row instead of throwing.
                return "INSERT OR REPLACE INTO `App` (`icon`,`label`,`normalized_label`,`id`,`package_name`,`class_name`,`user`,`flags`,`icon_color`,`version_code`,`install_date`,`added_to_db_date`,`last_updated_date`,`usage`,`rank`,`store_cat`,`categories`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppEntity entity) {
                if (entity.icon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, entity.icon);
                }
                if (entity.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.label);
                }
                if (entity.normalizedLabel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.normalizedLabel);
                }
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
                statement.bindLong(8, entity.flags);
                statement.bindLong(9, entity.iconColor);
                statement.bindLong(10, entity.versionCode);
                statement.bindLong(11, entity.installDate);
                statement.bindLong(12, entity.addedToDbDate);
                statement.bindLong(13, entity.lastUpdatedDate);
                statement.bindLong(14, entity.usage);
                statement.bindLong(15, entity.rank);
                statement.bindLong(16, entity.storeCat);
                statement.bindLong(17, entity.categories);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapter = new UpdateAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // Sets all 17 columns, including id itself, and selects the row through the 18th
                // parameter. An entity whose id matches no row changes nothing and raises no
                // error.
                return "UPDATE OR ABORT `App` SET `icon` = ?,`label` = ?,`normalized_label` = ?,`id` = ?,`package_name` = ?,`class_name` = ?,`user` = ?,`flags` = ?,`icon_color` = ?,`version_code` = ?,`install_date` = ?,`added_to_db_date` = ?,`last_updated_date` = ?,`usage` = ?,`rank` = ?,`store_cat` = ?,`categories` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppEntity entity) {
                // Slots 1 to 17 match the SET list in order, using the same null handling as the
                // insert adapters.
                if (entity.icon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, entity.icon);
                }
                if (entity.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.label);
                }
                if (entity.normalizedLabel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.normalizedLabel);
                }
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
                statement.bindLong(8, entity.flags);
                statement.bindLong(9, entity.iconColor);
                statement.bindLong(10, entity.versionCode);
                statement.bindLong(11, entity.installDate);
                statement.bindLong(12, entity.addedToDbDate);
                statement.bindLong(13, entity.lastUpdatedDate);
                statement.bindLong(14, entity.usage);
                statement.bindLong(15, entity.rank);
                statement.bindLong(16, entity.storeCat);
                statement.bindLong(17, entity.categories);
                // Slot 18 feeds the WHERE clause. The entity's own id therefore both picks the row
                // and rewrites id to the same value, so this adapter cannot move a row to a new
                // id.
                statement.bindLong(18, entity.id);
            }
        };
        this.__deleteAllStatement = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so executing it removes every row in App.
                final String _query = "DELETE FROM App";
                return _query;
            }
        };
        this.__updateUsageStatement = new SingleLoader(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new usage and parameter 2 is the row id. updateUsage binds
                // them in that order.
                final String _query = "UPDATE App SET usage = (?) WHERE id = (?)";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AppEntity app) {
        // Checked before beginTransaction, so the check concerns any transaction the caller might
        // already hold, not the one opened on the next line.
        __db.assertNotInTransaction();
        __db.beginTransaction();
        try {
            __insertAdapter.insert(app);
            // Reached only if the insert returned normally. endTransaction in finally runs in
            // every case, so a conflict or other exception ends the transaction without marking it
            // successful.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AppEntity findById(final int appId) {
        final String _sql = "SELECT * FROM App WHERE id = (?)";
        // Takes a pooled query with one argument slot. The finally block returns it to the pool
        // after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, appId);
        __db.assertNotInTransaction();
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // stays open until the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column position is looked up by name once, before any row is read, so the
            // extraction does not depend on the column order of SELECT *.
            final int _cursorIndexOfIcon = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfId = ErrorReporter.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfIconColor = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfVersionCode = ErrorReporter.getColumnIndexOrThrow(_cursor, "version_code");
            final int _cursorIndexOfInstallDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "install_date");
            final int _cursorIndexOfAddedToDbDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "added_to_db_date");
            final int _cursorIndexOfLastUpdatedDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "last_updated_date");
            final int _cursorIndexOfUsage = ErrorReporter.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfRank = ErrorReporter.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfStoreCat = ErrorReporter.getColumnIndexOrThrow(_cursor, "store_cat");
            final int _cursorIndexOfCategories = ErrorReporter.getColumnIndexOrThrow(_cursor, "categories");
            final AppEntity _result;
            // moveToFirst returns false on an empty result, which leads to the null return in the
            // else branch.
            if (_cursor.moveToFirst()) {
                final byte[] _tmpIcon;
                // Nullable columns are tested with isNull first, so a stored NULL becomes a null
                // field rather than some default value.
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpId;
                // id is read as a plain int with no null check. Android's cursor returns 0 for a
                // NULL in this position.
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final long _tmpInstallDate;
                _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
                final long _tmpAddedToDbDate;
                _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
                final long _tmpLastUpdatedDate;
                _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final int _tmpStoreCat;
                _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
                final long _tmpCategories;
                _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
                // The constructor takes the 14 other values in a fixed order that differs from the
                // SELECT order. The icon, label and normalized label are assigned as fields
                // afterward.
                _result = new AppEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpIconColor,_tmpVersionCode,_tmpInstallDate,_tmpAddedToDbDate,_tmpLastUpdatedDate,_tmpUsage,_tmpRank,_tmpStoreCat,_tmpCategories);
                _result.icon=_tmpIcon;
                _result.label=_tmpLabel;
                _result.normalizedLabel=_tmpNormalizedLabel;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor, then returns the query to the pool. Both steps run even if
            // building the entity throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppEntity findByPackageAndClass(final String packageName, final String className,
            final long user) {
        final String _sql = "SELECT * FROM App WHERE package_name = (?) AND class_name = (?) AND user = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        if (className == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, className);
        }
        _argIndex = 3;
        // user is a primitive long, so it needs no null branch and is always bound as a number.
        _statement.bindLong(_argIndex, user);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfId = ErrorReporter.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfIconColor = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfVersionCode = ErrorReporter.getColumnIndexOrThrow(_cursor, "version_code");
            final int _cursorIndexOfInstallDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "install_date");
            final int _cursorIndexOfAddedToDbDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "added_to_db_date");
            final int _cursorIndexOfLastUpdatedDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "last_updated_date");
            final int _cursorIndexOfUsage = ErrorReporter.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfRank = ErrorReporter.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfStoreCat = ErrorReporter.getColumnIndexOrThrow(_cursor, "store_cat");
            final int _cursorIndexOfCategories = ErrorReporter.getColumnIndexOrThrow(_cursor, "categories");
            final AppEntity _result;
            // Only the first matching row is turned into an entity. Any later rows with the same
            // key are ignored.
            if (_cursor.moveToFirst()) {
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final long _tmpInstallDate;
                _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
                final long _tmpAddedToDbDate;
                _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
                final long _tmpLastUpdatedDate;
                _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final int _tmpStoreCat;
                _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
                final long _tmpCategories;
                _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
                _result = new AppEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpIconColor,_tmpVersionCode,_tmpInstallDate,_tmpAddedToDbDate,_tmpLastUpdatedDate,_tmpUsage,_tmpRank,_tmpStoreCat,_tmpCategories);
                _result.icon=_tmpIcon;
                _result.label=_tmpLabel;
                _result.normalizedLabel=_tmpNormalizedLabel;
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
    public List<AppEntity> getAppsByUser(final long userId) {
        final String _sql = "SELECT * FROM App WHERE user = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfId = ErrorReporter.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfIconColor = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfVersionCode = ErrorReporter.getColumnIndexOrThrow(_cursor, "version_code");
            final int _cursorIndexOfInstallDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "install_date");
            final int _cursorIndexOfAddedToDbDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "added_to_db_date");
            final int _cursorIndexOfLastUpdatedDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "last_updated_date");
            final int _cursorIndexOfUsage = ErrorReporter.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfRank = ErrorReporter.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfStoreCat = ErrorReporter.getColumnIndexOrThrow(_cursor, "store_cat");
            final int _cursorIndexOfCategories = ErrorReporter.getColumnIndexOrThrow(_cursor, "categories");
            // The list's capacity is taken from the row count, so it never has to grow while being
            // filled.
            final List<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            // On an empty cursor the loop body never runs.
            while (_cursor.moveToNext()) {
                final AppEntity _item;
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final long _tmpInstallDate;
                _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
                final long _tmpAddedToDbDate;
                _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
                final long _tmpLastUpdatedDate;
                _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final int _tmpStoreCat;
                _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
                final long _tmpCategories;
                _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
                _item = new AppEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpIconColor,_tmpVersionCode,_tmpInstallDate,_tmpAddedToDbDate,_tmpLastUpdatedDate,_tmpUsage,_tmpRank,_tmpStoreCat,_tmpCategories);
                _item.icon=_tmpIcon;
                _item.label=_tmpLabel;
                _item.normalizedLabel=_tmpNormalizedLabel;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppEntity> getAppsByPackage(final String packageName, final long user) {
        final String _sql = "SELECT * FROM App WHERE package_name = (?) AND user = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, user);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfId = ErrorReporter.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfIconColor = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfVersionCode = ErrorReporter.getColumnIndexOrThrow(_cursor, "version_code");
            final int _cursorIndexOfInstallDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "install_date");
            final int _cursorIndexOfAddedToDbDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "added_to_db_date");
            final int _cursorIndexOfLastUpdatedDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "last_updated_date");
            final int _cursorIndexOfUsage = ErrorReporter.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfRank = ErrorReporter.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfStoreCat = ErrorReporter.getColumnIndexOrThrow(_cursor, "store_cat");
            final int _cursorIndexOfCategories = ErrorReporter.getColumnIndexOrThrow(_cursor, "categories");
            final List<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppEntity _item;
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final long _tmpInstallDate;
                _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
                final long _tmpAddedToDbDate;
                _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
                final long _tmpLastUpdatedDate;
                _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final int _tmpStoreCat;
                _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
                final long _tmpCategories;
                _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
                _item = new AppEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpIconColor,_tmpVersionCode,_tmpInstallDate,_tmpAddedToDbDate,_tmpLastUpdatedDate,_tmpUsage,_tmpRank,_tmpStoreCat,_tmpCategories);
                _item.icon=_tmpIcon;
                _item.label=_tmpLabel;
                _item.normalizedLabel=_tmpNormalizedLabel;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final AppEntity app) {
        __db.assertNotInTransaction();
        __db.beginTransaction();
        try {
            // handle is the update adapter's single-entity entry point. It binds all 18 slots
            // through the bind method above.
            __updateAdapter.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotInTransaction();
        // The holder's statement is acquired before the transaction begins. It is handed back only
        // after endTransaction, in the same finally block.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            // No result is used, so the number of deleted rows is discarded. An already empty
            // table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public Integer getIdByKey(final String packageName, final String className, final long user) {
        final String _sql = "SELECT id FROM App WHERE package_name = (?) AND class_name = (?) AND user = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        if (className == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, className);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, user);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                // A NULL id in the first row also comes back as null, so the caller sees the same
                // result as when no row exists.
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

    @Override
    public byte[] getIconById(final int id) {
        final String _sql = "SELECT icon FROM App WHERE id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final byte[] _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    // getBlob returns the stored bytes as a byte array for the caller.
                    _result = _cursor.getBlob(0);
                }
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
    public byte[] getIcon(final String packageName, final String className, final long user) {
        final String _sql = "SELECT icon FROM App WHERE package_name = (?) AND class_name = (?) AND user = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, packageName);
        _argIndex = 2;
        // A null class name is bound as NULL and therefore matches no row, which gives a null
        // result.
        if (className == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, className);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, user);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final byte[] _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getBlob(0);
                }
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
    public Integer getIconColor(final String packageName, final long user) {
        final String _sql = "SELECT icon_color FROM App WHERE package_name = (?) AND user = (?) LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, packageName);
        _argIndex = 2;
        _statement.bindLong(_argIndex, user);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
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

    @Override
    public List<Integer> getRecentIds(final long since, final int limit) {
        // Keeps ids whose install_date is strictly after since, newest first, at most limit of
        // them. Example: with since 100, rows dated 100, 150 and 200, and limit 1, only the id of
        // the 200 row is returned. The row dated 100 fails the strict comparison.
        final String _sql = "SELECT id FROM App WHERE install_date > ? ORDER BY install_date DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, since);
        _argIndex = 2;
        // limit is bound like any other parameter. SQLite treats a negative LIMIT as no limit.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A NULL id would be added to the list as a null element, not as 0, because this
                // path goes through isNull.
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

    @Override
    public void updateUsage(final int id, final int usage) {
        __db.assertNotInTransaction();
        final SupportSQLiteStatement _stmt = __updateUsageStatement.acquire();
        int _argIndex = 1;
        // Parameter 1 is usage and parameter 2 is id, matching the order in the SQL. Swapping them
        // would update whichever row has an id equal to the usage value.
        _stmt.bindLong(_argIndex, usage);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to its holder after the transaction ends, whether or not the
            // update succeeded.
            __updateUsageStatement.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<AppEntity> entities) {
        __db.assertNotInTransaction();
        __db.beginTransaction();
        try {
            __insertOrReplaceAdapter.insertAll(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AppEntity[] getAllApps() {
        final String _sql = "SELECT * FROM App";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfId = ErrorReporter.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfIconColor = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfVersionCode = ErrorReporter.getColumnIndexOrThrow(_cursor, "version_code");
            final int _cursorIndexOfInstallDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "install_date");
            final int _cursorIndexOfAddedToDbDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "added_to_db_date");
            final int _cursorIndexOfLastUpdatedDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "last_updated_date");
            final int _cursorIndexOfUsage = ErrorReporter.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfRank = ErrorReporter.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfStoreCat = ErrorReporter.getColumnIndexOrThrow(_cursor, "store_cat");
            final int _cursorIndexOfCategories = ErrorReporter.getColumnIndexOrThrow(_cursor, "categories");
            // The array is sized from getCount, and _index points to the next free slot. An empty
            // table gives a zero-length array, not null.
            final AppEntity[] _result = new AppEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final AppEntity _item;
                final byte[] _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final long _tmpInstallDate;
                _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
                final long _tmpAddedToDbDate;
                _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
                final long _tmpLastUpdatedDate;
                _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final int _tmpStoreCat;
                _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
                final long _tmpCategories;
                _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
                _item = new AppEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpIconColor,_tmpVersionCode,_tmpInstallDate,_tmpAddedToDbDate,_tmpLastUpdatedDate,_tmpUsage,_tmpRank,_tmpStoreCat,_tmpCategories);
                _item.icon=_tmpIcon;
                _item.label=_tmpLabel;
                _item.normalizedLabel=_tmpNormalizedLabel;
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
    public void insertBatch(final EntityBatchItem[] items) {
        __db.beginTransaction();
        try {
            super.insertBatch(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<AppEntity> apps) {
        __db.assertNotInTransaction();
        __db.beginTransaction();
        try {
            __updateAdapter.handleMultiple(apps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIdList(final List<Integer> ids) {
        __db.assertNotInTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM App WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholders are bound from index 1 in list order. A null element binds NULL, and `id IN
        // (NULL)` matches no row, so a null element deletes nothing.
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The transaction covers only the execution. Building the SQL, compiling and binding all
        // happen before it begins.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(final int[] ids) {
        __db.assertNotInTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM App WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (int _item : ids) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AppVersion[] getAppVersions() {
        // Reads seven columns into AppVersion, keeping only rows whose flags share no bit with
        // 768. In SQLite, & binds tighter than =, so the test is (flags & 768) = 0. Example: flags
        // 1 passes because 1 & 768 is 0, while flags 256 is dropped because 256 & 768 is 256.
        final String _sql = "SELECT package_name, class_name, flags, version_code, last_updated_date, user, install_date FROM App WHERE flags & 768 = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfVersionCode = ErrorReporter.getColumnIndexOrThrow(_cursor, "version_code");
            final int _cursorIndexOfLastUpdatedDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "last_updated_date");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfInstallDate = ErrorReporter.getColumnIndexOrThrow(_cursor, "install_date");
            // Filled the same way as getAllApps: an array sized by row count plus a running index.
            final AppVersion[] _result = new AppVersion[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final AppVersion _item;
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final long _tmpLastUpdatedDate;
                _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
                final long _tmpUser;
                _tmpUser = _cursor.getLong(_cursorIndexOfUser);
                final long _tmpInstallDate;
                _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
                // AppVersion's constructor order (package, class, user, flags, version code, last
                // updated, install date) differs from the SELECT order. Each value is read by its
                // looked-up index, so the two orders need not match.
                _item = new AppVersion(_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpVersionCode,_tmpLastUpdatedDate,_tmpInstallDate);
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
    public AppSummary[] getAppSummaries() {
        // Projects eleven columns of every row into AppSummary. The icon blob, store_cat, the
        // version code and the three date columns are left out.
        final String _sql = "SELECT id, package_name, class_name, user, flags, icon_color, label, normalized_label, usage, rank, categories FROM App";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = ErrorReporter.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = ErrorReporter.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = ErrorReporter.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = ErrorReporter.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfIconColor = ErrorReporter.getColumnIndexOrThrow(_cursor, "icon_color");
            final int _cursorIndexOfLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = ErrorReporter.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfUsage = ErrorReporter.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfRank = ErrorReporter.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfCategories = ErrorReporter.getColumnIndexOrThrow(_cursor, "categories");
            final AppSummary[] _result = new AppSummary[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final AppSummary _item;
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
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmpIconColor;
                _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpNormalizedLabel;
                if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
                    _tmpNormalizedLabel = null;
                } else {
                    _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                }
                final int _tmpUsage;
                _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final long _tmpCategories;
                _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
                // The constructor order here matches the SELECT list: id first and categories
                // last.
                _item = new AppSummary(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpFlags,_tmpIconColor,_tmpLabel,_tmpNormalizedLabel,_tmpUsage,_tmpRank,_tmpCategories);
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
    public int existsByPackage(final String packageName) {
        final String _sql = "SELECT EXISTS(SELECT 1 FROM App WHERE package_name = (?) AND flags & 768 = 0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // EXISTS produces a single row holding 0 or 1. The else branch returns 0 for a cursor
            // with no rows.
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
    public int existsByPackages(final List<String> packages) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM App WHERE package_name in (");
        final int _inputSize = packages.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND flags & 768 = 0)");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        // Names are bound from index 1 in list order. A null name binds NULL, which matches no
        // row, so it cannot turn the result into 1.
        for (String _item : packages) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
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
    public void updateArray(final AppEntity... apps) {
        __db.assertNotInTransaction();
        __db.beginTransaction();
        try {
            final UpdateAdapter<AppEntity> _adapter = __updateAdapter;
            final SupportSQLiteStatement _stmt = _adapter.acquire();
            try {
                for (AppEntity _item : apps) {
                    _adapter.bind(_stmt, _item);
                    // Each execution updates at most the one row whose id matches the current
                    // item. With an empty array the loop does nothing, and the empty transaction
                    // is still marked successful.
                    _stmt.executeUpdateDelete();
                }
            } finally {
                // The statement goes back to the adapter before the transaction is marked
                // successful or ended, even if one of the updates throws.
                _adapter.release(_stmt);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int[] getIdsByPackage(final String packageName, final long userId) {
        final String _sql = "SELECT id FROM App WHERE package_name = (?) AND user = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _item;
                // No isNull check here, so a NULL id would appear in the array as 0.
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

    @Override
    public Integer getMaxId() {
        final String _sql = "SELECT MAX(id) FROM App";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotInTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                // MAX over an empty table still produces one row, holding NULL. This branch turns
                // that into null rather than 0.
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
}
