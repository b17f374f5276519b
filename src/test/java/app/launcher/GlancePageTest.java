package app.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.FrameLayout;

import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.Calendar;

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
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    HomeActivity startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        return home;
    }

    /** The text the page's row of the given class shows in its info view. */
    static String shown(HomeActivity home, AtAGlancePage page, Class<?> rowClass) {
        for (TileItem row : page.hsiList) {
            if (rowClass.isInstance(row)) {
                HomeTileAdapter.InfoViewHolder holder = (HomeTileAdapter.InfoViewHolder)
                        page.tileAdapter.onCreateViewHolder(new FrameLayout(home), row.getViewType());
                row.bind(holder);
                return holder.headerTextView.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void clockCardShowsTheClockFormattersTimeAndDate() throws Exception {
        LauncherReceiverSetup hub = LauncherApplication.from(app);
        HomeActivity home = startHome();
        ClockFormatter clock = hub.getClockFormatter();
        String expected = DateFormat.format(clock.timeFormat, Calendar.getInstance()) + "\n" + clock.formatDate();
        assertEquals(expected, shown(home, hub.profileManager.atAGlancePage, ClockHsi.class));
    }
}
