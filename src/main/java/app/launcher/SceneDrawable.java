package app.launcher;

import com.airbnb.lottie.LottieDrawable;

/**
 * The animation's drawable that owns the layers: the served Lottie drawable under the name the
 * layer copies use.
 */
public class SceneDrawable extends LottieDrawable {
}
