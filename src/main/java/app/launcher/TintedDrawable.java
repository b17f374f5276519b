/*
 * Wraps a drawable that is mutated first, so a tint applied through this wrapper changes only its
 * own state and not state shared with other drawables from the same resource; the dark flag is
 * kept for the code that applies the tint.
 */
package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A drawable that takes the theme's tint where it is shown (the floating button, FabStyler; the
 * selection mark of SelectionSection); {@code dark} asks for the dark variant of the tint.
 */
public final class TintedDrawable extends DrawableWrapper {
    public final Drawable drawable;
    public final boolean dark;

    public TintedDrawable(Drawable drawable, boolean dark) {
        super(drawable.mutate());
        // The field holds the drawable the wrapper actually received, which is the mutated one,
        // not necessarily the object passed in.
        this.drawable = getDrawable();
        this.dark = dark;
    }

    public TintedDrawable(Context context, int resId) {
        this(context.getDrawable(resId), false);
    }
}
