/*
 * Builds small SQLite databases from schema statements and runs the app's migrations on them.
 * UserColumnMigration adds a user column to the old AppEntity table. The upgrade run through
 * ConsumerWrapper from version 1 to 2 copies the *Entity tables into new tables and drops them.
 * Each test starts from a fresh database made by database and checks the migrated rows and
 * constraints with plain SQL queries.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Process;
import android.os.UserManager;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationTest {
    /**
     * Robolectric's application context, used both to open the databases and to read the profile's
     * serial number.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A database holding the old *Entity tables, before rows had a user. */
    private SupportSQLiteDatabase oldDatabase() {
        return database("CREATE TABLE AppEntity (id INTEGER PRIMARY KEY, package_name TEXT NOT NULL, class_name TEXT NOT NULL)",
                "CREATE UNIQUE INDEX index_AppEntity_package_name_class_name ON AppEntity (package_name, class_name)",
                "CREATE TABLE ShortcutEntity (id INTEGER PRIMARY KEY)", "CREATE TABLE WidgetEntity (id INTEGER PRIMARY KEY)",
                "CREATE TABLE NSCEntity (id INTEGER PRIMARY KEY)", "INSERT INTO AppEntity VALUES (1, 'a.pkg', 'Main')");
    }

    /** The *Entity tables with a user column, as the table-per-kind upgrade finds them. */
    private SupportSQLiteDatabase entityDatabase(String... rows) {
        // The columns are those the upgrade reads; the given rows are inserted right after the
        // schema is created.
        SupportSQLiteDatabase db = database("CREATE TABLE AppEntity (id INTEGER PRIMARY KEY, package_name TEXT, class_name TEXT, user INTEGER, flags INTEGER, icon_color_vibrant INTEGER, version_code INTEGER, install_date INTEGER, added_to_db_date INTEGER, last_updated_date INTEGER, usage_rank INTEGER, rank INTEGER, app_type INTEGER, modified_icon BLOB, label TEXT, corrected_label TEXT)",
                "CREATE TABLE FeedEntity (feed_type INTEGER, feed_index INTEGER, id INTEGER, type INTEGER)", "CREATE TABLE OcEntity (date INTEGER, id INTEGER)",
                "CREATE TABLE ShortcutEntity (id INTEGER)", "CREATE TABLE WidgetEntity (id INTEGER)", "CREATE TABLE NSCEntity (id INTEGER)");
        ToastHelper.execute(db, rows);
        return db;
    }

    private SupportSQLiteDatabase database(String... schema) {
        // Version 1 with an empty onUpgrade, so the schema statements are handed to
        // ToastHelper.execute only when the database is created.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                ToastHelper.execute(db, schema);
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // No name is set in the configuration, so the helper opens an in-memory database and each
        // call starts empty.
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).callback(callback).build()).getWritableDatabase();
    }

    @Test
    public void userColumnGivesOldRowsThisProfileAndMakesComponentsUniquePerUser() {
        SupportSQLiteDatabase db = oldDatabase();
        new UserColumnMigration(context).invoke(db);
        // The serial number of the current user profile, which the migration writes into the
        // existing row.
        long serial = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(Process.myUserHandle());
        try (Cursor cursor = db.query("SELECT user FROM AppEntity WHERE id = 1")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(serial, cursor.getLong(0));
        }
        // The same component may now be stored once per user, and only once.
        String insert = "INSERT INTO AppEntity (id, package_name, class_name, user) VALUES (?, 'a.pkg', 'Main', ?)";
        // A serial one higher stands for another user, so the same package and class are accepted.
        db.execSQL(insert, new Object[] {2, serial + 1});
        // A second row for the same user breaks the unique index, which now includes the user.
        assertThrows(SQLiteConstraintException.class,
                () -> db.execSQL(insert, new Object[] {3, serial}));
    }

    /**
     * One app row with a distinct value in each column; usage_rank 9, the two-byte modified_icon
     * and corrected_label main are the three values the upgrade test reads back.
     */
    private static final String APP_ROW = "INSERT INTO AppEntity SELECT 5, 'a.pkg', 'Main', 0, 0, 255, 3, 10, 20, 30, 9, 2, 1, x'0102', 'Main', 'main'";

    @Test
    public void upgradeMovesTheEntityTablesIntoTheNewOnesAndDropsThem() {
        // One feed row and one OcEntity row refer to app id 5.
        SupportSQLiteDatabase db = entityDatabase(APP_ROW, "INSERT INTO FeedEntity VALUES (24, 0, 5, 0)", "INSERT INTO OcEntity VALUES (1000, 5)");
        new ConsumerWrapper(1, 2, DatabaseUpgrade.INSTANCE).migrate(db);
        // In the new App table, usage comes from usage_rank, normalized_label from
        // corrected_label, and icon from modified_icon, kept as its two bytes.
        try (Cursor cursor = db.query("SELECT usage, normalized_label, length(icon) FROM App WHERE id = 5")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(9, cursor.getInt(0));
            assertEquals("main", cursor.getString(1));
            assertEquals(2, cursor.getInt(2));
        }
        // The feed row moves to Feed with id 7 and keeps item_id 5.
        try (Cursor cursor = db.query("SELECT id, item_id FROM Feed")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(7, cursor.getInt(0));
            assertEquals(5, cursor.getInt(1));
        }
        // No table whose name ends in Entity is left.
        try (Cursor cursor = db.query("SELECT count(*) FROM sqlite_master WHERE name LIKE '%Entity'")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
    }

    @Test
    public void upgradeFailsOnTwoAppRowsForOneComponentAndUser() {
        // Copies row 5 as row 6 with the same package, class and user, so two rows name one
        // component for one user.
        SupportSQLiteDatabase db = entityDatabase(APP_ROW, "INSERT INTO AppEntity SELECT 6, package_name, class_name, user, flags, icon_color_vibrant, version_code, install_date, added_to_db_date, last_updated_date, usage_rank, rank, app_type, modified_icon, label, corrected_label FROM AppEntity");
        // The upgrade then stops with SQLiteConstraintException.
        assertThrows(SQLiteConstraintException.class, () -> new ConsumerWrapper(1, 2, DatabaseUpgrade.INSTANCE).migrate(db));
    }
}
