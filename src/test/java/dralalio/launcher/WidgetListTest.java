/*
 * Drives the launcher's widget handling from the real application start under Robolectric: helpers
 * register fake providers with the shadow AppWidgetManager, optionally swap the host's static
 * widget service for a proxy, then reach the widget picker from Settings or from a long press on
 * the home clock and click through it by visible text. Each test then checks the home widget slot,
 * the views in the window and the widget table, read on a separate thread. The before hook puts
 * every test past the first start; the after hook clears the proxied service so it never reaches a
 * later test.
 */
package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.appwidget.IAppWidgetService;

import app.launcher.AtAGlancePage;
import app.launcher.LauncherAppWidgetHostView;
import app.launcher.LauncherReceiverSetup;
import app.launcher.ResizeDialogController;
import app.launcher.WidgetEntry;
import app.launcher.WidgetItem;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The widget host and the installed widget providers, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetListTest {
    @org.junit.Before
    public void pastFirstStart() {
        // Every test starts from an application already past its first start, as
        // HomeScreenStartTest prepares it, so the widget flows run on the usual home screen.
        HomeScreenStartTest.pastFirstStart(RuntimeEnvironment.getApplication());
    }

    /**
     * The one Robolectric application that the helpers use for the shadow AppWidgetManager,
     * strings and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private AppWidgetProviderInfo provider(String label, boolean configure) {
        return provider(label, configure, Process.myUserHandle());
    }

    /**
     * Builds a provider whose package is org.example plus the lowercased label, so "Notes" becomes
     * org.example.notes; pickInPage later clicks that package text before the label itself. The
     * label is set as the non-localized label, the minimum size is fixed at 250 by 110, and a
     * configure component exists only when configure is true.
     */
    private AppWidgetProviderInfo provider(String label, boolean configure, UserHandle user) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("org.example." + label.toLowerCase(), "org.example.Widget");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = info.provider.getPackageName();
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.nonLocalizedLabel = label;
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = info.provider.getPackageName();
        // The app id of this process (its uid modulo 100000) is combined with the target user, so
        // a provider registered for user 10 gets a uid inside that user's range.
        info.providerInfo.applicationInfo.uid = user.getUid(Process.myUid() % 100000);
        info.minHeight = 110;
        info.minWidth = 250;
        if (configure) info.configure = new ComponentName(info.provider.getPackageName(), "org.example.Configure");
        // Installed: listed for its profile, and known to the system when bound.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(user, info);
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        // Callers may change the returned info afterwards: one test raises minHeight to 300 and
        // then expects that height on the placed widget's view.
        return info;
    }

    /** The last view in the window that passes the test (a closing sheet may still be there). */
    private static View last(View root, java.util.function.Predicate<View> test) {
        View found = null;
        // Walks the tree breadth first from root; every match overwrites found, so the result is
        // the last match in that order, which favours views deeper down or added later.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>(List.of(root));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (test.test(view)) found = view;
            // Only a ViewGroup has children; for any other view the loop condition fails at once
            // and nothing is queued.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
        }
        // Null when nothing matches; callers cast or click the result directly, so a missing view
        // fails the test with an exception.
        return found;
    }

    private static RecyclerView sheet(Activity activity) {
        // The sheet list is searched from the decor view, taking the last one in case an earlier
        // sheet is still attached, and laid out so its rows exist before they are searched.
        return laidOut((RecyclerView) last(activity.getWindow().getDecorView(), view -> view.getId() == R.id.sheet_list));
    }

    private static void tap(RecyclerView list, int titleId, String title) {
        // Clicks the row whose titleId view shows title, then drains the main looper so work
        // posted by the click has run before the caller looks again.
        HomeScreenStartTest.row(list, titleId, title).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Settings, features, the home widget sheet, then its widget row: the sheet it opens. */
    private SettingsActivity openWidgetRow(LauncherReceiverSetup components) {
        // commit writes synchronously, so the value is in the preferences before Settings is
        // started.
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity.start(components);
        // start only requests the activity; the intent it started is taken from the shadow
        // application and handed to buildActivity, so the activity is created and set up with that
        // same intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The settings list is looked up and laid out afresh for each tap: first the features
        // category, then the home widget category within it.
        tap(laidOut(settings.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_category_features));
        tap(laidOut(settings.settingsScreen.root.findViewById(R.id.recycler_view)), android.R.id.title,
                app.getString(R.string.pref_category_home_widget));
        // The add row sits in a sheet above Settings rather than in the settings list, so it is
        // found through sheet().
        tap(sheet(settings), R.id.header_text_view, app.getString(R.string.pref_custom_widget_add));
        return settings;
    }

    /** The system's widget service: it hands over a configure activity and records the ids deleted. */
    private void system(ComponentName configure, List<Integer> deleted) {
        // Replaces the static service field AppWidgetHost calls into with a dynamic proxy.
        // createAppWidgetConfigIntentSender returns an IntentSender for an activity aimed at
        // configure; a method with a boolean return answers false, because a proxy returning null
        // for a primitive return type would throw; every other method answers null.
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IAppWidgetService.class}, (proxy, method, args) -> {
                    // The id of a deleted widget is taken from the second argument and recorded,
                    // in call order, for the tests to compare.
                    if (method.getName().equals("deleteAppWidgetId")) deleted.add((Integer) args[1]);
                    return method.getName().equals("createAppWidgetConfigIntentSender")
                            ? PendingIntent.getActivity(app, 0, new Intent().setComponent(configure),
                                    PendingIntent.FLAG_IMMUTABLE).getIntentSender()
                            : method.getReturnType() == boolean.class ? (Object) false : null;
                }));
    }

    @After
    public void noSystemService() {
        // sService is static and outlives a test, so it is reset after every test whatever the
        // test installed.
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", null);
    }

    @Test
    public void startListensForWidgetsAndListsTheInstalledProvidersOfEachProfile() {
        // A work profile with user id 10 is added beside the current user, and one provider is
        // registered for each.
        UserHandle work = UserHandle.of(10);
        shadowOf(app.getSystemService(UserManager.class)).addUserProfile(work);
        provider("Notes", false);
        provider("Tasks", false, work);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        assertTrue("the start made the widget host listen", components.widgetManager.getHost().getUseViews());
        // With these arguments both profiles' providers come back in profile order: Notes of the
        // current user first, then Tasks of the work profile.
        List<WidgetEntry> entries = components.widgetManager.getWidgetItems(components, null, false);
        assertEquals(2, entries.size());
        assertEquals("Notes", entries.get(0).typeName);
        assertEquals(work, entries.get(1).container.user);
    }

    @Test
    public void aWidgetPickedInTheHomeWidgetSheetIsBoundAndShownOnTheHomeScreen() {
        // The minimum height is raised after registering; the placed widget's view must later be
        // exactly 300 pixels high.
        provider("Notes", false).minHeight = 300;
        // The shadow is allowed to bind directly, so no bind request is started and the widget is
        // placed at once.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // The add row is tapped in Settings before the home screen starts; pickInPage then expects
        // the picker page to be showing in the home activity.
        openWidgetRow(components);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pickInPage(home, "Notes");

        WidgetItem placed = components.gridSaver.widgetSlot.currentWidget();
        assertNotNull("widget in the home widget slot", placed);
        // The bound id must resolve to the Notes provider, whose package is org.example.notes.
        assertEquals("org.example.notes", AppWidgetManager.getInstance(app).getAppWidgetInfo(placed.getAppWidgetId()).provider.getPackageName());
        View root = home.getWindow().getDecorView();
        // Layout runs before and after settling, so views added by the settled work are measured
        // before the widget view is searched and its height read.
        HomeScreenStartTest.layout(root);
        HomeScreenStartTest.settle();
        HomeScreenStartTest.layout(root);
        assertNotNull("the widget's view on the home screen", findWidget(root));
        assertEquals("the provider's height", 300, findWidget(root).getLayoutParams().height);
        assertTrue("the clock stays", components.profileManager.atAGlancePage.hsiList.contains(components.profileManager.atAGlancePage.clockHsi));
    }

    @Test
    public void withoutBindPermissionTheSystemIsAskedThenTheConfigureStepRuns() {
        AppWidgetProviderInfo clock = provider("Clock", true);
        system(clock.configure, new ArrayList<>());
        LauncherReceiverSetup components = LauncherApplication.from(app);
        openWidgetRow(components);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pickInPage(home, "Clock");

        ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(5398, bind.requestCode);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        // The user allows it: the system binds the widget and answers.
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The shadow binds the id to the Clock provider as the system would once the user agrees;
        // the result is then delivered for the very intent that was started.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, clock.provider);
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent());
        HomeScreenStartTest.settle();
        assertNull("no widget before it is configured", components.gridSaver.widgetSlot.currentWidget());
        // The configure step goes out as the IntentSender the proxy built from clock.configure,
        // with request code 5397.
        assertEquals(5397, shadowOf(home).getLastIntentSenderRequest().requestCode);
        // The configure activity's OK result is handed straight to the home activity, after which
        // the slot must hold the widget with the bound id.
        shadowOf(home).callOnActivityResult(5397, Activity.RESULT_OK, new Intent());
        HomeScreenStartTest.settle();
        assertEquals(id, components.gridSaver.widgetSlot.currentWidget().getAppWidgetId());
    }

    @Test
    public void aCancelledConfigureStepPlacesNothingAndReleasesTheId() {
        AppWidgetProviderInfo clock = provider("Clock", true);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        List<Integer> deleted = new ArrayList<>();
        system(clock.configure, deleted);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        shadowOf((AppWidgetHost) components.widgetManager.getHost()).setAppWidgetIdToAllocate(7);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Clock");
        // The result comes back cancelled with no data intent.
        shadowOf(home).callOnActivityResult(5397, Activity.RESULT_CANCELED, null);
        HomeScreenStartTest.settle();
        assertNull("no widget after a cancelled configure step", components.gridSaver.widgetSlot.currentWidget());
        assertEquals(List.of(7), deleted);
    }

    /** The home screen's clock, long-pressed: the home widget sheet it opens. */
    private static RecyclerView homeWidgetSheet(HomeActivity home, LauncherReceiverSetup components) {
        AtAGlancePage page = components.profileManager.atAGlancePage;
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        // The clock's index in hsiList is used as its adapter position; the view is laid out
        // first, because findViewHolderForAdapterPosition returns null for an item that has no
        // laid out view.
        page.tileAdapter.recyclerView.findViewHolderForAdapterPosition(page.hsiList.indexOf(page.clockHsi)).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        return sheet(home);
    }

    @Test
    public void theResizeDialogSetsThePlacedWidgetsHeight() throws Exception {
        provider("Notes", false);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Notes");
        WidgetItem placed = components.gridSaver.widgetSlot.currentWidget();
        int before = placed.getHeight();

        dragWidgetHandle(home, components, 60);
        assertTrue(placed.getHeight() + " > " + before, placed.getHeight() > before);
        // The widget row is read through a single-thread executor, so the database call runs off
        // the test's thread and get() waits for its result.
        int stored = Executors.newSingleThreadExecutor().submit(
                () -> components.database.widgetDao().getById(placed.key.id).height).get();
        // The table holds the height in dp: pixels divided by density and truncated, so at density
        // 2 a 361 pixel widget is stored as 180.
        assertEquals((int) (placed.getHeight() / app.getResources().getDisplayMetrics().density), stored);
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        // After another layout pass the widget view's height in pixels matches the item's height.
        assertEquals(placed.getHeight(), findWidget(home.getWindow().getDecorView()).getLayoutParams().height);

        // Dragged far up, the widget keeps its minimum height.
        dragWidgetHandle(home, components, -2000);
        assertTrue(placed.getHeight() + " >= " + placed.getMinResizeHeight(), placed.getHeight() >= placed.getMinResizeHeight());
        stored = Executors.newSingleThreadExecutor().submit(
                () -> components.database.widgetDao().getById(placed.key.id).height).get();
        // After the drag upwards only a positive stored height is required, not a particular
        // minimum.
        assertTrue("stored height " + stored, stored > 0);
    }

    /** The resize dialog opened from the home widget sheet: its widget handle dragged by dy, released, then closed. */
    private static void dragWidgetHandle(HomeActivity home, LauncherReceiverSetup components, int dy) {
        // The move row of the clock's sheet opens the resize dialog; its controller is the holder
        // of the dialog manager's current dialog.
        tap(homeWidgetSheet(home, components), R.id.header_text_view, home.getString(R.string.pref_move_home_widget));
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        HomeScreenStartTest.settle();
        ResizeDialogController dialog = (ResizeDialogController) components.dialogManager.getCurrent().holder;
        View handle = dialog.widgetHandle.handleView;
        // The touch starts 10 pixels below the handle's top so the down event lands on the handle;
        // with dy 60 the move and up events arrive at y + 60, all at x 100, at event times 0, 10
        // and 20 ms.
        float y = handle.getY() + 10;
        dialog.onTouch(handle, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        dialog.onTouch(handle, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        dialog.onTouch(handle, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // The dialog is dismissed and the work settled before the caller reads the widget's height
        // and its stored row.
        dialog.dismissView.performClick();
        HomeScreenStartTest.settle();
    }

    /** The home widget sheet's add row, then in the widget picker page the app (its package) and its widget. */
    private static void pick(HomeActivity home, LauncherReceiverSetup components, String label) {
        // Reaches the picker from the home screen's clock sheet rather than from Settings, then
        // clicks through the picker page.
        tap(homeWidgetSheet(home, components), R.id.header_text_view, home.getString(R.string.pref_custom_widget_add));
        HomeScreenStartTest.settle();
        pickInPage(home, label);
    }

    private static void pickInPage(HomeActivity home, String label) {
        // Two clicks in order: the package text, then the label; for Clock these are
        // org.example.clock and then Clock.
        for (String text : new String[] {"org.example." + label.toLowerCase(), label}) {
            View root = home.getWindow().getDecorView();
            HomeScreenStartTest.layout(root);
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches contained text without regard to case, so "Notes" also
            // matches a view showing org.example.notes; taking the last match decides which view
            // is clicked.
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            HomeScreenStartTest.clickable(found.get(found.size() - 1)).performClick();
            HomeScreenStartTest.settle();
        }
    }

    /** A long press on the placed widget, then the option of its details dialog. */
    private static void widgetOption(HomeActivity home, LauncherReceiverSetup components, String option) {
        AtAGlancePage page = components.profileManager.atAGlancePage;
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        // Like homeWidgetSheet, but the long press goes to the placed widget's tile, at the index
        // of widgetHsi in hsiList.
        page.tileAdapter.recyclerView.findViewHolderForAdapterPosition(page.hsiList.indexOf(page.widgetHsi)).itemView.performLongClick();
        HomeScreenStartTest.settle();
        HomeScreenStartTest.layout(root);
        ArrayList<View> found = new ArrayList<>();
        // The option is found by its text and the last match clicked, as in pickInPage.
        root.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        HomeScreenStartTest.clickable(found.get(found.size() - 1)).performClick();
        HomeScreenStartTest.settle();
    }

    /** The positive button of the alert showing now. */
    private static void confirm(HomeActivity home) {
        // An earlier alert may still be in the window, so the last positive button found is
        // clicked; if none exists the call throws.
        last(home.getWindow().getDecorView(), view -> view.getId() == R.id.alert_button_positive).performClick();
        HomeScreenStartTest.settle();
    }

    @Test
    public void aPlacedWidgetIsReplacedOnlyAfterTheUserAgrees() throws Exception {
        provider("Notes", false);
        provider("Clock", false);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Notes");
        WidgetItem notes = components.gridSaver.widgetSlot.currentWidget();
        List<Integer> deleted = new ArrayList<>();
        // The proxy is installed only after Notes is placed, so the deleted list records only what
        // the replacement releases.
        system(null, deleted);
        // The system hands each widget its own id.
        shadowOf((AppWidgetHost) components.widgetManager.getHost()).setAppWidgetIdToAllocate(notes.getAppWidgetId() + 1);

        widgetOption(home, components, app.getString(R.string.pref_custom_widget_replace));
        // The widget picker page: the app offering the widget, then the widget under it.
        tap(laidOut(home.recyclerView), R.id.header_text_view, "org.example.clock");
        HomeScreenStartTest.settle();
        tap(laidOut(home.recyclerView), R.id.header_text_view, "Clock");
        HomeScreenStartTest.settle();
        assertEquals("asked first", notes, components.gridSaver.widgetSlot.currentWidget());
        confirm(home);
        WidgetItem clock = components.gridSaver.widgetSlot.currentWidget();
        assertEquals("org.example.clock", clock.container.packageName);
        assertEquals(clock, components.profileManager.atAGlancePage.widgetHsi.item);
        assertEquals("the old widget's id released", List.of(notes.getAppWidgetId()), deleted);
        // The old widget's row must be gone from the table as well.
        assertNull("and its row", Executors.newSingleThreadExecutor().submit(
                () -> components.database.widgetDao().getById(notes.key.id)).get());
    }

    @Test
    public void fillScreenStoresTheWidgetsSizeModeAndShowsItAgain() throws Exception {
        provider("Notes", false);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Notes");
        WidgetItem notes = components.gridSaver.widgetSlot.currentWidget();
        // The size mode starts at 0 and must become 1 once the fill screen option is confirmed.
        assertEquals(0, notes.getSizeMode());

        widgetOption(home, components, app.getString(R.string.app_options_widget_fill_screen));
        confirm(home);
        // The slot's widget is read again after confirming, and must also be the item of the
        // widget's tile.
        WidgetItem filled = components.gridSaver.widgetSlot.currentWidget();
        assertEquals(1, filled.getSizeMode());
        assertEquals(filled, components.profileManager.atAGlancePage.widgetHsi.item);
        // The new mode is stored in the alignment column of the same row, found by the original
        // key.
        assertEquals(1, (int) Executors.newSingleThreadExecutor().submit(
                () -> components.database.widgetDao().getById(notes.key.id).alignment).get());
    }

    @Test
    public void aPlacedWidgetIsRemovedAfterTheUserAgrees() throws Exception {
        provider("Notes", false);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Notes");
        WidgetItem notes = components.gridSaver.widgetSlot.currentWidget();
        // the sheet's row of the placed widget shows its label and opens its details once the sheet has closed
        RecyclerView sheet = homeWidgetSheet(home, components);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(HomeScreenStartTest.row(sheet, R.id.header_text_view, home.getString(R.string.pref_custom_widget_edit)), texts);
        assertTrue(texts.toString(), texts.contains("Notes"));
        tap(sheet, R.id.header_text_view, home.getString(R.string.pref_custom_widget_edit));
        // The main looper is run 500 ms forward so delayed work queued by the closing sheet has
        // run before the dialog is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The details dialog must be a FallbackLauncher; it is dismissed before the remove option
        // is chosen from the long press.
        assertTrue(components.dialogManager.getCurrent() instanceof app.launcher.FallbackLauncher);
        components.dialogManager.dismissCurrent(false);

        widgetOption(home, components, app.getString(R.string.app_options_widget_remove));
        confirm(home);
        assertNull(components.gridSaver.widgetSlot.currentWidget());
        // After removal the page no longer has a widget tile either, and the widget's row is gone.
        assertNull(components.profileManager.atAGlancePage.widgetHsi);
        assertNull(Executors.newSingleThreadExecutor().submit(
                () -> components.database.widgetDao().getById(notes.key.id)).get());
    }

    @Test
    public void boundWidgetsComeBackAfterTheApplicationRestarts() {
        provider("Notes", false);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Notes");
        int id = components.gridSaver.widgetSlot.currentWidget().getAppWidgetId();
        // The activity is finished and the application torn down and created again, so the next
        // components must still show the same widget id.
        home.finish();
        app.onTerminate();
        app.onCreate();

        LauncherReceiverSetup restarted = LauncherApplication.from(app);
        // Reference inequality proves that the restart produced a new set of components rather
        // than a cached one.
        assertTrue(restarted != components);
        home = HomeScreenStartTest.startHome().get();
        assertEquals(id, restarted.gridSaver.widgetSlot.currentWidget().getAppWidgetId());
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        HomeScreenStartTest.settle();
        assertEquals(id, findWidget(root).getAppWidgetId());
    }

    @Test
    public void aDeclinedBindPlacesNothingAndReleasesTheId() {
        provider("Notes", false);
        List<Integer> deleted = new ArrayList<>();
        // There is no bind permission and the proxy is installed, so picking starts the bind
        // request; declining it must release exactly the id carried in the bind intent.
        system(null, deleted);
        LauncherReceiverSetup components = LauncherApplication.from(app);
        HomeActivity home = HomeScreenStartTest.startHome().get();
        pick(home, components, "Notes");
        ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        HomeScreenStartTest.settle();
        assertNull(components.gridSaver.widgetSlot.currentWidget());
        assertEquals(List.of(bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)), deleted);
    }

    /**
     * The last LauncherAppWidgetHostView in breadth-first order under root, or null when no widget
     * view is shown.
     */
    public static LauncherAppWidgetHostView findWidget(View root) {
        return (LauncherAppWidgetHostView) last(root, view -> view instanceof LauncherAppWidgetHostView);
    }
}
