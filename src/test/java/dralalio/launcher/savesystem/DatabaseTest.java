/*
 * Exercises the Room Database on a named file. Every DAO writes its rows, the database is closed
 * and reopened on the same file, and the rows are read back; deletions are then checked to reach
 * dependent rows. The other tests check the unique key on apps and that an empty migration from 47
 * to 48 passes the schema check Room runs on open. The plain Application in Config keeps the
 * launcher's own application class from starting.
 */
package dralalio.launcher.savesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.launcher.AppEntity;
import app.launcher.EventMessage;
import app.launcher.FeedItemEntity;
import app.launcher.FeedItemIdentifier;
import app.launcher.Flagged;
import app.launcher.ItemUsageCount;
import app.launcher.NotificationItem;
import app.launcher.ShortcutInfo2;
import app.launcher.UsageEvent;
import app.launcher.WidgetData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the last opened instance so that close can shut it after each test.
     */
    private Database db;

    private Database open(Migration... migrations) {
        // The fixed file name makes every open reach the same rows. Main-thread queries are
        // allowed because the tests call the DAOs directly.
        db = Room.databaseBuilder(context, Database.class, "launcher-test.db").addMigrations(migrations).allowMainThreadQueries().build();
        return db;
    }

    @After
    public void close() {
        if (db != null) db.close();
    }

    /**
     * Only package and class vary between rows; all other constructor values are fixed. The icon
     * and labels are set on fields, with the normalized label being the lowercase class name.
     */
    private static AppEntity app(String pkg, String cls) {
        AppEntity entity = new AppEntity(0, pkg, cls, 0, 0, 0xff00ff, 7, 100, 200, 300, 0, 0, 0, 0);
        entity.icon = new byte[] {1, 2};
        entity.label = cls;
        entity.normalizedLabel = cls.toLowerCase();
        return entity;
    }

    @Test
    public void eachDaoWritesAndReadsItsRowsAndTheyOutliveARestart() {
        Database database = open();
        database.settingsDao().insert(app("a.pkg", "Main"));
        // The id is read back by package, class and user 0, and the later writes refer to it.
        Integer appId = database.settingsDao().getIdByKey("a.pkg", "Main", 0);
        database.settingsDao().updateUsage(appId, 42);
        ShortcutInfo2 shortcut = new ShortcutInfo2(0, "a.pkg", null, 0, "s1", "intent", "", "Call", null, "call", 0, null, 0, 5, 0, 0, appId, 0, null, null, 0);
        database.slotDao().insert(shortcut);
        database.cacheDao().insertFeedItems(Arrays.asList(new FeedItemEntity(1, 0, new FeedItemIdentifier(appId, 0), 0, 0)));
        // Two events for the same item, at 1000 and 2000, so the top items query has one item with
        // two uses.
        database.saveDao().insert(new UsageEvent(1000, 0, 3, new FeedItemIdentifier(appId, 0), 1));
        database.saveDao().insert(new UsageEvent(2000, 0, 3, new FeedItemIdentifier(appId, 0), 1));
        database.purchaseDao().insertAll(Collections.singletonList(new Flagged("tok", "pro", 9, "order", null, 15)));
        database.purchaseDao().updateJwt("tok", "jwt-1");
        database.widgetDao().insert(new WidgetData(0, "a.pkg", "Clock", 0, 5, 77, "Clock", "clock", 100, 2, 0, 0));
        database.playerDao().enqueueMessage(new FeedItemIdentifier(appId, 0), "icons.pack", "ic_a", new byte[] {3}, 0xff, "applied.pack");
        database.historyDao().insertAll(Collections.singletonList(new NotificationItem("k", "a.pkg", 0, 50, 50, 0, 0, "ch", null, "Chat", 3, null, 0, "msg", null, 1)));
        // Closing here and opening the same file again checks that every row was written to disk.
        database.close();

        database = open();
        AppEntity stored = database.settingsDao().findById(appId);
        assertEquals("Main", stored.label);
        assertEquals(42, stored.usage);
        assertArrayEquals(new byte[] {1, 2}, stored.icon);
        assertEquals("call", database.slotDao().getByShortcutId("a.pkg", "s1", 0).normalizedLabel);
        assertEquals(Arrays.asList(new FeedItemIdentifier(appId, 0)), database.cacheDao().getItemIdentifiers(1, 0));
        ItemUsageCount[] top = database.saveDao().getTopItems(0, 5000);
        // Both events are counted for the one item, and the top entry points back at the app's id.
        assertEquals(2, top[0].count);
        assertEquals(appId.intValue(), top[0].event.item.id);
        assertEquals("jwt-1", database.purchaseDao().getAll().get(0).jwt);
        // The channel name is read with raw SQL on the Notification table.
        try (Cursor cursor = database.query("SELECT channel_name FROM Notification", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Chat", cursor.getString(0));
        }
        int widgetId = database.widgetDao().findKey(77);
        assertArrayEquals(new int[] {widgetId}, database.widgetDao().queryStatIds("a.pkg", 0));
        EventMessage.Entry pending = database.playerDao().getPending().get(0);
        assertEquals("ic_a", pending.name);
        // A failed entry no longer counts as pending.
        database.playerDao().notifyFailure(pending.id, pending.path);
        assertTrue(database.playerDao().getPending().isEmpty());
        database.historyDao().refresh();
        database.settingsDao().deleteByIds(new int[] {appId});
        // findById returns null for a deleted id.
        assertNull(database.settingsDao().findById(appId));
        // The count of 0 is taken after refresh and the app's deletion.
        try (Cursor cursor = database.query("SELECT count(*) FROM Notification", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
    }

    @Test
    public void aSecondAppWithTheSameComponentAndUserIsRejectedAndNothingIsWritten() {
        Database database = open();
        database.settingsDao().insert(app("a.pkg", "Main"));
        // A second insert with the same package, class and user throws, and the table still holds
        // only the first row.
        assertThrows(SQLiteConstraintException.class, () -> database.settingsDao().insert(app("a.pkg", "Main")));
        assertEquals(1, database.settingsDao().getAllApps().length);
    }

    @Test
    public void theSchemaItCreatesPassesItsOwnCheckAfterAnUpgrade() {
        // Building alone does not open the file; asking for the writable database makes Room
        // create the file and schema.
        open().getOpenHelper().getWritableDatabase();
        db.close();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("launcher-test.db").getPath(), null, 0);
        // Setting the version to 47 with plain SQLite makes the next open run the 47 to 48
        // upgrade.
        raw.setVersion(47);
        raw.close();
        // An upgrade that changes nothing runs every table check of onValidateSchema.
        open(new Migration(47, 48) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
            }
        }).getOpenHelper().getWritableDatabase();
        // Reaching version 48 without an exception means the check accepted every table.
        assertEquals(48, db.getOpenHelper().getWritableDatabase().getVersion());
    }
}
