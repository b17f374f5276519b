/*
 * Extends SceneDrawable with a reference to itself under the name renderer and a length read from
 * the current composition.
 */
package app.launcher;

import com.airbnb.lottie.LottieComposition;

/** Another name of SceneDrawable (the served LottieDrawable), the drawable that contents redraw. */
public class DrawableHost extends SceneDrawable {
    /** The drawable renders its composition itself; renderer is the name the gradient reads it by. */
    public final DrawableHost renderer = this;

    /** The composition's length in milliseconds, 0 before one is set. */
    public float getMaxSize() {
        // Read once into a local so the null check and the duration call see the same composition.
        LottieComposition composition = getComposition();
        return composition == null ? 0f : composition.getDuration();
    }
}
