package app.launcher;

import android.graphics.drawable.Drawable;

/** An app's icon given as a drawable (a custom icon). */
public final class DrawableSource implements IconSource {

    public final Drawable drawable;

    public DrawableSource(Drawable drawable) {
        this.drawable = drawable;
    }
}
