package app.launcher;

/** Another name of SceneDrawable (the served LottieDrawable), the drawable shape contents redraw. */
public class AnimatedShapeDrawable extends SceneDrawable {
}
