/*
 * Declares how a parsed shape builds its drawable content for a given host and parameters.
 */
package app.launcher;

/** A parsed shape, which makes its content on a layer. */
public interface Shape {
    PathHolder createContent(DrawableHost drawableHost, ContentParams params);
}
