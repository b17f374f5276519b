package app.launcher;

/** Another name of DrawableHost (the served LottieDrawable), the drawable a shape's content is made for. */
public class RenderDrawable extends DrawableHost {
}
