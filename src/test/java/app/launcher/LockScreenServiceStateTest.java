/*
 * Writes the system's list of enabled accessibility services through Robolectric's settings. It
 * checks that LockScreenWorkaroundManager.isServiceEnabled reports true only when the launcher's
 * LockScreenService is among the entries.
 */
package app.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;

import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.lock_screen.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rule the double-tap lock rests on to choose between locking and asking to turn the service
 * on: the service counts as enabled when the system lists it, in full or short form.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceStateTest {
    @Test
    public void theServiceIsEnabledOnlyWhenTheSystemListsIt() {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenWorkaroundManager manager = LauncherApplication.from(app).lockScreenWorkaroundManager;
        ComponentName service = new ComponentName(app, LockScreenService.class);
        String key = Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES;

        // With the setting unset, and then with only another app's service listed, the answer is
        // false.
        assertFalse(manager.isServiceEnabled());
        Settings.Secure.putString(app.getContentResolver(), key, "org.example/.Reader");
        assertFalse(manager.isServiceEnabled());
        // Entries are separated by colons, and the short package/.Class form counts even in second
        // place.
        Settings.Secure.putString(app.getContentResolver(), key, "org.example/.Reader:" + service.flattenToShortString());
        assertTrue(manager.isServiceEnabled());
        // The fully qualified form counts as well, even as the only entry.
        Settings.Secure.putString(app.getContentResolver(), key, service.flattenToString());
        assertTrue(manager.isServiceEnabled());
    }
}
