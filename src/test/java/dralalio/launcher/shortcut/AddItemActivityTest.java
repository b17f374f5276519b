/*
 * Tests how AddItemActivity handles the system's pin-request intents. Each request is a
 * LauncherApps.PinItemRequest built by hand around an IPinItemRequest that plays the system's
 * side. The shortcut test confirms the dialog, waits for the launcher to react, then checks the
 * grid, the shortcut table, the return to home and the state after a restart. The widget test
 * registers an installed provider and lets the launcher bind widgets, then compares the header
 * slot's widget id with the one passed back through accept. The last test sends no request and
 * expects the activity to finish.
 */
package dralalio.launcher.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import app.launcher.LauncherItem;
import app.launcher.LauncherReceiverSetup;
import app.launcher.WidgetItem;
import dralalio.launcher.R;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.core.LauncherApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** An app asks to pin one of its shortcuts; the system hands the request to AddItemActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {
    /**
     * Package used both for the installed app and for the context the shortcut is built in.
     */
    static final String MAIL = "org.example.mail";

    @Test
    public void aConfirmedPinRequestStoresTheShortcutOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = HomeScreenStartTest.install(app, MAIL, "Mail");
        LauncherApps launcherApps = app.getSystemService(LauncherApps.class);
        LauncherReceiverSetup components = LauncherApplication.from(app);

        // Built in the mail app's package context so the shortcut belongs to that package; the 48
        // by 48 bitmap and the send intent give it an icon and a target.
        ShortcutInfo compose = new ShortcutInfo.Builder(app.createPackageContext(MAIL, 0), "compose")
                .setShortLabel("Compose")
                .setIcon(Icon.createWithBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))).setActivity(main).setIntent(new Intent(Intent.ACTION_SEND)).build();
        // The system's side of the request: accepting it pins the shortcut and tells the launchers.
        IPinItemRequest system = new IPinItemRequest() {
            // Set once accept runs, which turns isValid false, so the request can be accepted only
            // once.
            boolean accepted;
            public boolean isValid() { return !accepted; }
            public boolean accept(Bundle options) {
                accepted = true;
                // The shortcut gets flag value 2 through its hidden addFlags method, then is added
                // to the LauncherApps shadow as a dynamic shortcut.
                ReflectionHelpers.callInstanceMethod(compose, "addFlags", ClassParameter.from(int.class, 2));
                shadowOf(launcherApps).addDynamicShortcut(compose);
                return true;
            }
            public ShortcutInfo getShortcutInfo() { return compose; }
            // A shortcut request carries no widget, so this and the other unused members return
            // null.
            public AppWidgetProviderInfo getAppWidgetProviderInfo() { return null; }
            public Bundle getExtras() { return null; }
            public IBinder asBinder() { return null; }
        };
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class,
                new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST,
                        new LauncherApps.PinItemRequest(system, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT)))
                .setup().get();
        // Drains pending main-looper work so the header text is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Compose", ((TextView) activity.getContainer().findViewById(R.id.header_text_view)).getText().toString());

        activity.getContainer().findViewById(R.id.alert_button_positive).performClick();
        // The launcher hears of the pin a second later and stores the shortcut then.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms of looper time plus 100 ms of real sleep cover about three
            // seconds; the sleep gives work on other threads wall-clock time as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        LauncherItem pinned = null;
        // Matches by label. Several matches leave the last one; none leaves pinned null and fails
        // the assertion below.
        for (LauncherItem item : components.gridSaver.firstNode.items) {
            if ("Compose".contentEquals(item.typeName)) pinned = item;
        }
        assertTrue("pinned shortcut on the home screen", pinned != null);
        // The first row of the ordered table must carry the shortcut id compose, not its label.
        assertEquals("compose", components.database.shortcutDao().getAllOrdered().get(0).shortcutId);
        // Home comes back (its single task closes this activity on a device).
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The pinned shortcut is still on the home screen after the launcher restarts.
        java.util.List<String> afterRestart = new java.util.ArrayList<>();
        // The restarted grid must list exactly Compose, so a missing item or a duplicate after
        // reload fails.
        for (LauncherItem item : dralalio.launcher.savesystem.StorageStartTest.restart(app).gridSaver.firstNode.items) {
            afterRestart.add(String.valueOf(item.typeName));
        }
        assertEquals(java.util.Collections.singletonList("Compose"), afterRestart);
    }

    @Test
    public void aConfirmedWidgetPinRequestBindsTheWidgetOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Provider info is built by hand: component, a nonLocalizedLabel, and an application info
        // whose uid is this process's. It is then registered as installed with the widget manager
        // shadow.
        AppWidgetProviderInfo notes = new AppWidgetProviderInfo();
        notes.provider = new ComponentName("org.example.notes", "org.example.notes.NotesWidget");
        notes.providerInfo = new ActivityInfo();
        notes.providerInfo.packageName = "org.example.notes";
        notes.providerInfo.name = notes.provider.getClassName();
        notes.providerInfo.nonLocalizedLabel = "Notes";
        notes.providerInfo.applicationInfo = new ApplicationInfo();
        notes.providerInfo.applicationInfo.packageName = "org.example.notes";
        notes.providerInfo.applicationInfo.uid = Process.myUid();
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(notes);
        // The system lets a launcher bind the widget of a pin request it accepts.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // One-slot array so the anonymous class can record accept's options; null means not yet
        // accepted, which is also what isValid tests.
        Bundle[] accepted = new Bundle[1];
        IPinItemRequest system = new IPinItemRequest() {
            public boolean isValid() { return accepted[0] == null; }
            public boolean accept(Bundle options) { accepted[0] = options; return true; }
            public ShortcutInfo getShortcutInfo() { return null; }
            public AppWidgetProviderInfo getAppWidgetProviderInfo() { return notes; }
            public Bundle getExtras() { return null; }
            public IBinder asBinder() { return null; }
        };
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class,
                new Intent(LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST,
                        new LauncherApps.PinItemRequest(system, LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET)))
                .setup().get();
        TextView label = activity.getContainer().findViewById(R.id.header_text_view);
        // The preview's label is loaded off the main thread.
        for (int i = 0; i < 50 && label.getText().length() == 0; i++) {
            // At most 50 rounds of 20 ms sleep followed by a looper drain, about one second,
            // stopping as soon as the label has any text.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Notes", label.getText().toString());

        activity.getContainer().findViewById(R.id.alert_button_positive).performClick();
        // Up to twenty rounds of 100 ms, stopping once accept has been called; if it never is,
        // accepted[0] stays null and getInt below throws.
        for (int i = 0; i < 20 && accepted[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        // The widget must land in the header node's widget slot, not in the first node's item
        // list.
        WidgetItem placed = components.gridSaver.headerNode.getAppWidgetItem();
        assertTrue("widget in the favorites slot", placed != null);
        // The id the launcher bound must be the same id it handed back to the system in accept's
        // options.
        assertEquals(placed.getAppWidgetId(), accepted[0].getInt(AppWidgetManager.EXTRA_APPWIDGET_ID));
        // The widget manager must map that id to the notes provider, so the bind really took
        // place.
        assertEquals(notes.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(placed.getAppWidgetId()).provider);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPinRequestTheActivityEnds() {
        // Components are made before the activity, as in the other tests; the intent carries the
        // confirm action but no request extra.
        LauncherApplication.from(RuntimeEnvironment.getApplication());
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class,
                new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
