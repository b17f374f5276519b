package app.launcher;

/** Another name of SceneDrawable (the served LottieDrawable), the drawable a shape model draws on. */
public class AnimatedDrawable extends AnimatedShapeDrawable {
}
