/*
 * A static map from view to animator that holds each view weakly; the class has no instances.
 */
package app.launcher;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * The property animators of views, by view.
 */
public final class ViewSupport {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = new WeakHashMap<>();

    private ViewSupport() {
    }
}
