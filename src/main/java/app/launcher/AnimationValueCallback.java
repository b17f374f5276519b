package app.launcher;

import com.airbnb.lottie.value.LottieValueCallback;

/** The served Lottie value callback, under the name the shape contents use. */
public class AnimationValueCallback<T> extends LottieValueCallback<T> {
}
