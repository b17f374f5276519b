package ninja.sesame.lib.bridge.v1;

import android.net.Uri;

/**
 * Stand-in (the app-bridge library is not served): one shortcut the shortcut app offers, an app
 * (type "app"), a quick search (type "quickSearch") or an in-app shortcut, with its actions.
 */
public class SesameShortcut {
    public final String id;
    public final String type;
    public final String plainLabel;
    public final String packageName;
    /** Flattened component name of the app the shortcut belongs to. */
    public final String componentName;
    public final Uri iconUri;
    public final ShortcutAction[] actions;

    public SesameShortcut(String id, String type, String plainLabel, String packageName, String componentName,
            Uri iconUri, ShortcutAction... actions) {
        this.id = id;
        this.type = type;
        this.plainLabel = plainLabel;
        this.packageName = packageName;
        this.componentName = componentName;
        this.iconUri = iconUri;
        this.actions = actions;
    }
}
