/*
 * Declares how a parsed shape builds the content object that draws it within one render layer of
 * an animated drawable.
 */
package app.launcher;

/** A parsed shape, which makes the content that draws it on a layer. */
public interface ShapeModel {
    ShapeContent createContent(AnimatedDrawable drawable, RenderLayer layer);
}
