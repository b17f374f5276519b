package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.launcher.LauncherReceiverSetup;
import app.launcher.LauncherScreen;
import b.ScrollbarController;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The all-apps page: the installed apps under letter sections, reached by a drag on the home scrollbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllAppsListTest {
    static final String[] LABELS = {"Zulu", "Yankee", "Xray", "Whiskey", "Victor", "Uniform", "Tango", "Sierra",
            "Romeo", "Quebec", "Papa", "Oscar", "November", "Mike", "Lima", "Kilo", "Juliett", "India", "Hotel",
            "Golf", "Foxtrot", "Echo", "Delta", "Charlie", "Bravo", "Alfa"};

    @Test
    public void dragOnTheHomeScrollbarJumpsToTheLetterInAllApps() {
        Application app = RuntimeEnvironment.getApplication();
        for (String label : LABELS) {
            HomeScreenStartTest.install(app, "org.example." + label.toLowerCase(), label);
        }
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);

        // The home scrollbar indexes all apps: the top (star), A to Z, the settings rows (gear).
        ScrollbarController scroller = home.fastScroller;
        assertEquals(28, scroller.sections.size());
        assertEquals("M", scroller.sections.get(13).key.getLabel().toString());

        // A finger down on the track at E, then moved a little.
        float slot = scroller.trackRect.height() / scroller.sections.size();
        float x = scroller.viewWidth - 5, y = scroller.trackRect.top + 5.5f * slot;
        long t = SystemClock.uptimeMillis();
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 1, 0));
        home.scrollbar.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + 1, 0));
        HomeScreenStartTest.settle();
        HomeScreenStartTest.layout(root);

        assertEquals(LauncherScreen.ALL, components.profileManager.currentScreen());
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        int echo = texts.indexOf("Echo");
        assertTrue(texts.toString(), echo >= 0 && texts.indexOf("Alfa") < 0);
        assertTrue(texts.toString(), texts.indexOf("Foxtrot") > echo && texts.indexOf("Golf") > texts.indexOf("Foxtrot"));
        LinearLayoutManager list = (LinearLayoutManager) home.recyclerView.getLayoutManager();
        View row = list.findViewByPosition(list.findFirstVisibleItemPosition());
        List<String> first = new ArrayList<>();
        HomeScreenStartTest.collectTexts(row, first);
        assertTrue(first.toString(), first.contains("Echo"));
        assertNotNull(((ImageView) row.findViewById(R.id.icon_image_view)).getDrawable());

        // A tap on the row launches the app.
        row.performClick();
        assertEquals("org.example.echo", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
