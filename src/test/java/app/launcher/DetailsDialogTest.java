/*
 * Robolectric tests that open the home screen's app details dialog through real long presses and
 * taps, then check the launcher's stored state. start() installs Mail and Maps, builds the home
 * activity and makes Mail the only favorite. Each test then opens a dialog with longPress, reveals
 * the held-back rows with more() where it needs them, and taps rows found by their text. Every
 * helper searches the one decor view, and each lookup lays that view out again first, because text
 * searches and adapter holders need measured views. The assertions read the hub's nodes, database,
 * dialog and page managers and the shadow application's started intents.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An app of the home list opens its details dialog (from its pop-up's name); its rows act on the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsDialogTest {
    Application app;
    /**
     * The application's component hub from LauncherApplication.from; tests read and change its
     * nodes and managers directly instead of going only through the screen.
     */
    LauncherReceiverSetup components;
    HomeActivity home;
    View root;

    /** The start with Mail and Maps installed, Mail a favorite. */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Both packages are installed before the activity is built, so they exist when it starts;
        // their labels are the texts the tests later search for.
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        HomeScreenStartTest.install(app, "org.example.maps", "Maps");
        components = LauncherApplication.from(app);
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Lets the start's posted work finish before firstNode is changed, so the favorite added
        // next is not overwritten by that work.
        HomeScreenStartTest.settle();
        components.gridSaver.firstNode.addItem(HiddenAppsTest.item(components.appInfos.getAllItems(), "org.example.mail"));
        // Cached once: every text search and layout pass starts from this decor view.
        root = home.getWindow().getDecorView();
    }

    /**
     * The notification listener is kept in static fields, so a listener bound in one test would
     * outlive it and carry into the next test in the same JVM; both fields are cleared after every
     * test.
     */
    @org.junit.After
    public void unbind() {
        dralalio.launcher.notification.NotificationListener.listener = null;
        dralalio.launcher.notification.NotificationListener.instance = null;
    }

    /** Maps a favorite too, then a long press on its row. */
    void longPressMaps() {
        // Maps is appended after Mail, so it is the second favorite;
        // aTypedNameIsSavedWhenTheDialogCloses reads index 1 because of this order.
        components.gridSaver.firstNode.addItem(maps());
        longPress();
    }

    void longPress() {
        longPress("Maps");
    }

    void longPress(String label) {
        // Settles first so a favorite just added has a row on screen before view(label) asserts
        // that the text is shown.
        HomeScreenStartTest.settle();
        HomeScreenStartTest.details(components, view(label));
    }

    /** The row holding view that takes long presses. */
    static View longClickable(View view) {
        // Walks up from a text view to the first ancestor that takes long presses. Precondition:
        // such an ancestor exists below the window's top view.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    DetailsDialog dialog() {
        // Valid only while a DetailsDialog is the dialog manager's current one; the cast fails for
        // any other dialog.
        return (DetailsDialog) components.dialogManager.getCurrent().holder;
    }

    /** The "more" row, last of the item rows, shows the rows held back. */
    void more() {
        layout();
        // The adapter's last position is the "more" row. With 8 item rows, for example, position 7
        // is clicked. The layout just before makes sure a holder is bound at that position.
        androidx.recyclerview.widget.RecyclerView rows = dialog().getRootView().findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        HomeScreenStartTest.settle();
    }

    LauncherItem maps() {
        return HiddenAppsTest.item(components.appInfos.getAllItems(), "org.example.maps");
    }

    View view(String text) {
        layout();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The assertion names the missing text, so a failed lookup reads as "Maps not shown".
        assertFalse(text + " not shown", found.isEmpty());
        // When several views carry the text, the last one in the tree's depth-first order is
        // taken.
        return found.get(found.size() - 1);
    }

    void tap(String text) {
        View row = view(text);
        // Text views themselves usually have no click listener, so the walk climbs to the nearest
        // ancestor that has one. The settle afterwards runs the click's posted work before the
        // caller asserts.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        HomeScreenStartTest.settle();
    }

    void layout() {
        // Exact specs of 1080 by 2280 give every pass the same size, so positions and bound
        // holders stay comparable between calls.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
    }

    @Test
    public void hideAsksFirstThenTakesTheAppOutOfTheAppList() {
        longPressMaps();
        more();
        // The same text is tapped twice: first the row, which only opens a confirmation, then its
        // hide button, which carries the same text. The empty check in between shows that nothing
        // is hidden before the app is confirmed.
        tap(app.getString(R.string.app_options_app_list_blacklist_add));
        // The confirmation: its hide button hides the app.
        assertTrue(components.gridSaver.apps.hiddenItems().isEmpty());
        tap(app.getString(R.string.app_options_app_list_blacklist_add));
        assertTrue(components.gridSaver.apps.hiddenItems().contains(maps()));
        // A hidden app appears in hiddenItems and has left the app list's getAll().
        assertFalse(components.gridSaver.apps.getAll().contains(maps()));
    }

    @Test
    public void editFavoritesOpensTheFavoritesPageWhereAnUncheckedAppLeaves() {
        longPressMaps();
        tap(app.getString(R.string.app_options_edit_favorites));
        assertTrue(components.profileManager.getCurrentPage() instanceof StoreSelectionPage);
        // Tapping Maps unchecks it. The favorites change only when the page closes through back,
        // so Mail alone remains afterwards.
        tap("Maps");
        components.profileManager.back();
        HomeScreenStartTest.settle();
        List<LauncherItem> favorites = components.gridSaver.firstNode.getItems();
        assertEquals(1, favorites.size());
        assertEquals("org.example.mail", favorites.get(0).container.packageName);
        layout();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        // Both favorites were on screen before, so finding Mail without Maps shows that the home
        // list follows the stored change.
        assertTrue(texts.toString(), texts.contains("Mail") && !texts.contains("Maps"));
    }

    /** With an app hidden, the favorites page lists the hidden apps under one row; tapping it lists each. */
    @Test
    public void theFavoritesPagesHiddenAppsRowListsTheHiddenApps() {
        // Reuses the hide test to reach a state where Maps is hidden. Taking it out of the
        // favorites as well leaves it only among the hidden apps, so the dialog is opened from
        // Mail instead.
        hideAsksFirstThenTakesTheAppOutOfTheAppList();
        components.gridSaver.firstNode.removeItem(maps());
        longPress("Mail");
        tap(app.getString(R.string.app_options_edit_favorites));
        View list = root.findViewById(R.id.home_rubber_band);
        ArrayList<View> found = new ArrayList<>();
        layout();
        list.findViewsWithText(found, "Maps", View.FIND_VIEWS_WITH_TEXT);
        // found is not cleared between the two searches, so the second check passes only when the
        // tap added Maps to the list.
        assertTrue("listed before the tap", found.isEmpty());
        tap(app.getString(R.string.hide_apps_select));
        layout();
        list.findViewsWithText(found, "Maps", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("listed after the tap", found.isEmpty());
        // Its details dialog, from its row on the hidden apps page, adds it to the favorites, which unhides it.
        components.profileManager.openHiddenApps();
        HomeScreenStartTest.settle();
        // Cleared here because the hidden apps page is a new list, and found.get(0) must be one of
        // its own matches.
        found.clear();
        layout();
        list.findViewsWithText(found, "Maps", View.FIND_VIEWS_WITH_TEXT);
        // performLongClick returns true only when a listener handled it, so the assertion also
        // proves that the hidden row opens a dialog.
        assertTrue(longClickable(found.get(0)).performLongClick());
        HomeScreenStartTest.settle();
        tap(app.getString(R.string.app_options_favorite));
        assertTrue(components.gridSaver.firstNode.getItems().contains(maps()));
        // Adding the app to the favorites also empties the hidden list, so the one action both
        // favorites and unhides it.
        assertTrue(components.gridSaver.apps.hiddenItems().isEmpty());
    }

    @Test
    public void uninstallAsksTheSystemToDeleteThePackage() {
        longPressMaps();
        tap(app.getString(R.string.app_options_uninstall));
        // getNextStartedActivity removes and returns the oldest intent the shadow recorded.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        // The delete intent's data is a package URI, whose scheme-specific part is the bare
        // package name: package:org.example.maps gives org.example.maps.
        assertEquals("org.example.maps", started.getData().getSchemeSpecificPart());
    }

    @Test
    public void aTypedNameIsSavedWhenTheDialogCloses() {
        longPressMaps();
        EditText header = dialog().headerText;
        assertEquals("Maps", header.getText().toString());
        // Focusing the field starts the label load, and the settle lets it finish before the hint
        // is read.
        header.requestFocus();
        HomeScreenStartTest.settle();
        // The system's label is loaded as the field's hint (ShortcutLabelLoader): an empty name restores it.
        assertEquals("Maps", header.getHint().toString());
        header.setText("Atlas");
        // The name is saved when the dialog closes, so only dismissCurrent is called and no save
        // step is needed.
        components.dialogManager.dismissCurrent(false);
        HomeScreenStartTest.settle();
        // The app's stored row and its item carry the name; the favorites keep the renamed app, shown so.
        assertEquals("Atlas", components.database.appDao().findById(maps().key.id).label);
        assertEquals("Atlas", maps().typeName);
        // Index 1 is Maps because longPressMaps added it after Mail.
        assertEquals("Atlas", components.gridSaver.firstNode.getItems().get(1).typeName);
        // view asserts that the new name is on screen as well as stored.
        view("Atlas");
    }

    /** The music row belongs to pro: without it the pro screen opens and the app is no media app; behind the gate it becomes one. */
    @Test
    public void theMusicRowMakesTheAppAMediaAppBehindPro() {
        longPressMaps();
        more();
        tap(app.getString(R.string.app_options_music));
        // Without pro the row adds nothing to fourthNode and starts the pro purchase activity
        // instead.
        assertTrue(components.gridSaver.fourthNode.getItems().isEmpty());
        assertEquals("dralalio.launcher.purchase.ui.PurchaseProActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        HomeScreenStartTest.grantPro(components);
        // The pro screen took the first tap, so the dialog is opened again with a new long press
        // once pro is granted.
        longPress();
        more();
        tap(app.getString(R.string.app_options_music));
        assertEquals(List.of(maps()), components.gridSaver.fourthNode.getItems());
    }

    /** A most used app (not a favorite) is added to the favorites from its dialog; the favorites page opens. */
    @Test
    public void aMostUsedAppIsAddedToTheFavorites() {
        // Maps is not a favorite here, since start() made only Mail one, so its dialog offers the
        // favorite row.
        components.gridSaver.secondNode.removeItems(java.util.Collections.singletonList(maps()), false);
        longPress();
        tap(app.getString(R.string.app_options_favorite));
        assertTrue(components.gridSaver.firstNode.getItems().contains(maps()));
        // The favorites page opens after the app is added.
        assertTrue(components.profileManager.getCurrentPage() instanceof StoreSelectionPage);
    }

    /** On the favorites page, a favorite dragged down past two others takes its place when the page closes. */
    @Test
    public void favoritesAreReorderedOnTheirPage() {
        // Notes is installed after the activity has started, so the LauncherApps shadow is told
        // about the new package, and the settle lets the launcher load it.
        HomeScreenStartTest.install(app, "org.example.notes", "Notes");
        shadowOf(app.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("org.example.notes");
        HomeScreenStartTest.settle();
        // Mail is captured before the drag so that its final position can be compared by equality.
        LauncherItem mail = components.gridSaver.firstNode.getItems().get(0);
        longPressMaps();
        // Added while the dialog is open, so the favorites page opens with Mail, Maps and Notes in
        // that order.
        components.gridSaver.firstNode.addItem(HiddenAppsTest.item(components.appInfos.getAllItems(), "org.example.notes"));
        tap(app.getString(R.string.app_options_edit_favorites));
        StoreSelectionPage page = (StoreSelectionPage) components.profileManager.getCurrentPage();
        List<Integer> rows = new ArrayList<>();
        // The page's entries mix selection rows with other entries. Only SelectionRow positions
        // are kept, so rows.get(0) to rows.get(2) are the three favorites' adapter positions.
        for (int i = 0; i < page.getEntries().size(); i++) {
            if (page.getEntries().get(i) instanceof SelectionRow) {
                rows.add(i);
            }
        }
        // The first favorite's row dragged by its handle onto the third's (TileTouchCallback).
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.recycler_view);
        layout();
        // touchBounds is the handle view the drag must start on.
        View handle = ((HomeTileAdapter.CheckableViewHolder) list.findViewHolderForAdapterPosition(rows.get(0))).touchBounds;
        View second = list.findViewHolderForAdapterPosition(rows.get(1)).itemView;
        int[] at = new int[2], listAt = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The handle's centre in the list's own coordinates: its window position minus the list's
        // window position, plus half its size.
        float x = at[0] - listAt[0] + handle.getWidth() / 2f, y = at[1] - listAt[1] + handle.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        HomeScreenStartTest.settle();
        // Seventeen moves of 0.15 row heights each end 2.55 heights below the start, past the two
        // other rows. Each step idles 50 ms and lays out again, so the list can swap rows and
        // animate between moves.
        for (int i = 1; i <= 17; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y + i * second.getHeight() * 0.15f, 0));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            layout();
        }
        // The release comes at 2.5 row heights and 900 ms, one 50 ms step after the last move.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, x, y + second.getHeight() * 2.5f, 0));
        HomeScreenStartTest.settle();
        // The new order is stored only when the page closes, so the check waits until after back.
        components.profileManager.back();
        HomeScreenStartTest.settle();
        assertEquals(maps(), components.gridSaver.firstNode.getItems().get(0));
        // Mail went from first to third, past Maps and Notes, which moved up one place each; Maps
        // is therefore first.
        assertEquals(mail, components.gridSaver.firstNode.getItems().get(2));
    }

    /** The edit row explains itself over the dialog; once read, the dialog is back with its name field in focus. */
    @Test
    public void theEditRowExplainsThenFocusesTheName() {
        longPressMaps();
        tap(app.getString(R.string.app_options_edit_icon_or_name));
        // The explanation is an AlertDialogModel shown over the details dialog, and the okay
        // button brings the details dialog back.
        assertTrue(components.dialogManager.getCurrent() instanceof AlertDialogModel);
        tap(app.getString(R.string.button_okay));
        assertTrue(dialog().headerText.hasFocus());
    }

    /** The usage row opens the system's usage page of the app, where one is installed. */
    @Test
    public void theUsageRowOpensTheAppsUsagePage() {
        // An activity answering the app-usage settings action (in an installed package).
        android.content.ComponentName usage = new android.content.ComponentName(app.getPackageName(), "org.example.Usage");
        // Registers an activity in the test package with a filter for the usage settings action
        // and the default category, so an implicit start of that action resolves and the row has
        // something to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usage);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.Settings.ACTION_APP_USAGE_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(usage, filter);
        // from Maps' row in all apps (the scrollbar's M), whose dialog is about the app itself
        dralalio.launcher.AllAppsListTest.dragTo(home, 1);
        // This dialog is opened from the all-apps list rather than through longPress.
        assertTrue(longClickable(view("Maps")).performLongClick());
        HomeScreenStartTest.settle();
        more();
        tap(app.getString(R.string.app_options_show_usage_stats));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_USAGE_SETTINGS, started.getAction());
        // The app is named in EXTRA_PACKAGE_NAME, not in the intent's data.
        assertEquals("org.example.maps", started.getStringExtra(Intent.EXTRA_PACKAGE_NAME));
    }

    /** A most used app taken out of the suggestions goes to their blacklist (kind 7). */
    @Test
    public void aMostUsedAppIsNoLongerSuggested() {
        components.gridSaver.secondNode.removeItems(java.util.Collections.singletonList(maps()), false);
        longPress();
        // Taking Maps out of the suggestions moves it from secondNode into thirdNode.
        tap(app.getString(R.string.app_options_suggestion_remove));
        assertTrue(components.gridSaver.thirdNode.getItems().contains(maps()));
        assertFalse(components.gridSaver.secondNode.getItems().contains(maps()));
    }

    /**
     * The app's pop-up editor (SesameAppItem): an app checked there is in the app's pop-up once the
     * page closes. The shortcut app's row for the app stays out without pro, though it is installed and enabled.
     */
    @Test
    public void anAppCheckedInThePopUpEditorJoinsThePopUp() {
        // Installs the shortcut app's package and turns its integration on, so the only thing
        // keeping its row out is the missing pro.
        HomeScreenStartTest.install(app, ninja.sesame.lib.bridge.v1.SesameFrontend.SESAME_PACKAGE, "Shortcuts");
        ninja.sesame.lib.bridge.v1.SesameFrontend.setIntegrationState(app, true);
        longPressMaps();
        more();
        // pop_up_edit is formatted with the app's label.
        tap(app.getString(R.string.pop_up_edit, "Maps"));
        assertTrue(components.profileManager.getCurrentPage() instanceof SesameAppItem);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        // The widget row is shown while the shortcut app's row is not.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.app_options_select_widget))
                && !texts.contains(app.getString(R.string.app_options_edit_sesame_shortcuts)));
        tap("Mail");
        components.profileManager.back();
        HomeScreenStartTest.settle();
        // buildLeafNode(maps()) holds Maps' pop-up items; Mail is the first because it was checked
        // on the editor page.
        assertEquals("org.example.mail", components.gridSaver.buildLeafNode(maps()).getItems().get(0).container.packageName);
    }

    /**
     * The pop-up editor's widget row opens the widget picker (ScopeLauncher): the apps offering
     * widgets with their count; a tapped app shows its widgets; one picked for the pop-up stays behind pro.
     * Behind the gate the widget picked is placed in the app's pop-up and shows there; /removepopupwidgets
     * takes it out and releases its row.
     */
    @Test
    public void thePopUpEditorsWidgetPickerListsAppsThenTheirWidgetsBehindPro() throws Exception {
        // A widget provider from Mail, registered both for the user's profile and in the global
        // list, with binding allowed, so the picker lists it and a pick can be bound.
        android.appwidget.AppWidgetProviderInfo inbox = new android.appwidget.AppWidgetProviderInfo();
        inbox.provider = new android.content.ComponentName("org.example.mail", "org.example.Inbox");
        inbox.providerInfo = new android.content.pm.ActivityInfo();
        inbox.providerInfo.packageName = "org.example.mail";
        inbox.providerInfo.nonLocalizedLabel = "Inbox";
        inbox.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo("org.example.mail", 0);
        // minHeight is set to a nonzero value on the provider info.
        inbox.minHeight = 110;
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), inbox);
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).addInstalledProvider(inbox);
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        longPressMaps();
        more();
        tap(app.getString(R.string.pop_up_edit, "Maps"));
        tap(app.getString(R.string.app_options_select_widget));
        assertTrue(components.profileManager.getCurrentPage() instanceof ScopeLauncher);
        // view asserts the count label of the one app that offers a widget, with one provider.
        view("1 widget");
        tap("Mail");
        tap("Inbox");
        assertTrue(components.dialogManager.getCurrent() instanceof PreferenceDsl);
        // Without pro, picking the widget opens a PreferenceDsl dialog and places nothing.
        assertEquals(null, components.gridSaver.buildRootNode(maps()).getAppWidgetItem());

        HomeScreenStartTest.grantPro(components);
        components.dialogManager.dismissCurrent(false);
        // The root node shown now is kept, so that after the pick and a garbage collection
        // assertSame can show the same node is still returned.
        DeferredResult shown = components.gridSaver.buildRootNode(maps());
        tap(app.getString(R.string.app_options_select_widget));
        tap("Mail");
        tap("Inbox");
        // placed off the main thread
        for (int i = 0; i < 10 && components.gridSaver.buildRootNode(maps()).getAppWidgetItem() == null; i++) HomeScreenStartTest.settle();
        WidgetItem placed = components.gridSaver.buildRootNode(maps()).getAppWidgetItem();
        assertTrue(placed.hasFlag(128));
        System.gc();
        assertSame(shown, components.gridSaver.buildRootNode(maps()));
        components.profileManager.back();
        HomeScreenStartTest.settle();
        // Maps' pop-up: a message of Maps' posted, the expand button of its home row opens it.
        NotificationJobsTest.post(NotificationJobsTest.bound(), "org.example.maps", 1, NotificationJobsTest.message("Ann", "Lunch?"));
        View row = view("Maps");
        while (row.getParent() != home.recyclerView) row = (View) row.getParent();
        row.findViewById(R.id.expand_button).performClick();
        HomeScreenStartTest.settle();
        // Laid out, settled and laid out again, so content bound after the first pass has a size
        // before the widget is looked up.
        View popUpList = HomeScreenStartTest.laidOut(home.getNotificationPopup().recyclerView);
        HomeScreenStartTest.settle();
        HomeScreenStartTest.laidOut(popUpList);
        // The matching appWidgetId shows that the pop-up hosts the widget that was placed.
        assertEquals(placed.getAppWidgetId(), dralalio.launcher.WidgetListTest.findWidget(popUpList).getAppWidgetId());

        components.dialogManager.dismissCurrent(false);
        HomeScreenStartTest.command(home, "/removepopupwidgets");
        // removed in the layout's scope, off the main thread: a busy machine may take a few seconds
        for (int i = 0; i < 10 && components.gridSaver.buildRootNode(maps()).getAppWidgetItem() != null; i++) HomeScreenStartTest.settle();
        assertEquals(null, components.gridSaver.buildRootNode(maps()).getAppWidgetItem());
        // The stored row is read on a separate single-thread executor, and null shows that the
        // widget's database row is gone as well.
        assertEquals(null, java.util.concurrent.Executors.newSingleThreadExecutor().submit(
                () -> components.database.widgetDao().getById(placed.key.id)).get());
    }
}
