package ninja.sesame.lib.bridge.v1;

import android.content.Intent;

/**
 * Stand-in (the app-bridge library is not served): what a shortcut does, by category ("open",
 * "call", "sms", "email", ...), with the intent that runs it.
 */
public class ShortcutAction {
    public final String category;
    public final String label;
    public final Intent intent;

    public ShortcutAction(String category, String label, Intent intent) {
        this.category = category;
        this.label = label;
        this.intent = intent;
    }
}
