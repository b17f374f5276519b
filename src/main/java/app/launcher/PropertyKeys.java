/*
 * Re-exports three Lottie property keys as constants: the repeater's copies and offset, and the
 * gradient's colour stops. The private constructor blocks instances.
 */
package app.launcher;

import com.airbnb.lottie.LottieProperty;

/** Property keys of the repeater and the gradients: the served Lottie keys themselves. */
public final class PropertyKeys {
    private PropertyKeys() {
    }

    public static final Float COPIES = LottieProperty.REPEATER_COPIES;
    public static final Float OFFSET = LottieProperty.REPEATER_OFFSET;
    public static final Integer[] COLOR_STOPS = LottieProperty.GRADIENT_COLOR;
}
