package app.launcher;

/** Another name of SceneDrawable (the served LottieDrawable), the drawable that contents redraw. */
public class DrawableHost extends SceneDrawable {
}
