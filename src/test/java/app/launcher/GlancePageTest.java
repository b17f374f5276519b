/*
 * Tests the glance rows of the home page: the clock card, and the battery and calendar cards that
 * stay locked until pro is granted. startHome passes the first start and builds the home activity.
 * shown() reads a row's text by binding it into a newly created holder, so the checks do not
 * depend on what is on screen. Where the screen itself matters, the decor view is laid out and its
 * texts are collected. settle() repeatedly idles the main looper with short sleeps, so broadcasts
 * and background loads can post their results before the asserts.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home page's glance rows, as the hub builds the page and the home activity shows it. */
@RunWith(RobolectricTestRunner.class)
public class GlancePageTest {
    final Application app = RuntimeEnvironment.getApplication();

    static void settle() throws InterruptedException {
        // Ten rounds of idling and a 30 ms sleep, roughly 300 ms, which gives background threads
        // time to post back to the main looper between rounds.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    HomeActivity startHome() throws InterruptedException {
        // Marks the first start as done before the activity is built, so the home page starts
        // normally.
        dralalio.launcher.HomeScreenStartTest.pastFirstStart(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        return home;
    }

    /** The texts the page's rows of the given class show in their info views, one a line. */
    static String shown(HomeActivity home, AtAGlancePage page, Class<?> rowClass) {
        StringBuilder texts = new StringBuilder();
        // Each row of the class gets a holder created from its own view type and is bound into it;
        // the header texts are joined with line breaks, for example clock time, then date.
        for (TileItem row : page.hsiList) {
            if (rowClass.isInstance(row)) {
                HomeTileAdapter.InfoViewHolder holder = (HomeTileAdapter.InfoViewHolder)
                        page.tileAdapter.onCreateViewHolder(new FrameLayout(home), row.getViewType());
                row.bind(holder);
                texts.append(texts.length() > 0 ? "\n" : "").append(holder.headerTextView.getText());
            }
        }
        return texts.toString();
    }

    @Test
    public void clockCardShowsTheClockFormattersTimeAndDateAndFollowsItsTicks() throws Exception {
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        HomeActivity home = startHome();
        AtAGlancePage page = hub.profileManager.atAGlancePage;
        ClockFormatter clock = hub.getClockFormatter();
        // The expected text is the formatter's time pattern applied to now, a line break, then its
        // date.
        String expected = DateFormat.format(clock.timeFormat, Calendar.getInstance()) + "\n" + clock.formatDate();
        assertEquals(expected, shown(home, page, ClockHsi.class));

        // the zone moves by five and a half hours: the card on the screen follows the clock's tick
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Kolkata"));
        settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains(clock.currentText + "\n" + clock.formatDate()));

        // a holder recycled from a prompt card shows no action text under the clock
        HomeTileAdapter.InfoViewHolder holder = (HomeTileAdapter.InfoViewHolder)
                page.tileAdapter.onCreateViewHolder(new FrameLayout(home), page.clockHsi.getViewType());
        for (TileItem row : page.hsiList) {
            if (row instanceof ItemViewHolder) row.bind(holder);
        }
        assertTrue(holder.action1TextView.getText().length() > 0);
        page.clockHsi.bind(holder);
        // Binding the clock has to clear that action text, not merely leave it as it is.
        assertEquals("", holder.action1TextView.getText().toString());
    }

    @Test
    public void batteryAndCalendarCardsAreLockedThenShowBehindTheGate() throws Exception {
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        // Registers CalendarFeedTest's calendar provider under the calendar authority, so the
        // calendar card has events to read.
        Robolectric.buildContentProvider(CalendarFeedTest.Calendar.class).create(CalendarContract.AUTHORITY);
        hub.preferences.edit().putBoolean("dralalio.launcher.key.SHOW_BATTERY", true)
                .putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true).apply();
        HomeActivity home = startHome();
        AtAGlancePage page = hub.profileManager.atAGlancePage;
        String ask = app.getString(R.string.dialog_permission_required_calendar_appointments);
        // A sticky battery broadcast with level 42 stays available to receivers registered later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        settle();
        // Without pro, neither receiver is registered, the clock shows no percentage and the
        // calendar prompt is not offered.
        assertFalse(hub.purchaseManager.getState().enabled);
        assertNull(hub.glanceInfoManager.batteryReceiver);
        assertNull(hub.glanceInfoManager.calendarReceiver);
        assertFalse(shown(home, page, ClockHsi.class).contains("%"));
        assertFalse(shown(home, page, ItemViewHolder.class).contains(ask));

        // behind the gate: the battery level shows and the calendar card is offered at once
        HomeScreenStartTest.grantPro(hub);
        // Once pro is granted, the battery level shows and the calendar prompt is there, with no
        // further settle.
        assertTrue(shown(home, page, ClockHsi.class).contains("42%"));
        assertTrue(shown(home, page, ItemViewHolder.class).contains(ask));
        // the card's tap asks for the permission; granted, the coming events show on the card
        for (TileItem row : page.hsiList) {
            // Only the prompt row whose action is the calendar permission is clicked.
            if (row instanceof ItemViewHolder && ((ItemViewHolder) row).action == PromptType.GRANT_CALENDAR_PERMISSION) {
                row.onClick(null, home.getWindow().getDecorView());
            }
        }
        settle();
        // The permission is granted in the shadow and the result is delivered to the activity by
        // hand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(5406, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_GRANTED});
        HomeScreenStartTest.settle();
        // The clock card ends with the battery level and then the provider's events, one per line:
        // 42%, Dentist, Standup.
        assertTrue(shown(home, page, ClockHsi.class).endsWith("42%\nDentist\nStandup"));
        assertFalse(shown(home, page, ItemViewHolder.class).contains(ask));
    }
}
