/*
 * Exercises ApplyIconPackActivity, which an icon pack app opens with a packageName extra. A real
 * pack APK is built with aapt and registered with the shadow package manager. Home is started with
 * two apps, then paused while the apply activity shows its dialog. Pressing OK must record the
 * pack and its label, finish, relaunch home, and redraw home icons from the pack, which is checked
 * by sampling pixels. A request for a package that is not installed is refused with a toast.
 */
package dralalio.launcher.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowToast;

/** An icon pack app asks the launcher to apply its pack through ApplyIconPackActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyIconPackActivityTest {
    /**
     * The package name shared by the shadow activity registration, the built APK's manifest and
     * the intent extra. All three must agree for the pack to be found.
     */
    static final String PACK = "org.example.iconpack";

    /**
     * Idles the main looper twenty times with 50 ms sleeps between, giving background work about a
     * second to post back. The final idle runs whatever the last sleep let through.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The pack's app as aapt builds it: an appfilter mapping Mail to a solid red drawable, and a blue back for the others. */
    static Resources packResources(Application app) throws Exception {
        // Writes a manifest, an appfilter and two solid 48dp shape drawables into a fresh
        // temporary directory for aapt to compile.
        File dir = Files.createTempDirectory("iconpack").toFile();
        write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + PACK + "\"/>");
        write(new File(dir, "res/xml/appfilter.xml"), "<resources><item component=\"ComponentInfo{org.example.mail/org.example.mail.MainActivity}\" drawable=\"mail_red\"/><iconback img1=\"back_blue\"/><scale factor=\"0.5\"/></resources>");
        write(new File(dir, "res/drawable/back_blue.xml"), "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"><solid android:color=\"#FF0000FF\"/><size android:width=\"48dp\" android:height=\"48dp\"/></shape>");
        write(new File(dir, "res/drawable/mail_red.xml"), "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"><solid android:color=\"#FFFF0000\"/><size android:width=\"48dp\" android:height=\"48dp\"/></shape>");
        File apk = new File(dir, "pack.apk");
        // This needs an aapt binary on the path and framework-res.apk at the given location. A
        // non-zero exit code fails the test through the assertion that follows.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        // The AssetManager constructor and addAssetPath are not public API, so both are reached by
        // reflection to load the built APK's resources.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
        return new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static int iconCentre(View root, String label) {
        return iconPixel(root, label, 0.5f);
    }

    /** The pixel of the label's row icon at [x] of its width, halfway down. */
    static int iconPixel(View root, String label, float x) {
        List<View> found = new ArrayList<>();
        // findViewsWithText takes an ArrayList, so the list is cast through the raw type.
        // found.get(0) throws if no view shows the label.
        root.findViewsWithText((ArrayList<View>) (List) found, label, View.FIND_VIEWS_WITH_TEXT);
        // The label's parent is taken as the row, and the row's icon_image_view is the image that
        // gets sampled.
        View row = (View) found.get(0).getParent();
        ImageView icon = row.findViewById(R.id.icon_image_view);
        // The bitmap takes the icon's laid-out size, so layout must run first. A zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        // The x fraction picks the column and y is always half the height. For a 96-pixel-wide
        // icon, 0.5 samples column 48 and 0.2 samples column 19.
        return bitmap.getPixel((int) (icon.getWidth() * x), icon.getHeight() / 2);
    }

    @Test
    public void confirmingTheDialogAppliesTheRequestedPackToTheHomeScreenIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName themes = new ComponentName(PACK, PACK + ".Themes");
        // The pack must look installed and answer the THEMES intent filter. Its application label
        // is what the launcher later stores as the pack label.
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(themes);
        info.applicationInfo.nonLocalizedLabel = "Example Icons";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(themes,
                new IntentFilter("org.adw.launcher.THEMES"));
        // Registering the built Resources under the pack's name makes the package manager return
        // them for that package.
        ShadowPackageManager.resources.put(PACK, packResources(app));
        HomeScreenStartTest.install(app, "org.example.mail", "Mail");
        HomeScreenStartTest.install(app, "org.example.maps", "Maps");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = homeController.get();
        HomeScreenStartTest.settle();
        // Both apps are put on the home grid so they get rows with icons. A second settle lets the
        // grid redraw before layout.
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.mail"));
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.maps"));
        HomeScreenStartTest.settle();
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        // Before any pack is applied, Mail's icon centre is not the pack's red.
        assertNotEquals(Color.RED, iconCentre(root, "Mail"));

        homeController.pause().stop(); // the pack app is in front
        ActivityController<ApplyIconPackActivity> controller = Robolectric.buildActivity(
                ApplyIconPackActivity.class, new Intent().putExtra("packageName", PACK)).setup();
        settle();
        ApplyIconPackActivity activity = controller.get();
        // The dialog sits in the activity's container. Clicking its positive button is the user
        // confirming the pack.
        View ok = activity.getContainer().findViewById(R.id.alert_button_positive);
        ok.performClick();
        settle();

        // Applying the pack sets the icon manager's package and stores the pack's label in
        // preferences under the icon pack label key.
        assertEquals(PACK, components.iconManager.getPackageName());
        assertEquals("Example Icons", components.preferences.getString("dralalio.launcher.key.ICON_PACK_LABEL", null));
        assertTrue(activity.isFinishing());
        // The activity finishes and starts an intent whose first category is HOME, bringing the
        // launcher back in front.
        assertEquals(Intent.CATEGORY_HOME,
                shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
        // The pack maps Mail: its home icon is the pack's; Maps, not mapped, keeps its own, fitted on the pack's back.
        homeController.start().resume();
        HomeScreenStartTest.settle();
        HomeScreenStartTest.layout(root);
        // Mail is mapped in the appfilter, so its whole centre is the red drawable.
        assertEquals(Color.RED, iconCentre(root, "Mail"));
        assertNotEquals(Color.RED, iconCentre(root, "Maps"));
        // Maps is not mapped, so its own icon sits on the blue back at the pack's 0.5 scale. The
        // centre is therefore neither red nor blue, while the pixel at a fifth of the width,
        // outside the shrunken icon, is the blue back.
        assertNotEquals(Color.BLUE, iconCentre(root, "Maps"));
        assertEquals(Color.BLUE, iconPixel(root, "Maps", 0.2f));
        // OK closed the dialog with its activity: a next request, for a pack not installed, is refused
        assertNull(components.dialogManager.getCurrent());
        // A request for an unknown package finishes right away. That it also finishes here shows
        // the earlier dialog did not linger.
        assertTrue(Robolectric.buildActivity(ApplyIconPackActivity.class,
                new Intent().putExtra("packageName", "org.example.missing")).setup().get().isFinishing());
    }

    @Test
    public void aPackThatIsNotInstalledIsRefused() {
        LauncherReceiverSetup components = LauncherApplication.from(RuntimeEnvironment.getApplication());
        ApplyIconPackActivity activity = Robolectric.buildActivity(ApplyIconPackActivity.class,
                new Intent().putExtra("packageName", "org.example.missing")).setup().get();

        assertTrue(activity.isFinishing());
        // A refusal shows the generic error_unknown toast and leaves no pack package set in the
        // icon manager.
        assertEquals(activity.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
        assertNull(components.iconManager.getPackageName());
    }
}
