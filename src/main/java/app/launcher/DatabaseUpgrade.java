/*
 * Runs as a one-argument callback that moves a SQLite database from the old *Entity tables to new
 * Feed, App, Widget, Shortcut and Oc tables. It first creates the new tables, then copies rows out
 * of FeedEntity, AppEntity and OcEntity, renaming columns on the way. It then remaps one feed id,
 * drops the old tables, and finally indexes App. The copies must run before the drops, or the
 * source rows are gone. INSTANCE is a shared instance, since the class keeps no state.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseUpgrade extends LambdaBase implements Callback {
    public static final DatabaseUpgrade INSTANCE = new DatabaseUpgrade();

    public DatabaseUpgrade() {
        super(1);
    }

    @Override // app.launcher.Callback
    public Object invoke(Object obj) {
        // Any argument other than a SupportSQLiteDatabase fails here with a ClassCastException.
        SupportSQLiteDatabase payload = (SupportSQLiteDatabase) obj;
        // IF NOT EXISTS lets a run over tables that are already present go on without failing at
        // creation.
        ToastHelper.execute(payload,
                "CREATE TABLE IF NOT EXISTS Feed ( 'id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL,'item_index' INTEGER NOT NULL, PRIMARY KEY('id','type','item_index'))",
                "CREATE TABLE IF NOT EXISTS App ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB NOT NULL, 'icon_color' INTEGER NOT NULL, 'version_code' 'INTEGER' NOT NULL, 'install_date' INTEGER NOT NULL, 'added_to_db_date' INTEGER NOT NULL, 'last_updated_date' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'categories' INTEGER NOT NULL, 'store_cat' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'rank' INTEGER NOT NULL, PRIMARY KEY(id))",
                "CREATE TABLE IF NOT EXISTS Widget ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'widget_id' INTEGER NOT NULL, 'width' INTEGER NOT NULL, 'height' INTEGER NOT NULL, 'alignment' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS Shortcut( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT, 'user' INTEGER NOT NULL, 'shortcut_id' TEXT NOT NULL, 'launch_intents' TEXT NOT NULL, 'categories' TEXT NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB, 'icon_color' INTEGER NOT NULL, 'custom_icon' BLOB, 'custom_icon_color' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'fallback_app_id' INTEGER NOT NULL, 'app_id' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'icon_res' TEXT, 'long_label' TEXT, 'rank' INTEGER NOT NULL, 'disabled_message' TEXT, 'disabled_reason' INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // In Feed, the old feed_type becomes id and type is fixed at 0. App takes
        // icon_color_vibrant, usage_rank, app_type, modified_icon and corrected_label into
        // icon_color, usage, categories, icon and normalized_label, with store_cat set to 0. Oc
        // rows get item_type 0 and flags 1.
        ToastHelper.execute(payload,
                "CREATE TABLE IF NOT EXISTS Oc ( 'date' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('date'))",
                "INSERT INTO Feed (id, type, item_index, item_id, item_type) SELECT feed_type, 0, feed_index, id, type FROM FeedEntity",
                "INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, last_updated_date, usage ,rank, store_cat, categories,icon,label,normalized_label) SELECT id, package_name, class_name, user, flags, icon_color_vibrant, version_code, install_date, added_to_db_date, last_updated_date, usage_rank, rank, 0, app_type, modified_icon, label, corrected_label FROM AppEntity",
                "INSERT INTO Oc (date, item_id, item_type, flags) SELECT date, id, 0, 1 FROM OcEntity");
        // Feed rows copied with id 24 become id 7. A row already holding id 7 with the same type
        // and item_index would clash on the primary key.
        ToastHelper.execute(payload, "UPDATE Feed SET id = 7 WHERE id = 24",
                "DROP TABLE AppEntity", "DROP TABLE FeedEntity", "DROP TABLE WidgetEntity");
        // The unique index comes after the copy, so any duplicate (package_name, class_name, user)
        // among the copied App rows makes this last step fail.
        ToastHelper.execute(payload, "DROP TABLE NSCEntity",
                "DROP TABLE ShortcutEntity", "DROP TABLE OcEntity",
                "CREATE UNIQUE INDEX app_entity_pcu_index ON App (package_name, class_name, user)");
        return Unit.INSTANCE;
    }
}
