/*
 * Covers tasks that no other test drives from the start: the info button of an item's dialog, the
 * stream activity's create, and an icon pack chosen in the settings. SystemShortcutService is
 * registered as a shadow for every test here. startHome installs Maps, starts HOME and lays it
 * out, and the class-level clickable finds a view by its text and climbs to the nearest tappable
 * or long-pressable ancestor. PackResources serves a fake pack's appfilter from a string.
 * iconPixels renders a row's icon at 48x48 so that bitmaps from before and after the pack was
 * applied can be compared.
 */
package dralalio.launcher;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.launcher.DetailsDialog;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.shortcut.SystemShortcutService;
import dralalio.launcher.stream.NiagaraStreamActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs that no other test takes from the start: app info from the item dialog, a pack picked in the settings, the stream. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SystemShortcutService.class)
public class JobGapsTest {
    /**
     * JUnit makes a new instance for each test, so each test reads its own Robolectric
     * application.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Assigned by startHome and kept, so the pack test can pause, stop and later restart the same
     * home.
     */
    org.robolectric.android.controller.ActivityController<HomeActivity> home;

    /**
     * Maps is always installed before home is built, so it is among the loaded apps.
     */
    View startHome() {
        install(app, "org.example.maps", "Maps");
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        settle();
        View root = home.get().getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        return root;
    }

    static View clickable(View root, String text, boolean longClick) {
        // Lays out first so that recycler lists have bound their rows before the text search runs.
        // The search throws if the text is absent.
        HomeScreenStartTest.layout(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(longClick ? view.isLongClickable() : view.hasOnClickListeners())) view = (View) view.getParent();
        return view;
    }

    /** An app's details dialog (from its pop-up), then its info button: the system's details page of that app opens. */
    @Test
    public void theInfoButtonOfAnAppsDialogOpensItsSystemDetails() {
        View root = startHome();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.maps"));
        settle();
        // The long-clickable ancestor is passed on, and details climbs from it to the RecyclerView
        // row.
        HomeScreenStartTest.details(components, clickable(root, "Maps", true));
        ((DetailsDialog) components.dialogManager.getCurrent().holder).infoButton.performClick();
        // The started intent carries the app as a package: URI, whose scheme-specific part is the
        // bare package name.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("org.example.maps", started.getData().getSchemeSpecificPart());
    }

    /** The stream activity, declared in the manifest, ends its own create: nothing in it can start. */
    @Test
    public void theStreamActivityRefusesToBeCreated() {
        // The exception must come out of create itself, because the lambda does nothing else.
        assertThrows(IllegalStateException.class, () -> Robolectric.buildActivity(NiagaraStreamActivity.class).create());
    }

    /** An icon pack's resources: its appfilter gives Maps a drawable (one of this build's) and a back for the other icons. */
    static final class PackResources extends android.content.res.Resources {
        PackResources(android.content.res.Resources base) {
            // Shares the launcher's assets, metrics and configuration, so every lookup that is not
            // overridden resolves against the launcher's own resources.
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // Only the XML named appfilter exists, with id 1, and other XML names give 0 (not
            // found). Any other type is looked up in the launcher's package whatever pkg was asked
            // for, so getIdentifier("ic_globe", "drawable", "org.example.iconpack") returns the
            // launcher's own ic_globe id.
            return "xml".equals(type) ? ("appfilter".equals(name) ? 1 : 0) : super.getIdentifier(name, type, "dralalio.launcher");
        }

        @Override
        public android.content.res.XmlResourceParser getXml(int id) {
            // The id is ignored, so every XML request gets this same document: a back image, a
            // scale of 0.5 and one item mapping the Maps component to ic_add_24dp.
            try {
                org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
                parser.setInput(new java.io.StringReader("<resources><iconback img1=\"ic_globe\"/><scale factor=\"0.5\"/>"
                        + "<item component=\"ComponentInfo{org.example.maps/org.example.maps.MainActivity}\" drawable=\"ic_add_24dp\"/></resources>"));
                // A plain pull parser is not an XmlResourceParser, so a proxy forwards each call
                // to it. close is made a no-op and returns null.
                return (android.content.res.XmlResourceParser) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {android.content.res.XmlResourceParser.class},
                        (proxy, method, args) -> "close".equals(method.getName()) ? null : method.invoke(parser, args));
            } catch (Exception e) {
                // Any parser setup failure fails the test at once.
                throw new AssertionError(e);
            }
        }
    }

    static android.graphics.Bitmap iconPixels(View root, String label) {
        // Found by tappable view, not long-pressable, so it starts from the row's click target.
        View row = clickable(root, label, false);
        ArrayList<View> images = new ArrayList<>();
        // Climbs a level at a time until an ImageView shows up among the touchables or the direct
        // children. The first one found is taken as the icon.
        while (images.isEmpty()) {
            for (View v : row.getTouchables()) if (v instanceof android.widget.ImageView) images.add(v);
            if (images.isEmpty() && row instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) row;
                for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i) instanceof android.widget.ImageView) images.add(group.getChildAt(i));
            }
            row = images.isEmpty() ? (View) row.getParent() : row;
        }
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) images.get(0)).getDrawable();
        // A fixed 48x48 render, so bitmaps taken before and after the change can be compared with
        // sameAs, and pixel (24, 24) is the centre.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** A pack picked in the settings: the app it maps takes the pack's icon, the other one the pack's back. */
    @Test
    public void anAppliedPackGivesTheMappedAppItsIconAndTheOthersItsBack() {
        // Mail is installed before startHome, which adds Maps, so both are loaded when home
        // starts.
        install(app, "org.example.mail", "Mail");
        ComponentName themes = new ComponentName("org.example.iconpack", "org.example.iconpack.Themes");
        // The pack is found through its activity with the THEMES action filter, and its
        // application label is the name listed in the settings sheet.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(themes).applicationInfo.nonLocalizedLabel = "Example Icons";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(themes, new android.content.IntentFilter("org.adw.launcher.THEMES"));
        // ShadowPackageManager's static resources map makes the package manager return
        // PackResources for the pack's package.
        org.robolectric.shadows.ShadowPackageManager.resources.put("org.example.iconpack", new PackResources(app.getResources()));
        View root = startHome();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.maps"));
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.mail"));
        settle();
        android.graphics.Bitmap maps = iconPixels(root, "Maps"), mail = iconPixels(root, "Mail");
        // The baseline: before any pack is applied, Maps's icon has a visible centre pixel.
        assertTrue("the app's own icon shows", android.graphics.Color.alpha(maps.getPixel(24, 24)) > 0);

        // The user picks the pack in the settings (home stopped meanwhile): Look, Icon pack, Example Icons.
        home.pause().stop();
        // Written before SettingsActivity.start, as musicRowPrompt also does before opening the
        // settings.
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        // start only issues the intent. The activity is then built from that intent.
        dralalio.launcher.settings.SettingsActivity.start(components);
        dralalio.launcher.settings.SettingsActivity settings = Robolectric.buildActivity(dralalio.launcher.settings.SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Taps the Look category and then the Icon pack row, settling after each so that the next
        // list is built before it is searched.
        for (int title : new int[] {R.string.pref_category_look, R.string.pref_icon_pack}) {
            HomeScreenStartTest.row(HomeScreenStartTest.laidOut(settings.settingsScreen.root.findViewById(R.id.recycler_view)),
                    android.R.id.title, app.getString(title)).performClick();
            settle();
        }
        // The pack list is a separate sheet whose rows show the pack's label in header_text_view.
        HomeScreenStartTest.row(HomeScreenStartTest.laidOut(settings.findViewById(R.id.sheet_list)), R.id.header_text_view,
                "Example Icons").performClick();
        settle();
        // Home comes back through restart and resume, so its icons are read again after the pack
        // was chosen.
        home.restart().resume();
        settle();
        android.graphics.Bitmap mapsAfter = iconPixels(root, "Maps"), mailAfter = iconPixels(root, "Mail");
        // Each check compares whole 48x48 renders. Maps and Mail must each differ from their own
        // earlier icon, and from each other.
        assertTrue("Maps keeps its icon", !maps.sameAs(mapsAfter));
        assertTrue("Mail has no back", !mail.sameAs(mailAfter));
        assertTrue(!mapsAfter.sameAs(mailAfter));
    }
}
