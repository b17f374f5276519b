/*
 * A one-argument callback that casts its argument to a SupportSQLiteDatabase and passes two
 * ordered batches of SQL to ToastHelper.execute. The first batch changes the columns of Feed, Oc
 * and Shortcut; the second creates the new tables and their indexes.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The upgrade from the tables DatabaseUpgrade makes to the current schema (Database_Impl's): the
 * columns added and dropped since, and the tables that came later, made as Database_Impl makes
 * them. Rows already stored stay; the new columns start at their defaults.
 */
public final class SchemaCatchUp extends LambdaBase implements Callback {
    public static final SchemaCatchUp INSTANCE = new SchemaCatchUp();

    public SchemaCatchUp() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) obj;
        // The ALTER statements have no existence guard, so this batch expects tables that lack the
        // added columns and still hold the dropped ones. Every added NOT NULL column carries
        // DEFAULT 0, which SQLite requires when it adds such a column to a table that has rows.
        // The added BLOB and TEXT columns start as NULL.
        ToastHelper.execute(db,
                "ALTER TABLE Feed ADD COLUMN flags INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE Oc ADD COLUMN time_zone_offset INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE Oc ADD COLUMN duration INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE Shortcut ADD COLUMN icon_not_badged BLOB",
                "ALTER TABLE Shortcut ADD COLUMN original_label TEXT",
                "ALTER TABLE Shortcut ADD COLUMN original_icon BLOB",
                "ALTER TABLE Shortcut ADD COLUMN original_icon_color INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE Shortcut DROP COLUMN custom_icon",
                "ALTER TABLE Shortcut DROP COLUMN custom_icon_color",
                "ALTER TABLE Shortcut DROP COLUMN disabled_message",
                "ALTER TABLE Shortcut DROP COLUMN disabled_reason");
        // Every CREATE uses IF NOT EXISTS, so tables and indexes already present are left alone.
        // The keys shape the rows: CustomIcon keeps one row per item, type, icon pack and
        // suggestion index; Notification keeps a separate row for each post_time of one key;
        // Activity rows are unique by start_time and type; VoteOption rows follow their Post
        // through the declared update and delete cascades; and ContextualProfile's uuid is unique.
        ToastHelper.execute(db,
                "CREATE TABLE IF NOT EXISTS `ContextualProfile` (`feed_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `flags` INTEGER NOT NULL, `creation_time` INTEGER NOT NULL, `last_trigger_time` INTEGER NOT NULL)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_ContextualProfile_uuid` ON `ContextualProfile` (`uuid`)",
                "CREATE TABLE IF NOT EXISTS `CustomIcon` (`icon` BLOB, `icon_color` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_icon_pack_package_name` TEXT NOT NULL, `icon_resource_name` TEXT, `launcher_icon_pack_package_name` TEXT NOT NULL, `suggestion_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `item_type`, `launcher_icon_pack_package_name`, `suggestion_index`))",
                "CREATE INDEX IF NOT EXISTS `index_CustomIcon_item_id_item_type` ON `CustomIcon` (`item_id`, `item_type`)",
                "CREATE INDEX IF NOT EXISTS `index_CustomIcon_launcher_icon_pack_package_name` ON `CustomIcon` (`launcher_icon_pack_package_name`)",
                "CREATE TABLE IF NOT EXISTS `Purchase` (`purchase_token` TEXT NOT NULL, `sku` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `order_id` TEXT NOT NULL, `jwt` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`purchase_token`))",
                "CREATE TABLE IF NOT EXISTS `Post` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `img_url` TEXT, `content` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `VoteOption` (`id` INTEGER NOT NULL, `post` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`post`) REFERENCES `Post`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_VoteOption_post` ON `VoteOption` (`post`)",
                "CREATE TABLE IF NOT EXISTS `Notification` (`key` TEXT NOT NULL, `package` TEXT NOT NULL, `user` INTEGER NOT NULL, `post_time` INTEGER NOT NULL, `reference_time` INTEGER NOT NULL, `removed_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `channel_id` TEXT, `parent_channel_id` TEXT, `channel_name` TEXT, `importance` INTEGER NOT NULL, `sentiment` INTEGER, `removed_reason` INTEGER NOT NULL, `category` TEXT, `shortcut_id` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`key`, `post_time`))",
                "CREATE TABLE IF NOT EXISTS `Activity` (`type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `type`))");
        return Unit.INSTANCE;
    }
}
