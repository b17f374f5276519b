package app.launcher;

import android.content.Context;

/** Colours from resources, for the current theme. */
public class ColorResolver {
    protected ColorResolver() {
    }

    public static int resolve(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /** Whether the permission is granted to this process (PackageManager.PERMISSION_GRANTED or _DENIED). */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** A lock object that icon loaders read before loading a drawable; nothing waits on it. */
    public static final Object lock = new Object();

    /** The resolver's one instance. */
    public static final ColorResolver instance = new ColorResolver();
}
