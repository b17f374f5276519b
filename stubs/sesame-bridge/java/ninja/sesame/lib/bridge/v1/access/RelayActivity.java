package ninja.sesame.lib.bridge.v1.access;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in (the app-bridge library is not served): started by the shortcut app with a relay
 * intent, it starts the named shortcut as the launcher (which alone may start other apps'
 * shortcuts, ShortcutBridge.launchShortcut) and closes.
 */
public class RelayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("shortcutInfo".equals(getIntent().getStringExtra("relay_type"))) {
            app.launcher.ShortcutBridge.launchShortcut(this, getIntent());
        }
        finish();
    }
}
