/*
 * Shared, stateless curves kept in constants. The exit curve's control points (0.4, 0) and (1, 1)
 * start slowly and end at full speed, so a leaving view speeds up until it is gone.
 */
package app.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;

/** The launcher's motion curves: views coming in decelerate, views leaving accelerate. */
public final class Interpolators {
    /** A view moving in, as the toolbar with the system bars. */
    public static final TimeInterpolator fadeInInterpolator = new DecelerateInterpolator();
    /** A view moving out. */
    public static final TimeInterpolator fadeOutInterpolator = new AccelerateInterpolator();
    /** A view moving within the screen. */
    public static final TimeInterpolator standard = ViewAnimations.interpolator;
    /** A view leaving the screen. */
    public static final TimeInterpolator exit = new PathInterpolator(0.4f, 0f, 1f, 1f);

    private Interpolators() {
    }
}
