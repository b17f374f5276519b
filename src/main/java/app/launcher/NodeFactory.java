/*
 * Declares how a parsed shape hands out a content node for each drawable.
 */
package app.launcher;

/** A parsed shape, which makes a live content for each drawable. */
public interface NodeFactory {
    ContentNode createNode(RenderDrawable drawable, NodeCallback callback);
}
