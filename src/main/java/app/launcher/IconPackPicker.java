/*
 * Holds the context it is given. The static createIconPack ignores any instance and builds a new
 * IconPack on each call, so the package's appfilter is read again every time.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The icon pack service, one for the app (LauncherReceiverSetup reaches it): it builds the
 * installed icon pack that the icon manager applies.
 */
public final class IconPackPicker {

    public final Context context;

    public IconPackPicker(Context context) {
        this.context = context;
    }

    /** The installed pack packageName, read from its appfilter; throws when it is not installed. */
    public static IconPack createIconPack(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return new IconPack(context, packageName);
    }
}
