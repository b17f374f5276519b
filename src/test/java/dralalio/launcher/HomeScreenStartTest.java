/*
 * Starts the launcher under Robolectric as a device would and holds the helpers that the other
 * test classes reuse. install puts a fake app into both the shadow package manager and the
 * shadowed LauncherApps, and it marks the first start as done. startHome then builds the HOME
 * activity, and settle drains the main looper while giving background threads real time to post
 * their results. The remaining helpers drive the UI the way a user does: toolbar commands, long
 * presses, detail dialogs, and finding rows or texts in laid-out views. The one test here installs
 * three apps, adds them as favorites, draws the screen to a PNG, checks the label order and taps
 * Maps.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.launcher.LauncherItem;
import app.launcher.LauncherReceiverSetup;
import app.launcher.PurchaseState;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The program's start, as the README's start command runs it: the application from the manifest,
 * a few apps installed as on a device, then the HOME activity. It prints what the home screen
 * shows and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenStartTest {
    /**
     * Pairs of package name and label. The test asserts that the labels appear on screen in this
     * array order, so reordering the array changes what is checked.
     */
    static final String[][] APPS = {
            {"org.example.mail", "Mail"}, {"org.example.maps", "Maps"}, {"org.example.camera", "Camera"}};

    /** An app with a MAIN/LAUNCHER activity, in the package manager and in LauncherApps. */
    public static ComponentName install(Context context, String packageName, String label) {
        // Marking the first start as done here means any test that installs an app and then starts
        // home never meets the first-start dialog.
        pastFirstStart(context);
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        // The returned ActivityInfo is the one the shadow package manager keeps. The label is set
        // on both the activity and its application so that either lookup yields it.
        ActivityInfo info = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this MAIN/LAUNCHER filter, queries for launchable activities would not return
        // the component, even though the package manager knows it.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        UserHandle user = Process.myUserHandle();
        // Built from the same ActivityInfo, so LauncherApps reports the same component and label
        // as the package manager.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info,
                new IncrementalStatesInfo(false, 1f, 0L), user);
        // The LauncherActivityInfo constructor that takes the internal form is not public API, so
        // it is called by reflection.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        // Registered only for the current process's user handle, so queries for any other user
        // will not see this app.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, launcherInfo);
        return component;
    }

    /** The launcher has been through its first start (the first-start dialog is done): FirstStartTest clears it. */
    public static void pastFirstStart(Context context) {
        // The default preferences file is named package name plus "_preferences", and mode 0 makes
        // it private. commit writes synchronously, so the flag is stored before the next line
        // runs.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.ONBOARDING_DONE", true).commit();
    }

    /**
     * Begins behind the pro gate, as a passed check leaves it: the purchase manager's current state
     * with pro, then published to the gates that listen.
     */
    public static void grantPro(LauncherReceiverSetup components) {
        // The state is set before it is published. Publishing first would hand listeners the old,
        // non-pro state. settle then lets those listeners run.
        components.purchaseManager.getCurrentState().set(new PurchaseState(true, false, false));
        components.purchaseManager.getPurchaseManager().publishState();
        settle();
    }

    /** Types [text] into the home screen's toolbar search and sends it, as a user runs a toolbar command. */
    public static void command(HomeActivity home, String text) {
        // The search must be open before its field is filled, and settle lets the open finish
        // first.
        home.appComponents.profileManager.openSearch();
        settle();
        home.toolbarSearch.getSearchField().setText(text);
        // An editor action with IME_ACTION_SEARCH sends the text the way the keyboard's search key
        // does.
        home.toolbarSearch.getSearchField().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Runs the main looper and waits for the start-up work off it. */
    public static void settle() {
        // Each of the 20 rounds runs the main looper's pending tasks and then sleeps 50 ms, which
        // gives background work about one second of real time to post back.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the runner can still see the interruption. The
                // remaining rounds continue.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever was posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The HOME activity as the system starts it, after the start-up work. */
    public static ActivityController<HomeActivity> startHome() {
        // setup() takes the activity through create, start, post-create, resume and visible, as
        // the system does for a HOME launch.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        settle();
        return controller;
    }

    /** The view, or the nearest one above it, that takes taps. */
    public static View clickable(View view) {
        // Walks up one parent at a time. If no ancestor has a click listener, the walk reaches the
        // window root, whose parent is not a View, and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The details dialog of a home row's item, as the user opens it: the row's long press opens
     * the item's pop-up, the long press on the pop-up's name opens the dialog.
     */
    public static void details(LauncherReceiverSetup components, View homeRow) {
        // The first long press opens the item's pop-up. Its holder is then the dialog manager's
        // current one, and its sequence text view receives the second long press.
        longPress(homeRow);
        ((app.launcher.ReplyNotificationHolder) components.dialogManager.getCurrent().holder).getSequenceTextView().performLongClick();
        settle();
    }

    /** A finger held on the list row that holds view past the long-press time, then lifted. */
    public static void longPress(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        // The list is the RecyclerView. The walk above stops at its direct child, so view is the
        // whole row.
        ViewGroup list = (ViewGroup) view.getParent();
        // getLeft and getTop are relative to the parent, so this is the row's centre in list
        // coordinates. For example, a row at top 200 with height 150 and width 1080 gives x 540
        // and y 275.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // Down and up share the same downTime, so they form a single gesture.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by a full second passes the long-press timeout, so the
        // long-press callback runs before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Laid out 1080 wide and tall enough for every row of a list. */
    public static <T extends View> T laidOut(T view) {
        // A RecyclerView only creates rows for the space it has, so the 8000 px exact height makes
        // it bind every row of a settings list.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    /** The row of a laid-out list whose view titleId shows the title. */
    public static View row(ViewGroup list, int titleId, String title) {
        // Titles seen along the way, with "-" for rows that lack the title view, so a miss reports
        // what was there instead.
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            // Only the first matching row is returned, so a duplicate title further down is never
            // reached.
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
            seen.add(text == null ? "-" : String.valueOf(text.getText()));
        }
        throw new AssertionError(title + " not in " + seen);
    }

    /**
     * Walks depth-first in child order, which is the order that order assertions rely on. A
     * subtree that is not VISIBLE is skipped entirely, and empty texts are left out.
     */
    public static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void homeScreenStartsWithTheInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application instance comes from the manifest, so this checks that the launcher's own
        // application class was created.
        assertTrue(app instanceof LauncherApplication);
        for (String[] entry : APPS) {
            install(app, entry[0], entry[1]);
        }
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // from returns the same components object on every call, so all later steps share one
        // state.
        assertSame(components, LauncherApplication.from(app));

        ActivityController<HomeActivity> controller = startHome();
        // A first start has no favorites: the user picks them, in this order, into the favorites store.
        for (String[] entry : APPS) {
            // Each item is looked up among the apps the launcher loaded from LauncherApps.
            components.gridSaver.firstNode.addItem(item(components, entry[0]));
        }
        settle();
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        // Views have no size until measured and laid out, and drawing into the bitmap needs that
        // size.
        layout(root);

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Home screen shows: " + texts);
        // The 1080x2280 size matches the size that layout gives the root.
        Bitmap bitmap = Bitmap.createBitmap(1080, 2280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // A relative path, resolved against the working directory. The target directory must
        // already exist, or the stream throws.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
        // Each label's first index must exceed the previous one. An absent label gives -1, which
        // fails the very first comparison against -1.
        int last = -1;
        for (String[] entry : APPS) {
            assertTrue(entry[1] + " shown in order", texts.indexOf(entry[1]) > last);
            last = texts.indexOf(entry[1]);
        }

        // Tapping the Maps row launches Maps.
        List<View> found = new ArrayList<>();
        // The raw cast is needed because findViewsWithText takes an ArrayList<View>, and found is
        // declared as a List.
        root.findViewsWithText((ArrayList<View>) (List) found, "Maps", View.FIND_VIEWS_WITH_TEXT);
        clickable(found.get(0)).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees the next
        // start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.maps", "org.example.maps.MainActivity"), started.getComponent());
    }

    /**
     * Returns the first loaded item whose container package matches. An AssertionError naming the
     * package means the launcher did not load that app.
     */
    public static LauncherItem item(LauncherReceiverSetup components, String packageName) {
        for (LauncherItem item : components.appInfos.getAllItems()) {
            if (item.container.packageName.equals(packageName)) {
                return item;
            }
        }
        throw new AssertionError(packageName);
    }

    /**
     * Gives the same 1080x2280 size that the PNG bitmap uses.
     */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
    }
}
