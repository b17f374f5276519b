package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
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
 * The forecast dialog's event rows (the calendar action, a pro part of the floating button, runs
 * GlanceInfoManager.openCalendar): the calendar's coming events show, and a tap opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFeedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's calendar: one event, "Dentist", an hour from now, answered to every instances query. */
    public static class Calendar extends ContentProvider {
        static final long BEGIN = System.currentTimeMillis() + 3_600_000L;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(CalendarContract.Instances.EVENT_ID, 42L).add(CalendarContract.Events.TITLE, "Dentist")
                    .add(CalendarContract.Instances.BEGIN, BEGIN).add(CalendarContract.Instances.END, BEGIN + 1_800_000L)
                    .add(CalendarContract.Instances.START_DAY, 0).add(CalendarContract.Instances.END_DAY, 0)
                    .add(CalendarContract.Instances.ALL_DAY, 0).add(CalendarContract.Events.DISPLAY_COLOR, 0x3366cc);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void comingEventsShowAndATapOpensTheEvent() {
        Robolectric.buildContentProvider(Calendar.class).create(CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeScreenStartTest.pastFirstStart(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        HomeScreenStartTest.settle();
        LauncherApplication.from(app).glanceInfoManager.openCalendar();
        HomeScreenStartTest.settle();

        ViewGroup shown = home.getContainer();
        RecyclerView events = shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.forecast_events);
        events.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        events.layout(0, 0, 1080, 2000);
        TextView row = (TextView) events.getChildAt(0);
        assertEquals(LauncherApplication.from(app).getClockFormatter().formatAltTime(Calendar.BEGIN) + "  Dentist", row.getText().toString());

        row.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("content://com.android.calendar/events/42"), opened.getData());
        assertEquals(Calendar.BEGIN, opened.getLongExtra("beginTime", 0));
        HomeScreenStartTest.settle();
        assertFalse(LauncherApplication.from(app).dialogManager.isShowing());
    }
}
