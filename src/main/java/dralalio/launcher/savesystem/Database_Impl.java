/*
 * Defines the Room database for the app's stored data. It builds the SQLite open helper that
 * creates, checks and drops twelve tables, hands out one lazily built DAO per accessor, empties
 * every table on request and lists the tables for change tracking. Room calls createOpenHelper,
 * and the returned helper opens the file lazily. On that open, RoomOpenHelper runs createAllTables
 * and onCreate for a new file, or the migrations with onPreMigrate, onValidateSchema and
 * onPostMigrate around them for an upgrade, and it runs onOpen on every open. onOpen stores the
 * connection and turns on foreign keys before DAOs reach the tables. The twelve table names recur
 * in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so a table added or renamed must change in all five.
 */
package dralalio.launcher.savesystem;

import android.content.Context;

import launcher.ActivityDao;
import app.launcher.AppDao;
import b.AppDao_Impl;
import launcher.ContextualDao;
import launcher.CustomIconDao;
import launcher.CustomIconDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import app.launcher.EventQueue;
import launcher.EventQueueImpl;
import app.launcher.FeedDao;
import app.launcher.FeedDaoImpl;
import androidx.room.InvalidationTracker;
import app.launcher.NotificationRepository;
import launcher.NotificationRepositoryImpl;
import app.launcher.PurchaseDao;
import app.launcher.PurchaseDao_Impl;
import app.launcher.RecentTasks;
import androidx.room.RoomOpenHelper;
import app.launcher.ShortcutDao;
import launcher.SqlHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import app.launcher.UsageEventDao;
import app.launcher.UsageEventDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds eight volatile DAO caches, each filled at most once by its own accessor under a lock on
 * this instance. volatile lets the unlocked first check in an accessor safely see an object that
 * another thread published fully built.
 */
public final class Database_Impl extends Database {
    /**
     * Cache behind saveDao; stays null until the first call, then holds the same UsageEventDaoImpl
     * for the life of this instance.
     */
    public volatile UsageEventDao postDaoCache;
    /**
     * Cache behind slotDao, set on its first call.
     */
    public volatile RecentTasks purchaseDaoCache;
    /**
     * Cache behind playerDao, holding the EventQueueImpl it creates.
     */
    public volatile EventQueue contextualDaoCache;
    /**
     * Cache behind settingsDao, holding the AppDao_Impl it creates.
     */
    public volatile AppDao shortcutDaoCache;
    /**
     * Cache behind cacheDao, holding the FeedDaoImpl it creates.
     */
    public volatile FeedDao widgetDaoCache;
    /**
     * Cache behind historyDao, holding the NotificationRepositoryImpl it creates.
     */
    public volatile NotificationRepository feedDaoCache;
    /**
     * Cache behind statsDao, holding the CustomIconDaoImpl it creates.
     */
    public volatile CustomIconDao customIconDaoCache;
    /**
     * Cache behind purchaseDao, holding the PurchaseDao_Impl it creates.
     */
    public volatile PurchaseDao activityDaoCache;

    /**
     * Wraps the schema delegate in a RoomOpenHelper and asks the configured factory for the real
     * SQLite helper. Nothing is opened here: the delegate callbacks run only once something first
     * asks the helper for a database.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 48 is the schema version that RoomOpenHelper hands to SQLite as the target user_version.
        // An existing file with a lower version goes through the migration path, so this number
        // has to rise whenever the table definitions below change.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(48) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // App uses an AUTOINCREMENT id. Its unique index allows only one row for each
                // (package_name, class_name, user) triple, so a second insert of the same triple
                // breaks that constraint. The index statement has to follow the CREATE TABLE for
                // App, because SQLite cannot index a table that does not exist yet. Feed is keyed
                // by (id, type, item_index).
                SqlHelper.execSqlAll(_db, "CREATE TABLE IF NOT EXISTS `App` (`icon` BLOB NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_color` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `install_date` INTEGER NOT NULL, `added_to_db_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `store_cat` INTEGER NOT NULL, `categories` INTEGER NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `app_entity_pcu_index` ON `App` (`package_name`, `class_name`, `user`)", "CREATE TABLE IF NOT EXISTS `Feed` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`, `item_index`))", "CREATE TABLE IF NOT EXISTS `ContextualProfile` (`feed_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `flags` INTEGER NOT NULL, `creation_time` INTEGER NOT NULL, `last_trigger_time` INTEGER NOT NULL)");
                // The unique index on ContextualProfile.uuid allows one profile per uuid. Oc is
                // keyed by date alone, so a second row with an equal date value conflicts with the
                // first. Shortcut leaves its icon blobs, class_name and several label columns
                // nullable, unlike App.
                SqlHelper.execSqlAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_ContextualProfile_uuid` ON `ContextualProfile` (`uuid`)", "CREATE TABLE IF NOT EXISTS `Oc` (`date` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`date`))", "CREATE TABLE IF NOT EXISTS `Shortcut` (`icon` BLOB, `icon_not_badged` BLOB, `icon_color` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)", "CREATE TABLE IF NOT EXISTS `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `widget_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `alignment` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
                // CustomIcon's four-column key allows several rows for one (item_id, item_type)
                // pair, differing by icon pack name or suggestion_index. The two plain indexes
                // serve lookups on those column groups. Purchase has one row per purchase_token.
                SqlHelper.execSqlAll(_db, "CREATE TABLE IF NOT EXISTS `CustomIcon` (`icon` BLOB, `icon_color` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_icon_pack_package_name` TEXT NOT NULL, `icon_resource_name` TEXT, `launcher_icon_pack_package_name` TEXT NOT NULL, `suggestion_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `item_type`, `launcher_icon_pack_package_name`, `suggestion_index`))", "CREATE INDEX IF NOT EXISTS `index_CustomIcon_item_id_item_type` ON `CustomIcon` (`item_id`, `item_type`)", "CREATE INDEX IF NOT EXISTS `index_CustomIcon_launcher_icon_pack_package_name` ON `CustomIcon` (`launcher_icon_pack_package_name`)", "CREATE TABLE IF NOT EXISTS `Purchase` (`purchase_token` TEXT NOT NULL, `sku` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `order_id` TEXT NOT NULL, `jwt` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`purchase_token`))");
                // VoteOption.post refers to Post.id with CASCADE on both update and delete.
                // Deleting a post removes its options, and changing a post id rewrites their post
                // values. This happens only while foreign keys are enabled, which onOpen does.
                // Notification is keyed by (key, post_time), so one key posted at two times yields
                // two rows.
                SqlHelper.execSqlAll(_db, "CREATE TABLE IF NOT EXISTS `Post` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `img_url` TEXT, `content` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `VoteOption` (`id` INTEGER NOT NULL, `post` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`post`) REFERENCES `Post`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )", "CREATE INDEX IF NOT EXISTS `index_VoteOption_post` ON `VoteOption` (`post`)", "CREATE TABLE IF NOT EXISTS `Notification` (`key` TEXT NOT NULL, `package` TEXT NOT NULL, `user` INTEGER NOT NULL, `post_time` INTEGER NOT NULL, `reference_time` INTEGER NOT NULL, `removed_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `channel_id` TEXT, `parent_channel_id` TEXT, `channel_name` TEXT, `importance` INTEGER NOT NULL, `sentiment` INTEGER, `removed_reason` INTEGER NOT NULL, `category` TEXT, `shortcut_id` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`key`, `post_time`))");
                // The key lists start_time before type, even though type is declared first.
                // onValidateSchema mirrors this order, giving start_time key position 1 and type
                // position 2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Activity` (`type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `type`))");
                // room_master_table holds the schema identity that RoomOpenHelper checks on every
                // open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 with INSERT OR REPLACE keeps a single row. The stored hash must
                // equal the first hash given to RoomOpenHelper below, or opening the file fails
                // the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f513d6efd7543cfe11193aea4c9104b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                SqlHelper.execSqlAll(_db, "DROP TABLE IF EXISTS `App`", "DROP TABLE IF EXISTS `Feed`", "DROP TABLE IF EXISTS `ContextualProfile`", "DROP TABLE IF EXISTS `Oc`");
                SqlHelper.execSqlAll(_db, "DROP TABLE IF EXISTS `Shortcut`", "DROP TABLE IF EXISTS `Widget`", "DROP TABLE IF EXISTS `CustomIcon`", "DROP TABLE IF EXISTS `Purchase`");
                SqlHelper.execSqlAll(_db, "DROP TABLE IF EXISTS `Post`", "DROP TABLE IF EXISTS `VoteOption`", "DROP TABLE IF EXISTS `Notification`", "DROP TABLE IF EXISTS `Activity`");
                // mCallbacks is null when the database was built without any callbacks, so the
                // size loop must be guarded.
                if (Database_Impl.this.mCallbacks != null) {
                    int _size = Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // registered callbacks do nothing on destructive migration; entries are only checked
                        Objects.requireNonNull(Database_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (Database_Impl.this.mCallbacks != null) {
                    int _size = Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // registered callbacks do nothing on create; entries are only checked
                        Objects.requireNonNull(Database_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker setup and the user callbacks below,
                // since both work through this open connection.
                Database_Impl.this.mDatabase = _db;
                // SQLite leaves foreign-key enforcement off for each new connection. Without this
                // line, the VoteOption cascades would silently not happen.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker. It must run before DAO queries so that their
                // observers get notified.
                Database_Impl.this.internalInitInvalidationTracker(_db);
                // User callbacks run last, so they see a connection with foreign keys and tracking
                // already set up.
                if (Database_Impl.this.mCallbacks != null) {
                    int _size = Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Database_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // 17 is only the map's initial capacity, matching App's column count; it is not a
                // limit on the entries.
                HashMap<String, TableInfo.Column> _columnsApp = new HashMap<>(17);
                _columnsApp.put("icon", new TableInfo.Column("icon", "BLOB", true, 0, null, 1));
                _columnsApp.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsApp.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
                // Position 1 marks id as App's only primary-key column, matching INTEGER PRIMARY
                // KEY in createAllTables.
                _columnsApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsApp.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0, null, 1));
                _columnsApp.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                _columnsApp.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsApp.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
                _columnsApp.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, 1));
                _columnsApp.put("install_date", new TableInfo.Column("install_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("added_to_db_date", new TableInfo.Column("added_to_db_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("last_updated_date", new TableInfo.Column("last_updated_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, 1));
                _columnsApp.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                _columnsApp.put("store_cat", new TableInfo.Column("store_cat", "INTEGER", true, 0, null, 1));
                _columnsApp.put("categories", new TableInfo.Column("categories", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesApp = new HashSet<>(1);
                // true marks the index unique. Its columns and their order must match the CREATE
                // UNIQUE INDEX statement exactly.
                _indicesApp.add(new TableInfo.Index("app_entity_pcu_index", true, Arrays.asList("package_name", "class_name", "user")));
                TableInfo _infoApp = new TableInfo("App", _columnsApp, _foreignKeysApp, _indicesApp);
                TableInfo _existingApp = TableInfo.read(_db, "App");
                // TableInfo.equals compares columns and foreign keys, and also compares indices
                // when both sides have them. A nullability or key-position drift therefore fails
                // here.
                if (!_infoApp.equals(_existingApp)) {
                    // The message shows both the expected and the found layout, which is what a
                    // maintainer reads when a migration leaves a table wrong.
                    return new RoomOpenHelper.ValidationResult(false, "App(dralalio.launcher.app.AppEntity).\n Expected:\n" + _infoApp + "\n Found:\n" + _existingApp);
                }
                HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<>(6);
                // Feed's key positions 1, 2 and 3 for id, type and item_index follow the order of
                // PRIMARY KEY(id, type, item_index).
                _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFeed.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
                _columnsFeed.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 3, null, 1));
                _columnsFeed.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFeed = new HashSet<>(0);
                TableInfo _infoFeed = new TableInfo("Feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
                TableInfo _existingFeed = TableInfo.read(_db, "Feed");
                if (!_infoFeed.equals(_existingFeed)) {
                    return new RoomOpenHelper.ValidationResult(false, "Feed(dralalio.launcher.item_info.feed.FeedEntity).\n Expected:\n" + _infoFeed + "\n Found:\n" + _existingFeed);
                }
                HashMap<String, TableInfo.Column> _columnsContextualProfile = new HashMap<>(5);
                // feed_type is ContextualProfile's single key column, matching its AUTOINCREMENT
                // declaration.
                _columnsContextualProfile.put("feed_type", new TableInfo.Column("feed_type", "INTEGER", true, 1, null, 1));
                _columnsContextualProfile.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                _columnsContextualProfile.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsContextualProfile.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, 1));
                _columnsContextualProfile.put("last_trigger_time", new TableInfo.Column("last_trigger_time", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysContextualProfile = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesContextualProfile = new HashSet<>(1);
                // Mirrors the unique index that keeps each uuid to one profile.
                _indicesContextualProfile.add(new TableInfo.Index("index_ContextualProfile_uuid", true, Arrays.asList("uuid")));
                TableInfo _infoContextualProfile = new TableInfo("ContextualProfile", _columnsContextualProfile, _foreignKeysContextualProfile, _indicesContextualProfile);
                TableInfo _existingContextualProfile = TableInfo.read(_db, "ContextualProfile");
                if (!_infoContextualProfile.equals(_existingContextualProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContextualProfile(dralalio.launcher.contextual.ContextualProfileEntity).\n Expected:\n" + _infoContextualProfile + "\n Found:\n" + _existingContextualProfile);
                }
                HashMap<String, TableInfo.Column> _columnsOc = new HashMap<>(6);
                // date is the only key column of Oc, position 1.
                _columnsOc.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, 1));
                _columnsOc.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsOc.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsOc.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsOc.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                _columnsOc.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysOc = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesOc = new HashSet<>(0);
                TableInfo _infoOc = new TableInfo("Oc", _columnsOc, _foreignKeysOc, _indicesOc);
                TableInfo _existingOc = TableInfo.read(_db, "Oc");
                if (!_infoOc.equals(_existingOc)) {
                    return new RoomOpenHelper.ValidationResult(false, "Oc(dralalio.launcher.usage.OcEntity).\n Expected:\n" + _infoOc + "\n Found:\n" + _existingOc);
                }
                HashMap<String, TableInfo.Column> _columnsShortcut = new HashMap<>(24);
                // false for NOT NULL matches a BLOB declared without NOT NULL. Adding NOT NULL to
                // only one side would fail validation.
                _columnsShortcut.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
                _columnsShortcut.put("icon_not_badged", new TableInfo.Column("icon_not_badged", "BLOB", false, 0, null, 1));
                _columnsShortcut.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
                // Shortcut's key is the autoincrement id, even though several nullable columns
                // come before it in declaration order.
                _columnsShortcut.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsShortcut.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("class_name", new TableInfo.Column("class_name", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("shortcut_id", new TableInfo.Column("shortcut_id", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("launch_intents", new TableInfo.Column("launch_intents", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("original_label", new TableInfo.Column("original_label", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("original_icon", new TableInfo.Column("original_icon", "BLOB", false, 0, null, 1));
                _columnsShortcut.put("original_icon_color", new TableInfo.Column("original_icon_color", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("fallback_app_id", new TableInfo.Column("fallback_app_id", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("icon_res", new TableInfo.Column("icon_res", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("long_label", new TableInfo.Column("long_label", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysShortcut = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesShortcut = new HashSet<>(0);
                TableInfo _infoShortcut = new TableInfo("Shortcut", _columnsShortcut, _foreignKeysShortcut, _indicesShortcut);
                TableInfo _existingShortcut = TableInfo.read(_db, "Shortcut");
                if (!_infoShortcut.equals(_existingShortcut)) {
                    return new RoomOpenHelper.ValidationResult(false, "Shortcut(dralalio.launcher.shortcut.ShortcutEntity).\n Expected:\n" + _infoShortcut + "\n Found:\n" + _existingShortcut);
                }
                HashMap<String, TableInfo.Column> _columnsWidget = new HashMap<>(12);
                _columnsWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsWidget.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsWidget.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0, null, 1));
                _columnsWidget.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsWidget.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
                _columnsWidget.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("alignment", new TableInfo.Column("alignment", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesWidget = new HashSet<>(0);
                TableInfo _infoWidget = new TableInfo("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
                TableInfo _existingWidget = TableInfo.read(_db, "Widget");
                if (!_infoWidget.equals(_existingWidget)) {
                    return new RoomOpenHelper.ValidationResult(false, "Widget(dralalio.launcher.widget.WidgetEntity).\n Expected:\n" + _infoWidget + "\n Found:\n" + _existingWidget);
                }
                HashMap<String, TableInfo.Column> _columnsCustomIcon = new HashMap<>(10);
                _columnsCustomIcon.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
                _columnsCustomIcon.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
                _columnsCustomIcon.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsCustomIcon.put("icon_icon_pack_package_name", new TableInfo.Column("icon_icon_pack_package_name", "TEXT", true, 0, null, 1));
                _columnsCustomIcon.put("icon_resource_name", new TableInfo.Column("icon_resource_name", "TEXT", false, 0, null, 1));
                // Key positions follow the PRIMARY KEY clause, not the declaration order. item_id
                // is 1, item_type is 2, launcher_icon_pack_package_name is 3 and suggestion_index
                // is 4, although launcher_icon_pack_package_name is declared before the other
                // three.
                _columnsCustomIcon.put("launcher_icon_pack_package_name", new TableInfo.Column("launcher_icon_pack_package_name", "TEXT", true, 3, null, 1));
                _columnsCustomIcon.put("suggestion_index", new TableInfo.Column("suggestion_index", "INTEGER", true, 4, null, 1));
                _columnsCustomIcon.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsCustomIcon.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
                _columnsCustomIcon.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 2, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCustomIcon = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCustomIcon = new HashSet<>(2);
                // false marks both CustomIcon indexes as non-unique, matching the plain CREATE
                // INDEX statements.
                _indicesCustomIcon.add(new TableInfo.Index("index_CustomIcon_item_id_item_type", false, Arrays.asList("item_id", "item_type")));
                _indicesCustomIcon.add(new TableInfo.Index("index_CustomIcon_launcher_icon_pack_package_name", false, Arrays.asList("launcher_icon_pack_package_name")));
                TableInfo _infoCustomIcon = new TableInfo("CustomIcon", _columnsCustomIcon, _foreignKeysCustomIcon, _indicesCustomIcon);
                TableInfo _existingCustomIcon = TableInfo.read(_db, "CustomIcon");
                if (!_infoCustomIcon.equals(_existingCustomIcon)) {
                    return new RoomOpenHelper.ValidationResult(false, "CustomIcon(dralalio.launcher.icon.CustomIconEntity).\n Expected:\n" + _infoCustomIcon + "\n Found:\n" + _existingCustomIcon);
                }
                HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<>(6);
                // purchase_token is Purchase's sole key column; jwt is the only nullable column in
                // the table.
                _columnsPurchase.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 1, null, 1));
                _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
                _columnsPurchase.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
                _columnsPurchase.put("jwt", new TableInfo.Column("jwt", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPurchase = new HashSet<>(0);
                TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                TableInfo _existingPurchase = TableInfo.read(_db, "Purchase");
                if (!_infoPurchase.equals(_existingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "Purchase(dralalio.launcher.purchase.PurchaseEntity).\n Expected:\n" + _infoPurchase + "\n Found:\n" + _existingPurchase);
                }
                HashMap<String, TableInfo.Column> _columnsPost = new HashMap<>(7);
                // Post.id is the column VoteOption.post refers to, so its key position matters to
                // the foreign-key check below.
                _columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPost.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsPost.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsPost.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsPost.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, 1));
                _columnsPost.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsPost.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPost = new HashSet<>(0);
                TableInfo _infoPost = new TableInfo("Post", _columnsPost, _foreignKeysPost, _indicesPost);
                TableInfo _existingPost = TableInfo.read(_db, "Post");
                if (!_infoPost.equals(_existingPost)) {
                    return new RoomOpenHelper.ValidationResult(false, "Post(dralalio.launcher.stream.PostEntity).\n Expected:\n" + _infoPost + "\n Found:\n" + _existingPost);
                }
                HashMap<String, TableInfo.Column> _columnsVoteOption = new HashMap<>(3);
                _columnsVoteOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVoteOption.put("post", new TableInfo.Column("post", "INTEGER", true, 0, null, 1));
                _columnsVoteOption.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysVoteOption = new HashSet<>(1);
                // The two CASCADE arguments are the on-delete and on-update actions. Both must
                // match the SQL, where each is CASCADE, or the comparison fails.
                _foreignKeysVoteOption.add(new TableInfo.ForeignKey("Post", "CASCADE", "CASCADE", Arrays.asList("post"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesVoteOption = new HashSet<>(1);
                // The non-unique index on VoteOption.post mirrors index_VoteOption_post, which
                // speeds the cascade lookups by post.
                _indicesVoteOption.add(new TableInfo.Index("index_VoteOption_post", false, Arrays.asList("post")));
                TableInfo _infoVoteOption = new TableInfo("VoteOption", _columnsVoteOption, _foreignKeysVoteOption, _indicesVoteOption);
                TableInfo _existingVoteOption = TableInfo.read(_db, "VoteOption");
                if (!_infoVoteOption.equals(_existingVoteOption)) {
                    return new RoomOpenHelper.ValidationResult(false, "VoteOption(dralalio.launcher.stream.VoteOptionEntity).\n Expected:\n" + _infoVoteOption + "\n Found:\n" + _existingVoteOption);
                }
                HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<>(16);
                _columnsNotification.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsNotification.put("package", new TableInfo.Column("package", "TEXT", true, 0, null, 1));
                _columnsNotification.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                // post_time is key position 2 after key at 1, matching PRIMARY KEY(key,
                // post_time).
                _columnsNotification.put("post_time", new TableInfo.Column("post_time", "INTEGER", true, 2, null, 1));
                _columnsNotification.put("reference_time", new TableInfo.Column("reference_time", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("removed_time", new TableInfo.Column("removed_time", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
                _columnsNotification.put("parent_channel_id", new TableInfo.Column("parent_channel_id", "TEXT", false, 0, null, 1));
                _columnsNotification.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
                _columnsNotification.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, 1));
                // sentiment is the only nullable INTEGER column in Notification; the matching SQL
                // declares it without NOT NULL.
                _columnsNotification.put("sentiment", new TableInfo.Column("sentiment", "INTEGER", false, 0, null, 1));
                _columnsNotification.put("removed_reason", new TableInfo.Column("removed_reason", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                _columnsNotification.put("shortcut_id", new TableInfo.Column("shortcut_id", "TEXT", false, 0, null, 1));
                _columnsNotification.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesNotification = new HashSet<>(0);
                TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
                TableInfo _existingNotification = TableInfo.read(_db, "Notification");
                if (!_infoNotification.equals(_existingNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "Notification(dralalio.launcher.notification.NotificationEntity).\n Expected:\n" + _infoNotification + "\n Found:\n" + _existingNotification);
                }
                HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<>(5);
                // type is declared first but holds key position 2, because Activity's key is
                // (start_time, type).
                _columnsActivity.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
                _columnsActivity.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, 1));
                _columnsActivity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsActivity.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsActivity.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesActivity = new HashSet<>(0);
                TableInfo _infoActivity = new TableInfo("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
                TableInfo _existingActivity = TableInfo.read(_db, "Activity");
                if (!_infoActivity.equals(_existingActivity)) {
                    return new RoomOpenHelper.ValidationResult(false, "Activity(dralalio.launcher.usage.activity.ActivityEntity).\n Expected:\n" + _infoActivity + "\n Found:\n" + _existingActivity);
                }
                // Reached only when all twelve tables match; Room then finishes opening the
                // database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7f513d6efd7543cfe11193aea4c9104b", "e11d5e5feb2c53b246efb9b9c38aa11e");
        // The context and name come from the configuration that Room's builder assembled.
        Context context = config.context;
        String name = config.name;
        // Without a context, the SQLite helper cannot locate the database file, so creation fails
        // early with a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The two trailing flags (no-backup directory, data loss on recovery) are false. The database name may be null here.
        // The supplied factory decides what a null name means.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openHelper, false, false);
        // The factory turns the configuration into a real helper. _openHelper receives its
        // callbacks when the file is first opened, not when this method returns.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override // dralalio.launcher.savesystem.Database
    public UsageEventDao saveDao() {
        if (this.postDaoCache != null) {
            return this.postDaoCache;
        }
        synchronized (this) {
            if (this.postDaoCache == null) {
                this.postDaoCache = new UsageEventDaoImpl(this);
            }
            return this.postDaoCache;
        }
    }

    /**
     * This follows the same lazy single-instance pattern as saveDao. The cached object is a
     * ShortcutDao, returned as RecentTasks.
     */
    @Override // dralalio.launcher.savesystem.Database
    public RecentTasks slotDao() {
        if (this.purchaseDaoCache != null) {
            return this.purchaseDaoCache;
        }
        // The lock and recheck here work exactly as in saveDao.
        synchronized (this) {
            if (this.purchaseDaoCache == null) {
                this.purchaseDaoCache = new ShortcutDao(this);
            }
            return this.purchaseDaoCache;
        }
    }

    /**
     * Empties every table in one transaction. Foreign-key checks are deferred to the commit, so
     * the order of the deletes does not matter.
     */
    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        // Obtaining the writable database opens the file if needed, which runs the open-helper
        // callbacks, including onOpen.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete statements below share this transaction, so either all twelve tables are
            // emptied or none are.
            super.beginTransaction();
            // SQLite resets defer_foreign_keys when each transaction ends, so it must be set
            // inside the transaction it should affect.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            SqlHelper.execSqlAll(_db, "DELETE FROM `App`", "DELETE FROM `Feed`", "DELETE FROM `ContextualProfile`", "DELETE FROM `Oc`", "DELETE FROM `Shortcut`", "DELETE FROM `Widget`");
            SqlHelper.execSqlAll(_db, "DELETE FROM `CustomIcon`", "DELETE FROM `Purchase`", "DELETE FROM `Post`", "DELETE FROM `VoteOption`", "DELETE FROM `Notification`", "DELETE FROM `Activity`");
            // Without this mark, endTransaction rolls back and every row survives.
            super.setTransactionSuccessful();
        } finally {
            // In the finally block, a failed delete still ends the transaction, rolling it back.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file, so the following
            // VACUUM sees the deletes. The cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction, so it runs only when no transaction remains
            // open on this connection.
            if (!_db.inTransaction()) {
                // Rebuilds the file so that the space freed by the deletes is returned rather than
                // kept as free pages.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _hashMap = new HashMap<>();
        _hashMap.put(AppDao.class, Collections.emptyList());
        _hashMap.put(FeedDao.class, Collections.emptyList());
        _hashMap.put(UsageEventDao.class, Collections.emptyList());
        _hashMap.put(RecentTasks.class, Collections.emptyList());
        _hashMap.put(CustomIconDao.class, Collections.emptyList());
        _hashMap.put(EventQueue.class, Collections.emptyList());
        _hashMap.put(ContextualDao.class, Collections.emptyList());
        _hashMap.put(PurchaseDao.class, Collections.emptyList());
        _hashMap.put(NotificationRepository.class, Collections.emptyList());
        _hashMap.put(ActivityDao.class, Collections.emptyList());
        return _hashMap;
    }

    @Override // dralalio.launcher.savesystem.Database
    public EventQueue playerDao() {
        if (this.contextualDaoCache != null) {
            return this.contextualDaoCache;
        }
        synchronized (this) {
            if (this.contextualDaoCache == null) {
                this.contextualDaoCache = new EventQueueImpl(this);
            }
            return this.contextualDaoCache;
        }
    }

    @Override // dralalio.launcher.savesystem.Database
    public AppDao settingsDao() {
        if (this.shortcutDaoCache != null) {
            return this.shortcutDaoCache;
        }
        synchronized (this) {
            if (this.shortcutDaoCache == null) {
                this.shortcutDaoCache = new AppDao_Impl(this);
            }
            return this.shortcutDaoCache;
        }
    }

    @Override // dralalio.launcher.savesystem.Database
    public FeedDao cacheDao() {
        if (this.widgetDaoCache != null) {
            return this.widgetDaoCache;
        }
        synchronized (this) {
            if (this.widgetDaoCache == null) {
                this.widgetDaoCache = new FeedDaoImpl(this);
            }
            return this.widgetDaoCache;
        }
    }

    @Override // dralalio.launcher.savesystem.Database
    public NotificationRepository historyDao() {
        if (this.feedDaoCache != null) {
            return this.feedDaoCache;
        }
        synchronized (this) {
            if (this.feedDaoCache == null) {
                this.feedDaoCache = new NotificationRepositoryImpl(this);
            }
            return this.feedDaoCache;
        }
    }

    @Override // dralalio.launcher.savesystem.Database
    public CustomIconDao statsDao() {
        if (this.customIconDaoCache != null) {
            return this.customIconDaoCache;
        }
        synchronized (this) {
            if (this.customIconDaoCache == null) {
                this.customIconDaoCache = new CustomIconDaoImpl(this);
            }
            return this.customIconDaoCache;
        }
    }

    @Override // dralalio.launcher.savesystem.Database
    public PurchaseDao purchaseDao() {
        if (this.activityDaoCache != null) {
            return this.activityDaoCache;
        }
        synchronized (this) {
            if (this.activityDaoCache == null) {
                this.activityDaoCache = new PurchaseDao_Impl(this);
            }
            return this.activityDaoCache;
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "App", "Feed", "ContextualProfile", "Oc", "Shortcut", "Widget", "CustomIcon", "Purchase", "Post", "VoteOption", "Notification", "Activity");
    }
}
