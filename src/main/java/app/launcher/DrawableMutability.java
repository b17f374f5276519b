/*
 * Delegates to AppCompat's DrawableUtils check, which tells whether calling mutate() or tinting a
 * drawable could affect others that share its constant state.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.DrawableUtils;

/** Whether a drawable may be mutated without breaking the ones that share its state. */
public final class DrawableMutability {
    private DrawableMutability() {
    }

    public static boolean canSafelyMutate(Drawable drawable) {
        return DrawableUtils.canSafelyMutateDrawable(drawable);
    }
}
