/*
 * Gives the home screen a calendar content provider backed by an in-memory SQLite table, opens the
 * forecast dialog by tapping the clock card, and checks the event rows it lays out. openForecast
 * sets everything up in order: provider, permission, first start, home activity, tap, then measure
 * and layout of the events list. The tests check row text and order, the intent a tap starts, the
 * all-day extra, and the calendar-id filter read from preferences.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forecast dialog's event rows (a tap on the clock card, or the calendar action, a pro part of
 * the floating button, runs GlanceInfoManager.openCalendar): the calendar's coming events show, and
 * a tap opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFeedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** The device's calendar: "Dentist" (calendar 5) and "Standup" (calendar 3), an hour and two from now; "Holiday" (calendar 5) all day the day after tomorrow. */
    public static class Calendar extends ContentProvider {
        /**
         * BEGIN is an hour from now; each timed event ends 30 minutes after it starts, and Standup
         * starts an hour after Dentist.
         */
        static final long BEGIN = System.currentTimeMillis() + 3_600_000L;
        /**
         * Start of the UTC day two days ahead: with now at day 19000 plus some hours, integer
         * division gives 19000, plus 2 gives 19002, times a day's milliseconds.
         */
        static final long DAY = (System.currentTimeMillis() / 86_400_000L + 2) * 86_400_000L;
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as the provider.
            db = SQLiteDatabase.create(null);
            // The columns have no declared types, so SQLite stores each bound value as given.
            db.execSQL("CREATE TABLE instances (event_id, title, begin, end, startDay, endDay, allDay, calendar_id,"
                    + " eventLocation, displayColor, selfAttendeeStatus)");
            db.execSQL("INSERT INTO instances VALUES (42, 'Dentist', ?, ?, 0, 0, 0, 5, NULL, 3368652, 1),"
                    + " (43, 'Standup', ?, ?, 0, 0, 0, 3, NULL, 3368652, 1), (44, 'Holiday', ?, ?, 0, 0, 1, 5, NULL, 3368652, 1)",
                    new Object[] {BEGIN, BEGIN + 1_800_000L, BEGIN + 3_600_000L, BEGIN + 5_400_000L, DAY, DAY + 86_400_000L});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored; the projection, selection, args and order go straight to SQLite,
            // so the app's own query over these column names decides which rows come back and how
            // they are sorted.
            return db.query("instances", projection, selection, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The forecast dialog as the calendar action opens it: its event rows laid out. */
    private RecyclerView openForecast() {
        // The provider is registered under the calendar authority before home starts, so the
        // forecast's query reaches it.
        Robolectric.buildContentProvider(Calendar.class).create(CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeScreenStartTest.pastFirstStart(app);
        home = HomeScreenStartTest.startHome().get();
        HomeScreenStartTest.settle();
        // a tap on the home page's clock card
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        java.util.ArrayList<View> clock = new java.util.ArrayList<>();
        // The clock card is found by the date text the app's own clock formatter produces, so the
        // lookup matches whatever date it gives today.
        root.findViewsWithText(clock, LauncherApplication.from(app).getClockFormatter().formatDate(), View.FIND_VIEWS_WITH_TEXT);
        HomeScreenStartTest.clickable(clock.get(0)).performClick();
        HomeScreenStartTest.settle();
        ViewGroup shown = home.getContainer();
        RecyclerView events = shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.forecast_events);
        // A RecyclerView creates and binds its rows only during layout, so it is measured at
        // exactly 1080 wide and at most 2000 tall, then laid out, before its children are counted.
        events.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        events.layout(0, 0, 1080, 2000);
        return events;
    }

    @Test
    public void comingEventsShowAndATapOpensTheEvent() {
        RecyclerView events = openForecast();
        // One row per event, in start order: Dentist, Standup, then Holiday, whose day starts more
        // than a day from now.
        assertEquals(3, events.getChildCount());
        TextView row = (TextView) events.getChildAt(0);
        assertEquals(LauncherApplication.from(app).getClockFormatter().formatAltTime(Calendar.BEGIN) + "  Dentist", row.getText().toString());

        row.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("content://com.android.calendar/events/42"), opened.getData());
        assertEquals(Calendar.BEGIN, opened.getLongExtra("beginTime", 0));
        HomeScreenStartTest.settle();
        // Once the tap has started the event, the forecast dialog must have been dismissed.
        assertFalse(LauncherApplication.from(app).dialogManager.isShowing());
    }

    @Test
    public void aTapOnAnAllDayEventOpensItAsAllDay() {
        // Row 2 is Holiday, the only event stored with allDay 1.
        openForecast().getChildAt(2).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("allDay", false));
    }

    @Test
    public void theAccountFilterHidesTheEventsOfAFilteredCalendar() {
        // what the calendars sheet (CalendarFilterAction, a pro part) saves when calendar 5 is unticked
        LauncherApplication.from(app).preferences.edit().putString("dralalio.launcher.key.CALENDAR_ID_FILTER", "5").commit();
        // The filter is written with commit, synchronously, before the home screen starts and
        // reads it.
        RecyclerView events = openForecast();
        // With calendar 5 filtered, Dentist and Holiday are hidden, leaving only Standup from
        // calendar 3.
        assertEquals(1, events.getChildCount());
        assertTrue(((TextView) events.getChildAt(0)).getText().toString().endsWith("Standup"));
    }
}
