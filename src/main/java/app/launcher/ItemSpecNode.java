/*
 * Adds no behaviour: its constructor passes the drawable, callback and spec unchanged to
 * GradientFillContent.
 */
package app.launcher;

/** Another name of GradientFillContent: the gradient stroke an ItemSpec makes for a drawable. */
public class ItemSpecNode extends GradientFillContent {
    public ItemSpecNode(RenderDrawable drawable, NodeCallback callback, ItemSpec spec) {
        super(drawable, callback, spec);
    }
}
