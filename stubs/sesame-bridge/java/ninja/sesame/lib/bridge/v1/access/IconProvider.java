package ninja.sesame.lib.bridge.v1.access;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in (the app-bridge library is not served): hands the shortcut app a URI for an icon file
 * the launcher cached.
 */
public class IconProvider {
    public static Uri getUriForFile(File file) {
        return Uri.fromFile(file);
    }
}
