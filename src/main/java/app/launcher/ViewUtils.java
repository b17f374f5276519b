/*
 * Static wrappers around ViewGroup, ViewCompat and DrawableCompat calls, plus a shared weak map of
 * property animators. The private constructor keeps the class static-only.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/** Small view helpers the views share. */
public final class ViewUtils {
    /** Property animators kept per view while they run. */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> propertyStates = new WeakHashMap<>();

    private ViewUtils() {
    }

    /** A copy of the drawable that takes a tint of its own. */
    public static Drawable wrapDrawable(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static View childAt(ViewGroup group, int index) {
        // Returns null when index is outside 0 to child count minus one.
        return group.getChildAt(index);
    }

    /** Moves the view down by offset pixels (up when negative), as a layout offset. */
    public static void setTop(View view, int offset) {
        // Offsets add up: two calls with 10 move the view 20 pixels down. Top and bottom move
        // together, so the height stays the same.
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    /** Moves the view right by offset pixels (left when negative), as a layout offset. */
    public static void setLeft(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
