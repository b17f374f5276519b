/*
 * Covers the launcher's handling of app shortcuts end to end, under native graphics with
 * SystemShortcutService shadowing LauncherApps. Before each test the mail app is installed and
 * shortcut host permission is granted. start then publishes shortcuts and builds the home
 * activity. Helpers find a view by its text and climb to its clickable or long-clickable ancestor,
 * open the favorites page or Mail's pop-up editor, and let batched shortcut changes run. The tests
 * check the shortcut store, the home grid, what was started, and what survives a restart.
 */
package dralalio.launcher.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Looper;
import android.view.View;

import app.launcher.LauncherReceiverSetup;
import app.launcher.ShortcutBridge;
import app.launcher.ShortcutInfo2;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.ui.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An app's deep shortcuts, as the system's LauncherApps hands them to the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SystemShortcutService.class)
public class DeepShortcutsTest {
    /**
     * Package of the installed app whose shortcuts every test publishes.
     */
    static final String MAIL = "org.example.mail";

    Application app = RuntimeEnvironment.getApplication();
    LauncherApps launcherApps = app.getSystemService(LauncherApps.class);
    /**
     * Set in installMail before each test; every published shortcut names it as its activity.
     */
    ComponentName main;
    /**
     * Null until start runs, so no helper that reads components may be called before start.
     */
    LauncherReceiverSetup components;
    /**
     * The running home activity; row searches its decor view.
     */
    HomeActivity home;

    /**
     * Runs before each test. One test turns the permission off again before calling start.
     */
    @org.junit.Before
    public void installMail() {
        main = HomeScreenStartTest.install(app, MAIL, "Mail");
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
    }

    /**
     * Shortcuts are published before the components and home activity exist, so they are already
     * there when the launcher is first made. Calling start() with no ids begins with none.
     */
    void start(String... shortcuts) throws Exception {
        for (String id : shortcuts) publish(id);
        components = LauncherApplication.from(app);
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
    }

    ShortcutInfo publish(String id) throws Exception {
        // The label is the id with its first letter upper-cased, so compose shows as Compose and
        // s7 as S7.
        String label = Character.toUpperCase(id.charAt(0)) + id.substring(1);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(app.createPackageContext(MAIL, 0), id).setShortLabel(label)
                .setActivity(main).setIntent(new Intent(Intent.ACTION_SEND).setPackage(MAIL)).build();
        // The builder's own ShortcutInfo is returned, not the result of dynamic, and callers set
        // flags on it or pass it on.
        shadowOf(launcherApps).addDynamicShortcut(SystemShortcutService.dynamic(shortcut));
        return shortcut;
    }

    /** Lets the launcher's one-second batch of shortcut changes run. */
    static void afterShortcutChanges() {
        // Three rounds of 1.1 s of looper time, each followed by settle, so a batch that one
        // round's work sets off still gets its full second in the next round.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            HomeScreenStartTest.settle();
        }
    }

    /**
     * Ids of the stored rows, in the DAO's order; tests compare whole lists, so both order and
     * count matter.
     */
    List<String> stored() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo2 row : components.database.shortcutDao().getAllOrdered()) ids.add(row.shortcutId);
        return ids;
    }

    View row(String text) {
        return row(text, false);
    }

    /**
     * Lays out the decor view, takes the first view showing the text, and climbs to the nearest
     * long-clickable or click-listening ancestor. On a miss the assertion message lists every text
     * on screen.
     */
    View row(String text, boolean longClick) {
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text + " not in " + texts, !found.isEmpty());
        View row = found.get(0);
        while (!(longClick ? row.isLongClickable() : row.hasOnClickListeners())) row = (View) row.getParent();
        return row;
    }

    /** Mail a favorite: its details dialog from its home row's pop-up, Edit favorites: the favorites page. */
    app.launcher.SelectionSection favoritesPage() {
        // Mail is put on the grid so its row exists to long-press; the details dialog's Edit
        // favorites row then opens the page, and the current page is returned as a
        // SelectionSection.
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, MAIL));
        HomeScreenStartTest.settle();
        HomeScreenStartTest.details(components, row("Mail", true));
        row(app.getString(dralalio.launcher.R.string.app_options_edit_favorites)).performClick();
        HomeScreenStartTest.settle();
        return (app.launcher.SelectionSection) components.profileManager.getCurrentPage();
    }

    /** The favorites page's row named so, tapped. */
    void favoritesPageRow(int text) {
        // text is a string resource id, not the text itself.
        favoritesPage();
        row(app.getString(text)).performClick();
        HomeScreenStartTest.settle();
    }

    /** The home screen's favorite named so, once the favorites page is done (back). */
    View favorite(String name) {
        // Going back closes the favorites page before the grid's labels are read; the assertion
        // message lists them all when the name is missing.
        components.profileManager.back();
        HomeScreenStartTest.settle();
        List<String> names = new ArrayList<>();
        for (app.launcher.LauncherItem item : components.gridSaver.firstNode.items) names.add(item.typeName.toString());
        assertTrue(names.toString(), names.contains(name));
        return row(name);
    }

    @Test
    public void aDeepShortcutIsListedPickedAndLaunched() throws Exception {
        start("compose");
        // The favorites page's More shortcuts opens the add-shortcut page, which lists the app's shortcuts.
        favoritesPageRow(dralalio.launcher.R.string.app_options_select_more_shortcuts);
        // Picking Compose on the add-shortcut page; the batch run that follows lets the launcher
        // store and place it.
        row("Compose").performClick();
        afterShortcutChanges();
        View compose = favorite("Compose");
        // The launcher asked the system to pin it, so the shortcut stays while it is on the home screen.
        assertTrue(launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(MAIL)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), android.os.Process.myUserHandle()).get(0).isPinned());
        // Tapping the favorite must start the shortcut's own send intent, aimed at the mail
        // package.
        compose.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(MAIL, started.getPackage());
        // No question was left open, and the favorite is still there after a restart.
        assertEquals(null, components.dialogManager.getCurrent());
        List<String> names = new ArrayList<>();
        // Checked with contains rather than equality, because favoritesPage also put Mail on the
        // grid.
        for (app.launcher.LauncherItem item : dralalio.launcher.savesystem.StorageStartTest.restart(app).gridSaver.firstNode.items) names.add(item.typeName.toString());
        assertTrue(names.toString(), names.contains("Compose"));
    }

    /** A shortcut the app has since disabled (its stored row hidden): its tile's tap shows the app's disabled message instead of starting it. */
    @Test
    public void aDisabledShortcutsTapShowsItsDisabledMessage() throws Exception {
        start("compose");
        // The first shortcut item goes onto the grid directly, skipping the pages.
        components.gridSaver.firstNode.addItem(components.appInfos.shortcutItems().get(0));
        afterShortcutChanges();
        ShortcutInfo compose = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(MAIL)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), android.os.Process.myUserHandle()).get(0);
        // The disabled message is written into the private field by reflection, since the builder
        // set none.
        org.robolectric.util.ReflectionHelpers.setField(compose, "mDisabledMessage", "Compose is off");
        SystemShortcutService.setFlag(compose, 64 /* FLAG_DISABLED */, true);
        ((SystemShortcutService) shadowOf(launcherApps)).removeDynamicShortcut(MAIL, "none");
        // No published shortcut has the id none, so the call above removes nothing from the mail
        // app's list.
        afterShortcutChanges();
        // The item is rebuilt from the first stored row and bound with nulls for the rest. The
        // checks below require that nothing started and that the latest toast is the disabled
        // message.
        new app.launcher.ShortcutItem(components, components.database.shortcutDao().getAll().get(0)).bindTo(components, null, null, null);
        HomeScreenStartTest.settle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("Compose is off", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The shortcut app starts another app's shortcut through the launcher: the bridge's relay intent, as its library writes it. */
    @Test
    public void theBridgesRelayIntentStartsTheShortcut() throws Exception {
        // No shortcuts at start; compose is published only to build the relay uri.
        start();
        // buildRelayUris gives one uri per shortcut passed in, so [0] is compose's.
        String uri = ShortcutBridge.buildRelayUris(app, new ShortcutInfo[] {publish("compose")})[0];
        // The uri is parsed back with the intent scheme and given to the bridge library's relay
        // activity, which must start the shortcut's send intent.
        Robolectric.buildActivity(ninja.sesame.lib.bridge.v1.access.RelayActivity.class, Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(MAIL, started.getPackage());
    }

    /** A shortcut's details (from its favorite row's pop-up): its own label is the name's hint; moving it to the app list asks before it leaves the home screen. */
    @Test
    public void aFavoriteShortcutMovedToTheAppListAsksFirst() throws Exception {
        start("compose");
        app.launcher.LauncherItem compose = components.appInfos.shortcutItems().get(0);
        components.gridSaver.firstNode.addItem(compose);
        afterShortcutChanges();
        // Any dialog still open is dismissed first, so the details dialog opened next is the
        // current one.
        components.dialogManager.dismissCurrent(false);
        HomeScreenStartTest.details(components, row("Compose", true));
        // The header is focused and settled before its hint is read; the hint must be the
        // shortcut's own label.
        android.widget.EditText header = ((app.launcher.DetailsDialog) components.dialogManager.getCurrent().holder).headerText;
        header.requestFocus();
        HomeScreenStartTest.settle();
        assertEquals("Compose", header.getHint().toString());
        // Choosing the app list does not take the item off the grid yet; it stays there while the
        // question is open.
        row(app.getString(dralalio.launcher.R.string.app_options_shortcut_add)).performClick();
        HomeScreenStartTest.settle();
        assertTrue(components.gridSaver.firstNode.items.contains(compose));
        // The question is the last dialog shown (the closed ones may still be fading out).
        ArrayList<View> okay = new ArrayList<>();
        home.getContainer().findViewsWithText(okay, app.getString(dralalio.launcher.R.string.button_okay), View.FIND_VIEWS_WITH_TEXT);
        okay.get(okay.size() - 1).performClick();
        HomeScreenStartTest.settle();
        // Confirming empties the grid, since compose was its only item.
        assertTrue(components.gridSaver.firstNode.items.isEmpty());
    }

    /**
     * The legacy INSTALL_SHORTCUT broadcast reaches the launcher's system receiver (registered for it below Android O,
     * which stopped sending it; here it is handed to that receiver): the shortcut is stored, one of the launcher's items.
     */
    @Test
    public void aLegacyInstallShortcutBroadcastAddsTheShortcut() throws Exception {
        start();
        Intent broadcast = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Write to Bo")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:bo@example.org")).setPackage(MAIL));
        // onReceive is called directly, with the app as context.
        components.systemEventReceiver.receiver.onReceive(app, broadcast);
        HomeScreenStartTest.settle();
        // The stored row's label and the launcher item's name both come from EXTRA_SHORTCUT_NAME.
        assertEquals("Write to Bo", components.database.shortcutDao().getAll().get(0).label);
        assertEquals("Write to Bo", components.appInfos.shortcutItems().get(0).typeName);
    }

    /** An app's shortcut-making activity: the shortcut comes back in its result, as a legacy shortcut intent. */
    @Test
    public void aShortcutMadeByTheAppsShortcutActivityIsAddedToTheHomeScreen() throws Exception {
        start();
        ComponentName maker = new ComponentName(MAIL, MAIL + ".NewMessageShortcut");
        // The maker activity is registered with the package manager and given a label. It is then
        // offered to LauncherApps as a shortcut config activity, through a LauncherActivityInfo
        // built by reflection.
        android.content.pm.ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(maker);
        info.nonLocalizedLabel = "Message to";
        shadowOf(launcherApps).addShortcutConfigActivity(android.os.Process.myUserHandle(),
                org.robolectric.util.ReflectionHelpers.callConstructor(android.content.pm.LauncherActivityInfo.class,
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, app),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.pm.LauncherActivityInfoInternal.class,
                                new android.content.pm.LauncherActivityInfoInternal(info,
                                        new android.content.pm.IncrementalStatesInfo(false, 1f, 0L), android.os.Process.myUserHandle()))));
        // The favorites page's Add shortcut row lists config activities; Message to is the label
        // set above.
        favoritesPageRow(dralalio.launcher.R.string.pref_add_shortcut);
        row("Message to").performClick();
        HomeScreenStartTest.settle();

        // The launcher must have started the maker for a result, with ACTION_CREATE_SHORTCUT.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, asked.intent.getAction());
        Intent made = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Write to Ann")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:ann@example.org")).setPackage(MAIL));
        // The result comes back as the maker would return it: a name extra and an intent extra.
        shadowOf(home).receiveResult(asked.intent, android.app.Activity.RESULT_OK, made);
        HomeScreenStartTest.settle();
        favorite("Write to Ann").performClick();
        // Tapping the new favorite must start the returned intent, recognised by its data uri.
        assertEquals("mailto:ann@example.org", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** An app's shortcut list keeps five, the ones it declares in its manifest among them, newest first. */
    @Test
    public void anAppsShortcutListKeepsFiveWithTheDeclaredOnes() throws Exception {
        for (int i = 1; i <= 7; i++) {
            ShortcutInfo shortcut = publish("s" + i);
            // s6 and s7 are flagged as declared in the manifest; s1 to s5 stay dynamic only.
            if (i >= 6) SystemShortcutService.setFlag(shortcut, ShortcutInfo.FLAG_MANIFEST, true);
        }
        start();
        List<String> listed = new ArrayList<>();
        for (app.launcher.LauncherItem item : components.shortcutPinner.loadShortcuts(components,
                (app.launcher.AppInfoItem) HomeScreenStartTest.item(components, MAIL), true, false)) {
            listed.add(item.typeName.toString());
        }
        // Seven were published and five are listed in descending order: the declared S7 and S6,
        // then S3, S2 and S1, so S5 and S4 are left out.
        assertEquals(List.of("S7", "S6", "S3", "S2", "S1"), listed);
    }

    /** The editor of Mail's pop-up, as the user opens it: Mail's details from its home row's pop-up, more, Edit Mail. */
    app.launcher.SelectionSection openMailPopupEditor() throws Exception {
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, MAIL));
        HomeScreenStartTest.settle();
        HomeScreenStartTest.details(components, row("Mail", true));
        // The layout comes first because the recycler has view holders only for rows it has laid
        // out, and findViewHolderForAdapterPosition would otherwise give null.
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        androidx.recyclerview.widget.RecyclerView rows = ((app.launcher.DetailsDialog) components.dialogManager.getCurrent().holder)
                .getRootView().findViewById(dralalio.launcher.R.id.recycler_view);
        // The last adapter position is the details list's final row.
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        HomeScreenStartTest.settle();
        // pop_up_edit is formatted with the app's name to find the Edit Mail row.
        row(app.getString(dralalio.launcher.R.string.pop_up_edit, "Mail")).performClick();
        HomeScreenStartTest.settle();
        return (app.launcher.SelectionSection) components.profileManager.getCurrentPage();
    }

    /** Without shortcut access (another app is the default home) Add shortcut on Mail's pop-up explains why; OK opens the home settings. */
    @Test
    public void withoutShortcutAccessAddShortcutAsksToBecomeTheDefaultHomeApp() throws Exception {
        // Permission is withdrawn before start, and another app's activity is registered for the
        // home intent.
        shadowOf(launcherApps).setHasShortcutHostPermission(false);
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "org.example.home";
        other.activityInfo.name = "org.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        start("compose");
        openMailPopupEditor();
        row(app.getString(dralalio.launcher.R.string.pref_add_shortcut)).performClick();
        HomeScreenStartTest.settle();
        // Called only for its assertion that the explanation is on screen; the returned view is
        // unused.
        row(app.getString(dralalio.launcher.R.string.error_shortcut_not_default));
        // Cleared so the next started activity read is the one that OK starts.
        shadowOf(app).clearNextStartedActivities();
        row(app.getString(dralalio.launcher.R.string.button_okay)).performClick();
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Folders are a pro feature: without pro, creating one shows the pro sheet and stores no folder.
     * Behind the gate the folder of the picked apps is made and shows on the home screen; its tap
     * opens its pop-up listing its apps, and a tap there launches the app.
     */
    @Test
    public void aFolderIsMadeBehindTheProGateAndItsPopUpLaunchesItsApps() throws Exception {
        // A second app, so the folder has two apps to pick.
        HomeScreenStartTest.install(app, "org.example.maps", "Maps");
        start();
        favoritesPage();
        row("Maps").performClick();
        HomeScreenStartTest.settle();
        row(app.getString(dralalio.launcher.R.string.pop_up_folder_create)).performClick();
        HomeScreenStartTest.settle();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(home.getContainer(), texts);
        // Without pro, the pro sheet's text must be on screen.
        assertTrue(texts.toString(), texts.contains(app.getString(dralalio.launcher.R.string.pro_feature_discovered)));
        // No row may be stored while the gate is closed.
        assertTrue(components.database.shortcutDao().getAll().isEmpty());

        // Pro is granted while the sheet is still open; its Great button then goes on with the
        // folder.
        HomeScreenStartTest.grantPro(components);
        row(app.getString(dralalio.launcher.R.string.button_great)).performClick();
        HomeScreenStartTest.settle();
        // The new folder shows on the grid as Folder; tapping it opens its pop-up.
        favorite("Folder").performClick();
        HomeScreenStartTest.settle();
        // the empty folder's pop-up edits it: Mail and Maps picked into it
        row(app.getString(dralalio.launcher.R.string.pop_up_edit, "Folder")).performClick();
        HomeScreenStartTest.settle();
        // Both apps are picked on the folder's edit page; back then closes the page.
        row("Mail").performClick();
        row("Maps").performClick();
        HomeScreenStartTest.settle();
        components.profileManager.back();
        HomeScreenStartTest.settle();
        row("Folder").performClick();
        HomeScreenStartTest.settle();
        // the pop-up lists them (Maps there besides its home row); its Maps launches Maps
        ArrayList<View> maps = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(maps, "Maps", View.FIND_VIEWS_WITH_TEXT);
        // Index 1 is taken as the pop-up's Maps, so this relies on the home row coming first in
        // traversal order.
        assertEquals(2, maps.size());
        HomeScreenStartTest.clickable(maps.get(1)).performClick();
        assertEquals("org.example.maps", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Opens Mail's pop-up as the user does: a finger held on its home row past the long-press time,
     * then lifted. The pop-up stays open and the lift launches nothing.
     */
    void popUp() {
        HomeScreenStartTest.longPress(row("Mail"));
        // A failed check here fails the calling test, for example if the lift launched Mail.
        assertTrue(components.dialogManager.getCurrent() instanceof app.launcher.LauncherItemsViewModel);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The pop-up of a favorite with no notification shows its own shortcuts, which are pro: without it a shortcut's row shows the pro sheet; behind the gate it starts the shortcut. */
    @Test
    public void anAppsPopUpShortcutStartsBehindPro() throws Exception {
        start("compose");
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, MAIL));
        HomeScreenStartTest.settle();
        popUp();
        row("Compose").performClick();
        HomeScreenStartTest.settle();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), texts);
        // Without pro, the tap on a shortcut row shows the benefit message and starts nothing.
        assertTrue(texts.toString(), texts.contains(app.getString(dralalio.launcher.R.string.pop_up_pro_benefit_message)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        HomeScreenStartTest.grantPro(components);
        // the pro sheet and the pop-up under it closed
        while (components.dialogManager.getCurrent() != null) components.dialogManager.dismissCurrent(false);
        HomeScreenStartTest.settle();
        // The pop-up is opened afresh, after every dialog was dismissed.
        popUp();
        row("Compose").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(MAIL, started.getPackage());
    }

    /** An app removed takes its shortcuts off the home screen. */
    @Test
    public void aRemovedAppsShortcutsLeave() throws Exception {
        start("compose");
        components.gridSaver.firstNode.addItem(components.appInfos.shortcutItems().get(0));
        afterShortcutChanges();
        // The package's removal is reported through the LauncherApps shadow; both the grid item
        // and the stored row must go.
        shadowOf(launcherApps).notifyPackageRemoved(MAIL);
        HomeScreenStartTest.settle();
        assertTrue(components.gridSaver.firstNode.items.isEmpty());
        assertTrue(stored().isEmpty());
    }

    /** A shortcut taken out of an edited list is taken out only once the delete is confirmed. */
    @Test
    public void removingAShortcutAsksForConfirmation() throws Exception {
        start("compose");
        app.launcher.SelectionSection page = favoritesPage();
        app.launcher.LauncherItem compose = components.appInfos.shortcutItems().get(0);
        // The first tap selects Compose on the page.
        row("Compose").performClick();
        HomeScreenStartTest.settle();
        assertTrue(page.getSelectedItems().contains(compose));

        // The second tap asks to remove it; the item stays selected until the dialog's positive
        // button is pressed.
        row("Compose").performClick();
        HomeScreenStartTest.settle();
        assertTrue("kept until confirmed", page.getSelectedItems().contains(compose));
        android.widget.TextView message = home.getContainer().findViewById(dralalio.launcher.R.id.alert_message);
        assertEquals(app.getString(dralalio.launcher.R.string.dialog_delete_item), message.getText().toString());
        home.getContainer().findViewById(dralalio.launcher.R.id.alert_button_positive).performClick();
        HomeScreenStartTest.settle();
        assertTrue(!page.getSelectedItems().contains(compose));
    }

    /** Shortcuts an app publishes or takes back later reach the store (LauncherApps' callback). */
    @Test
    public void storedShortcutsFollowTheAppsChanges() throws Exception {
        // The launcher was updated from an old version: its start-up migration runs first.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.VERSION_NAME", 380).commit();
        start("compose");
        // inbox is published after start, so it can reach the store only through the change
        // callback and the batch run.
        publish("inbox");
        afterShortcutChanges();
        // Rows come back in the order the shortcuts were published.
        assertEquals(List.of("compose", "inbox"), stored());

        ((SystemShortcutService) shadowOf(launcherApps)).removeDynamicShortcut(MAIL, "compose");
        afterShortcutChanges();
        // Removing compose must take its row out and leave inbox.
        assertEquals(List.of("inbox"), stored());
    }
}
