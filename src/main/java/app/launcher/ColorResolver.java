/*
 * Static lookups against a Context: resource colours, a permission check for this process, and
 * theme attributes read as a colour or a float. A shared instance and a plain lock object are also
 * exposed as constants.
 */
package app.launcher;

import android.content.Context;

/** Colours from resources, for the current theme. */
public class ColorResolver {
    protected ColorResolver() {
    }

    public static int resolve(Context context, int colorRes) {
        // Context.getColor styles the colour for the context's current theme.
        return context.getColor(colorRes);
    }

    /** Whether the permission is granted to this process (PackageManager.PERMISSION_GRANTED or _DENIED). */
    public static int checkSelfPermission(Context context, String permission) {
        // Passes this process's pid and uid, the same test as Context.checkSelfPermission.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** A lock object that icon loaders read before loading a drawable; nothing waits on it. */
    public static final Object lock = new Object();

    /** The resolver's one instance. */
    public static final ColorResolver instance = new ColorResolver();

    /** The colour a theme attribute of the context holds (a colour resource or a plain value). */
    public static int resolveColor(Context context, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        // With resolveRefs true, an attribute that points at another attribute is followed to its
        // final value.
        context.getTheme().resolveAttribute(attr, value, true);
        // A non-zero resourceId means the attribute named a colour resource, which getColor loads;
        // otherwise data holds the colour itself, and an unset attribute leaves it at 0.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /** The number a float theme attribute of the context holds, 0 when it has none. */
    public static float resolveFloat(Context context, int attr) {
        android.content.res.TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getFloat(0, 0f);
        } finally {
            // Recycling in finally releases the array even if getFloat throws.
            values.recycle();
        }
    }
}
