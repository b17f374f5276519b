package ninja.sesame.lib.bridge.v1.access;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * Stand-in (the app-bridge library is not served): started by the shortcut app with a relay
 * intent, it starts the named shortcut as the launcher (which alone may start other apps'
 * shortcuts) and closes.
 */
public class RelayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if ("shortcutInfo".equals(intent.getStringExtra("relay_type"))) {
            UserManager userManager = (UserManager) getSystemService(USER_SERVICE);
            UserHandle user = userManager.getUserForSerialNumber(intent.getLongExtra("user_serial", 0));
            LauncherApps launcherApps = (LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE);
            if (user != null) {
                launcherApps.startShortcut(intent.getStringExtra("package"), intent.getStringExtra("shortcut_id"),
                        null, null, user);
            }
        }
        finish();
    }
}
