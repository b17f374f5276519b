/*
 * Only a static WeakHashMap. It is not synchronized, so every access must stay on one thread or be
 * guarded.
 */
package app.launcher;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/** The property animators made for views, by view; a view that is gone drops out. */
public final class ViewProps {
    private ViewProps() {
    }

    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animators = new WeakHashMap<>();
}
