/*
 * Immutable record of one parsed repeater, with every field set once in the constructor: its name,
 * the animated copy count and offset, where its shape comes from, and whether it is hidden.
 */
package app.launcher;

/** A repeater as parsed: its copies, their offset and the transform between copies. */
public class LayerSpec {
    public final String name;
    public final AnimatedFloat copies;
    public final AnimatedFloat offset;
    public final ShapeSource shape;
    public final boolean hidden;

    public LayerSpec(String name, AnimatedFloat copies, AnimatedFloat offset, ShapeSource shape, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.shape = shape;
        this.hidden = hidden;
    }
}
