/*
 * Registers two activities with Robolectric's package manager, then reads AppIntentResolver's
 * appCategories map. One is a browser answering an http view intent, and the other is a dialer
 * answering both dial and that same view filter. The expected values show each answered intent
 * adding one bit: view gives 64, dial adds 1024, and a package never registered has no entry.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The browsers section and app roles: installed apps are classed by the intents they answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppIntentResolverTest {
    @Test
    public void installedAppsGetTheRolesTheyAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter("android.intent.action.VIEW");
        view.addCategory("android.intent.category.DEFAULT");
        view.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, view);
        ComponentName dialer = new ComponentName("org.example.dialer", "org.example.dialer.Main");
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter("android.intent.action.DIAL");
        dial.addCategory("android.intent.category.DEFAULT");
        pm.addIntentFilterForActivity(dialer, dial);
        pm.addIntentFilterForActivity(dialer, view);

        // appCategories is read through getValue and cast, unchecked, to a map from package name
        // to role bits.
        Map<String, Long> roles = (Map<String, Long>) new AppIntentResolver(context, context.getPackageManager())
                .appCategories.getValue();

        assertEquals(Long.valueOf(64L), roles.get("org.example.browser"));
        // The dialer answers both filters, so its bits are OR-ed: 64 | 1024 = 1088.
        assertEquals(Long.valueOf(64L | 1024L), roles.get("org.example.dialer"));
        assertNull(roles.get("org.example.none"));
    }
}
