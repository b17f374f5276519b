/*
 * Runs the launcher's storage through Robolectric starts of the application and checks what its
 * database holds afterwards. Each test installs packages through shadows and gets the component
 * hub from LauncherApplication.from. It then lets pending work finish with settle before reading
 * the app and usage tables by package, class and user serial number. restart closes the database
 * before ending and recreating the application, so the next hub reopens the stored file.
 * Cold-start tests repeat those steps by hand and put installs or removals between the stop and
 * the start. Home-screen checks build HomeActivity, lay its window out and compare the order of
 * the collected texts.
 */
package dralalio.launcher.savesystem;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.LauncherApps;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.os.UserManager;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.launcher.FeedItemIdentifier;
import app.launcher.ItemUsageCount;
import app.launcher.UsageEvent;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.ui.HomeActivity;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.core.LauncherApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's storage as the program's start opens it: upgrades, package changes, usage, restarts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageStartTest {
    /**
     * The Robolectric application of the current test; tests change its packages, preferences and
     * LauncherApps shadow, and restart it in place.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Ends the application as the system does and starts it again: a new hub on the stored data. */
    public static LauncherReceiverSetup restart(Application app) {
        // The database is closed before onTerminate so the recreated application opens the stored
        // file afresh, and settle lets that start's work finish before the hub is returned.
        LauncherApplication.from(app).database.close();
        app.onTerminate();
        app.onCreate();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        settle();
        return components;
    }

    @Test
    public void aDatabaseOfTheFirstSchemaIsUpgradedAtStartWithItsRows() {
        // Mail is installed so the hand-written row below names a package the device still has
        // when the upgraded database is started on.
        install(app, "org.example.mail", "Mail");
        LauncherApplication.from(app);
        // the start-up work is done with the database before it is closed and replaced
        settle();
        // Closed before the file is deleted; the file is then rebuilt from nothing with only the
        // first schema's tables and indexes listed below.
        LauncherApplication.from(app).database.close();
        File file = app.getDatabasePath("launcher.db");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Row 5 of AppEntity is Mail's, and the single OcEntity row points at id 5 with the
        // current time, so after the upgrade it must show up as a usage of item 5.
        for (String sql : new String[] {
                "CREATE TABLE AppEntity (id INTEGER PRIMARY KEY, package_name TEXT NOT NULL, class_name TEXT NOT NULL, flags INTEGER, icon_color_vibrant INTEGER, version_code INTEGER, install_date INTEGER, added_to_db_date INTEGER, last_updated_date INTEGER, usage_rank INTEGER, rank INTEGER, app_type INTEGER, modified_icon BLOB, label TEXT, corrected_label TEXT)",
                "CREATE UNIQUE INDEX index_AppEntity_package_name_class_name ON AppEntity (package_name, class_name)",
                "CREATE TABLE ShortcutEntity (id INTEGER PRIMARY KEY)", "CREATE TABLE WidgetEntity (id INTEGER PRIMARY KEY)",
                "CREATE TABLE NSCEntity (id INTEGER PRIMARY KEY, shortcut_id TEXT)",
                "CREATE INDEX index_NShortcutEntity_shortcut_id ON NSCEntity (shortcut_id)",
                "CREATE TABLE FeedEntity (feed_type INTEGER, feed_index INTEGER, id INTEGER, type INTEGER)",
                "CREATE TABLE OcEntity (date INTEGER, id INTEGER)",
                "INSERT INTO AppEntity VALUES (5, 'org.example.mail', 'org.example.mail.MainActivity', 0, 255, 1, 10, 20, 30, 9, 2, 1, x'0102', 'Mail', 'mail')",
                "INSERT INTO OcEntity VALUES (" + System.currentTimeMillis() + ", 5)"}) {
            old.execSQL(sql);
        }
        // Version 1 makes the next open run every upgrade step from the first schema, since an
        // older stored version is upgraded by the open helper.
        old.setVersion(1);
        old.close();

        Database database = restart(app).database;
        long serial = app.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        // The upgraded row keeps its id 5 and is now found by package, class and this user's
        // serial number.
        assertEquals(Integer.valueOf(5), database.appDao().getIdByKey("org.example.mail", "org.example.mail.MainActivity", serial));
        // The time range 0 to Long.MAX_VALUE takes every stored usage, so the first entry must be
        // the one carried over from OcEntity.
        ItemUsageCount[] used = database.usageDao().getTopItems(0, Long.MAX_VALUE);
        assertEquals(5, used[0].event.item.id);
        // Reading the version through the open helper shows the file was moved up to 48, not only
        // opened.
        assertEquals(48, database.getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void anAppInstalledOrRemovedWhileRunningIsAddedToOrDeletedFromTheAppTable() {
        // The hub is taken before Notes is installed, so its start-up scan has already run without
        // it.
        Database database = LauncherApplication.from(app).database;
        settle();
        long serial = app.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        install(app, "org.example.notes", "Notes");
        // Right after the install the table still lacks Notes: the row comes only once the
        // package-added callback below is delivered.
        assertNull(database.appDao().getIdByKey("org.example.notes", "org.example.notes.MainActivity", serial));
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageAdded("org.example.notes");
        settle();
        assertNotNull(database.appDao().getIdByKey("org.example.notes", "org.example.notes.MainActivity", serial));
        // The package leaves the package manager before the removal is announced, so the callback
        // meets a device that no longer has it; the row must then be gone.
        shadowOf(app.getPackageManager()).removePackage("org.example.notes");
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageRemoved("org.example.notes");
        settle();
        assertNull(database.appDao().getIdByKey("org.example.notes", "org.example.notes.MainActivity", serial));
    }

    @Test
    public void appsUsedMostShowOnHomeInOrderAndAnOpenFromThereIsRecorded() {
        String[][] apps = {{"org.example.mail", "Mail"}, {"org.example.maps", "Maps"}, {"org.example.camera", "Camera"}};
        for (String[] entry : apps) {
            install(app, entry[0], entry[1]);
        }
        Database database = LauncherApplication.from(app).database;
        settle();
        long serial = app.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        long day = 86_400_000L, now = System.currentTimeMillis();
        // Earlier days' opens: Camera on four days, Mail on three, Maps once.
        int[] uses = {3, 1, 4};
        // uses follows the order of apps: Mail 3 events, Maps 1, Camera 4, one per earlier day d,
        // each app shifted by a minutes so no two share a time; Camera (a = 2) on day 2 is at now
        // - 2 days - 2 minutes.
        for (int a = 0; a < apps.length; a++) {
            int id = database.appDao().getIdByKey(apps[a][0], apps[a][0] + ".MainActivity", serial);
            for (int d = 1; d <= uses[a]; d++) {
                database.usageDao().insert(new UsageEvent(now - d * day - a * 60_000L, 0, 0, new FeedItemIdentifier(id, 0), 1));
            }
        }
        // Built after the events are stored so the home screen reads them at its first start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        // Camera (4 opens) must come before Mail (3), and Maps, opened once, must be left out.
        assertTrue(texts.toString(), texts.contains("Mail") && texts.indexOf("Camera") < texts.indexOf("Mail") && !texts.contains("Maps"));

        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "Mail", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The Mail text sits in a child view; the walk climbs to the nearest ancestor with a click
        // listener, the row that opens the app.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
        assertEquals(new ComponentName("org.example.mail", "org.example.mail.MainActivity"), shadowOf(app).getNextStartedActivity().getComponent());
        // The tap records one more Mail event: three earlier opens plus this one give 4 within the
        // last ten days, while the id check skips the other apps' counts.
        int mail = database.appDao().getIdByKey("org.example.mail", "org.example.mail.MainActivity", serial);
        int opens = 0;
        for (ItemUsageCount count : database.usageDao().getTopItems(now - 10 * day, Long.MAX_VALUE)) {
            opens += count.event.item.id == mail ? count.count : 0;
        }
        assertEquals(4, opens);
    }

    @Test
    public void favoritesPickedBeforeARestartShowInTheirOrderAfterIt() {
        for (String[] entry : new String[][] {{"org.example.mail", "Mail"}, {"org.example.maps", "Maps"}, {"org.example.camera", "Camera"}}) {
            install(app, entry[0], entry[1]);
        }
        LauncherReceiverSetup components = LauncherApplication.from(app);
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        settle();
        // Camera then Mail go into the first favorites node; the order of these two calls is the
        // order asserted after the restart.
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.camera"));
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.mail"));
        // Lets the additions be stored before restart closes the database.
        settle();
        restart(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        // Maps was installed but never picked, so it must not appear among the favorites.
        assertTrue(texts.toString(), texts.contains("Camera") && texts.indexOf("Camera") < texts.indexOf("Mail") && !texts.contains("Maps"));
    }

    @Test
    public void anAppInstalledWhileTheLauncherWasStoppedIsRecordedAtItsNextStart() {
        install(app, "org.example.mail", "Mail");
        // The database is closed and pending work settled before onTerminate, as in restart, but
        // the application stays stopped while Notes is installed.
        LauncherApplication.from(app).database.close();
        settle();
        app.onTerminate();
        install(app, "org.example.notes", "Notes");
        // Not a first start again: the stored apps are checked against the installed ones.
        assertEquals(1, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getInt("dralalio.launcher.key.BOOT_STATE", 0));
        // No package-added callback is sent for Notes, so its row can only come from the check
        // made by this start.
        app.onCreate();
        Database database = LauncherApplication.from(app).database;
        settle();
        long serial = app.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        assertNotNull(database.appDao().getIdByKey("org.example.notes", "org.example.notes.MainActivity", serial));
    }

    @Test
    public void anAppGoneWhileTheLauncherWasStoppedIsKeptDisabledAtItsNextStart() {
        install(app, "org.example.mail", "Mail");
        install(app, "org.example.maps", "Maps");
        // Maps is a favorite before the launcher stops.
        LauncherReceiverSetup before = LauncherApplication.from(app);
        settle();
        // Maps becomes a favorite so the later check also covers the home's favorites.
        before.gridSaver.firstNode.addItem(HomeScreenStartTest.item(before, "org.example.maps"));
        settle();
        before.database.close();
        settle();
        app.onTerminate();
        ((com.google.common.collect.Multimap<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowLauncherApps.class, "activityList")).clear();
        shadowOf(app.getPackageManager()).removePackage("org.example.maps");
        install(app, "org.example.mail", "Mail");
        app.onCreate();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        settle();
        long serial = app.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        Integer maps = components.database.appDao().getIdByKey("org.example.maps", "org.example.maps.MainActivity", serial);
        // Kept, marked disabled (0x200): it is removed only after two weeks missing.
        assertEquals(0x200, components.database.appDao().findById(maps).flags & 0x200);
        // Not listed: the home (its favorites too) and all apps show Mail only.
        HomeActivity home = HomeScreenStartTest.startHome().get();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), texts);
        // Opens the profile manager's item and adds its texts to the home's, so Maps must be
        // missing from both screens.
        components.profileManager.open(components.profileManager.itemInfo);
        settle();
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Mail") && !texts.contains("Maps"));

        // Installed again (the package-added broadcast), then a restart: Maps is listed in all apps again.
        install(app, "org.example.maps", "Maps");
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageAdded("org.example.maps");
        settle();
        // The expected item is built from the restarted hub so it is compared with that hub's
        // filtered list.
        LauncherReceiverSetup after = restart(app);
        assertTrue(after.gridSaver.apps.getFilteredItems().contains(HomeScreenStartTest.item(after, "org.example.maps")));
    }
}
