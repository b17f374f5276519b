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
    private final Context context = RuntimeEnvironment.getApplication();

    /** A database holding the old *Entity tables, before rows had a user. */
    private SupportSQLiteDatabase oldDatabase() {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                ToastHelper.execute(db, "CREATE TABLE AppEntity (id INTEGER PRIMARY KEY, package_name TEXT NOT NULL, class_name TEXT NOT NULL)",
                        "CREATE UNIQUE INDEX index_AppEntity_package_name_class_name ON AppEntity (package_name, class_name)",
                        "CREATE TABLE ShortcutEntity (id INTEGER PRIMARY KEY)", "CREATE TABLE WidgetEntity (id INTEGER PRIMARY KEY)",
                        "CREATE TABLE NSCEntity (id INTEGER PRIMARY KEY)", "INSERT INTO AppEntity VALUES (1, 'a.pkg', 'Main')");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).callback(callback).build()).getWritableDatabase();
    }

    @Test
    public void userColumnGivesOldRowsThisProfileAndMakesComponentsUniquePerUser() {
        SupportSQLiteDatabase db = oldDatabase();
        new UserColumnMigration(context).invoke(db);
        long serial = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(Process.myUserHandle());
        try (Cursor cursor = db.query("SELECT user FROM AppEntity WHERE id = 1")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(serial, cursor.getLong(0));
        }
        // The same component may now be stored once per user, and only once.
        String insert = "INSERT INTO AppEntity (id, package_name, class_name, user) VALUES (?, 'a.pkg', 'Main', ?)";
        db.execSQL(insert, new Object[] {2, serial + 1});
        assertThrows(SQLiteConstraintException.class,
                () -> db.execSQL(insert, new Object[] {3, serial}));
    }
}
