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
import app.launcher.ShortcutInfo2;
import app.launcher.ShortcutPreview;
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
    static final String MAIL = "org.example.mail";

    Application app = RuntimeEnvironment.getApplication();
    LauncherApps launcherApps = app.getSystemService(LauncherApps.class);
    ComponentName main;
    LauncherReceiverSetup components;
    HomeActivity home;

    void start(String... shortcuts) throws Exception {
        main = HomeScreenStartTest.install(app, MAIL, "Mail");
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        for (String id : shortcuts) publish(id);
        components = LauncherApplication.from(app);
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
    }

    void publish(String id) throws Exception {
        String label = Character.toUpperCase(id.charAt(0)) + id.substring(1);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(app.createPackageContext(MAIL, 0), id).setShortLabel(label)
                .setActivity(main).setIntent(new Intent(Intent.ACTION_SEND).setPackage(MAIL)).build();
        shadowOf(launcherApps).addDynamicShortcut(SystemShortcutService.dynamic(shortcut));
    }

    /** Lets the launcher's one-second batch of shortcut changes run. */
    static void afterShortcutChanges() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            HomeScreenStartTest.settle();
        }
    }

    List<String> stored() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo2 row : components.database.shortcutDao().getAllOrdered()) ids.add(row.shortcutId);
        return ids;
    }

    View row(String text) {
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text + " not in " + texts, !found.isEmpty());
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    @Test
    public void aDeepShortcutIsListedPickedAndLaunched() throws Exception {
        start("compose");
        // The add-shortcut page (opened from an edited list's add-shortcut row) lists the app's shortcuts.
        components.profileManager.open(new ShortcutPreview(components, components.gridSaver.firstNode,
                components.profileManager.getDefaultConfig(), false));
        HomeScreenStartTest.settle();
        row("Compose").performClick();
        afterShortcutChanges();

        assertEquals("Compose", components.gridSaver.firstNode.items.get(0).typeName);
        // The launcher asked the system to pin it, so the shortcut stays while it is on the home screen.
        assertTrue(launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(MAIL)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), android.os.Process.myUserHandle()).get(0).isPinned());
        row("Compose").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(MAIL, started.getPackage());
    }

    @Test
    public void aShortcutTheAppPublishesLaterIsStored() throws Exception {
        start("compose");
        publish("inbox");
        afterShortcutChanges();
        assertEquals(List.of("compose", "inbox"), stored());
    }
}
