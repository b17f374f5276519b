/*
 * Pairs a drawable with the icon-pack package and resource name it came from; the one-argument
 * constructor leaves both names null when the source is unknown.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

/** An app's icon given as a drawable (a custom icon): the pack's drawable resource picked for it, when one was. */
public final class DrawableSource implements IconSource {

    public final Drawable drawable;
    /** The package and drawable name the icon was picked from (the CustomIcon row's pack and resource), or null. */
    public final String packName, resourceName;

    public DrawableSource(Drawable drawable) {
        // Both names stay null, so nothing records which pack or resource the drawable came from.
        this(null, null, drawable);
    }

    public DrawableSource(String packName, String resourceName, Drawable drawable) {
        this.packName = packName;
        this.resourceName = resourceName;
        this.drawable = drawable;
    }
}
