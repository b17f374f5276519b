package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import app.launcher.LauncherReceiverSetup;
import app.launcher.WidgetEntry;
import dralalio.launcher.core.LauncherApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget host and the installed widget providers, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class WidgetListTest {

    @Test
    public void startListensForWidgetsAndListsTheInstalledProviders() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("org.example.notes", "org.example.notes.NotesWidget");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "org.example.notes";
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.nonLocalizedLabel = "Notes";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = "org.example.notes";
        info.providerInfo.applicationInfo.uid = Process.myUid();
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(Process.myUserHandle(), info);

        LauncherReceiverSetup components = LauncherApplication.from(app);
        assertTrue("the start made the widget host listen", components.widgetManager.getHost().getUseViews());
        List<WidgetEntry> entries = components.widgetManager.getWidgetItems(components, null, false);
        assertEquals(1, entries.size());
        assertEquals("Notes", entries.get(0).typeName);
    }
}
