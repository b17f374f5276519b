/*
 * Exposes three Lottie property keys under local names for adding value callbacks.
 */
package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;

/** The property keys value callbacks are added for: the served Lottie keys themselves. */
public final class AnimatableProperty {
    private AnimatableProperty() {
    }

    /**
     * Each constant is the Lottie object itself, not an equal copy, and Lottie matches property
     * keys by identity, so these keys still match.
     */
    public static final PointF RECTANGLE_SIZE = LottieProperty.RECTANGLE_SIZE;
    public static final PointF POSITION = LottieProperty.POSITION;
    public static final Float CORNER_RADIUS = LottieProperty.CORNER_RADIUS;
}
