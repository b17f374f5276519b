/*
 * A static map keyed weakly by view; an entry disappears once its view is no longer strongly held
 * elsewhere.
 */
package app.launcher;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/** The property animator of each view, one per view, kept as long as the view lives. */
public final class ViewHelper {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animators = new WeakHashMap<>();

    private ViewHelper() {
    }
}
