package app.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Shared view animation settings.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** Eases views back into place, as after a released drag. */
    public static final TimeInterpolator fadeInterpolator = new DecelerateInterpolator();
}
