/*
 * Installs Maps and an icon pack whose resources come from PackResources, then walks the details
 * dialog's icon sheet. Its helpers find views by their shown text and climb to a clickable row or
 * to an icon. The test picks a pack icon and checks both the stored choice and the changed pixels.
 * It restarts storage to check that the picked bytes survive a reload, resets to the original
 * icon, and finally picks a tall picture. Icons are compared by drawing them into 48x48 bitmaps,
 * which needs the native graphics mode.
 */
package app.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.savesystem.StorageStartTest;
import dralalio.launcher.ui.HomeActivity;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

/** An app's own icon changed from its details dialog: an icon of an installed pack is picked for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomIconTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The icon pack's resources: its res/xml/drawable lists a drawable of this build and a tall red picture (50x100). */
    static final class PackResources extends Resources {
        static final int TALL = 0x7f7f0001;

        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // tall_red gets TALL whatever the type and package, so getDrawable below can recognise
            // it.
            if ("tall_red".equals(name)) return TALL;
            // For the xml type, the name drawable gives 1 and any other name gives 0; other names
            // are looked up in the launcher's own package, so ic_add_24dp resolves to a drawable
            // of this build.
            return "xml".equals(type) ? ("drawable".equals(name) ? 1 : 0) : super.getIdentifier(name, type, "dralalio.launcher");
        }

        @Override
        public android.graphics.drawable.Drawable getDrawable(int id, Theme theme) {
            if (id != TALL) return super.getDrawable(id, theme);
            // A 50 by 100 opaque red bitmap, twice as tall as it is wide, for the last aspect
            // check.
            android.graphics.Bitmap tall = android.graphics.Bitmap.createBitmap(50, 100, android.graphics.Bitmap.Config.ARGB_8888);
            tall.eraseColor(android.graphics.Color.RED);
            return new android.graphics.drawable.BitmapDrawable(this, tall);
        }

        @Override
        public XmlResourceParser getXml(int id) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                // The listing is the same for every id: a category titled Tools, then two items
                // naming ic_add_24dp and tall_red.
                parser.setInput(new StringReader("<resources><category title=\"Tools\"/><item drawable=\"ic_add_24dp\"/><item drawable=\"tall_red\"/></resources>"));
                // An XmlPullParser is not an XmlResourceParser, so a proxy implements that
                // interface: close, which XmlPullParser does not declare, returns null, and every
                // other call is forwarded to the parser.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {XmlResourceParser.class},
                        (proxy, method, args) -> "close".equals(method.getName()) ? null : method.invoke(parser, args));
            } catch (Exception e) {
                // Any failure to set up the parser fails the test at once.
                throw new AssertionError(e);
            }
        }
    }

    View view(View root, String text) {
        HomeScreenStartTest.layout(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text + " not shown", found.isEmpty());
        // Of several matches, the last in tree order is used.
        return found.get(found.size() - 1);
    }

    void tap(View root, String text) {
        View row = view(root, text);
        // The match is often a label inside the row, so the climb stops at the first ancestor that
        // has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        HomeScreenStartTest.settle();
    }

    ImageView icon(View root, String label) {
        View row = view(root, label);
        // Climbs until the view is a group holding the icon view or any ImageView; && binds
        // tighter than ||, so a view that is not a group always climbs further.
        while (!(row instanceof ViewGroup) || ((ViewGroup) row).findViewById(dralalio.launcher.R.id.icon_image_view) == null
                && !hasImage((ViewGroup) row)) {
            row = (View) row.getParent();
        }
        return image((ViewGroup) row);
    }

    static boolean hasImage(ViewGroup group) {
        return image(group) != null;
    }

    static ImageView image(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) return (ImageView) child;
            // Depth-first: a nested group is searched before the siblings after it.
            if (child instanceof ViewGroup && image((ViewGroup) child) != null) return image((ViewGroup) child);
        }
        return null;
    }

    static android.graphics.Bitmap pixels(android.graphics.drawable.Drawable icon) {
        // Every drawable is drawn into a 48x48 ARGB bitmap of the same size, so two icons can be
        // compared pixel for pixel with sameAs.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The home screen with Maps a favorite; its details dialog (from its pop-up), a tap on the dialog's icon, then on each of picks. */
    View pick(LauncherReceiverSetup components, String... picks) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        // Maps is added to the first grid node so that it shows on the home screen.
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.maps"));
        HomeScreenStartTest.settle();
        View root = home.getWindow().getDecorView();
        // shown keeps the Maps icon as it was before any pick, for comparison later.
        shown = pixels(icon(root, "Maps").getDrawable());
        HomeScreenStartTest.details(components, view(root, "Maps"));
        ((DetailsDialog) components.dialogManager.getCurrent().holder).iconImageView.performClick();
        HomeScreenStartTest.settle();
        for (String text : picks) tap(root, text);
        return root;
    }

    android.graphics.Bitmap shown;

    @Test
    public void anIconOfAPackPickedForAnAppShowsOnTheHomeScreenAndOutlivesARestart() {
        HomeScreenStartTest.install(app, "org.example.maps", "Maps");
        ComponentName themes = new ComponentName("org.example.iconpack", "org.example.iconpack.Themes");
        // The pack is an activity answering the theme action and labelled Example Icons, the text
        // the sheet shows for it.
        ActivityInfo pack = shadowOf(app.getPackageManager()).addActivityIfNotPresent(themes);
        pack.applicationInfo.nonLocalizedLabel = "Example Icons";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(themes, new IntentFilter("com.novalauncher.THEME"));
        // Resources requested for the pack's package are served by PackResources.
        ShadowPackageManager.resources.put("org.example.iconpack", new PackResources(app.getResources()));
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // The sheet lists the packs; the pack's icons page opens; its icon is picked.
        View root = pick(components, "Example Icons");
        assertTrue(components.profileManager.getCurrentPage() instanceof CustomIconItem);
        android.graphics.Bitmap original = shown;
        // The page shows ic_add_24dp as Ic add 24dp; tapping that label picks the icon.
        tap(root, "Ic add 24dp");

        LauncherItem maps = HomeScreenStartTest.item(components, "org.example.maps");
        int id = maps.key.id;
        EventMessage stored = components.database.playerDao().find(id, 0, "");
        // The stored row keeps the pack's package and the drawable's name.
        assertEquals("org.example.iconpack", stored.iconPackPackageName);
        assertEquals("ic_add_24dp", stored.iconResourceName);
        // after holds the icon bytes stored for Maps once the pick is applied.
        byte[] after = components.database.getAppDao().getIconById(id);
        assertFalse(original.sameAs(pixels(icon(root, "Maps").getDrawable())));

        // After a restart the icon is still the picked one, also when the icons are loaded again.
        LauncherReceiverSetup restarted = StorageStartTest.restart(app);
        AppEntity entity = restarted.database.getAppDao().findById(id);
        assertArrayEquals(after, entity.icon);
        // Running the refresh check on the restarted entity must leave the picked icon bytes
        // unchanged.
        new AppEntityLoader(restarted, 0L, null, 6).shouldRefresh(
                restarted.packageWatcher.findActivityInfo(((AppInfoItem) maps).appItem), entity);
        assertArrayEquals(after, entity.icon);

        // The sheet's first entry gives Maps its original icon back.
        root = pick(restarted, app.getString(dralalio.launcher.R.string.custom_icon_reset));
        assertEquals(null, restarted.database.playerDao().find(id, 0, ""));
        assertTrue(original.sameAs(pixels(icon(root, "Maps").getDrawable())));

        // A tall picture picked shows whole, between transparent sides.
        root = pick(StorageStartTest.restart(app), "Example Icons");
        tap(root, "Tall red");
        android.graphics.Bitmap tall = pixels(icon(root, "Maps").getDrawable());
        // Stretching or cropping the picture to fill the square would make column 0 red as well,
        // so a transparent column 0 with a red centre shows the picture kept its proportions.
        assertEquals(0, android.graphics.Color.alpha(tall.getPixel(0, 24)));
        assertEquals(android.graphics.Color.RED, tall.getPixel(24, 24));
    }
}
