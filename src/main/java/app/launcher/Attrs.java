/*
 * Holds the attribute id arrays that styled views pass to obtainStyledAttributes. The TypedArray
 * they get back is indexed by position in these arrays.
 */
package app.launcher;

import dralalio.launcher.R;

/**
 * Attribute arrays for obtainStyledAttributes, in the index order their views read.
 */
public final class Attrs {
    private Attrs() {
    }

    /**
     * Reordering the entries changes the index each attribute is read at; dragDismissFraction is
     * read at index 1.
     */
    public static final int[] ElasticDragDismissFrameLayout = {R.attr.dragDismissDistance, R.attr.dragDismissFraction,
            R.attr.dragDismissScale, R.attr.dragElasticity};

    public static final int[] maxLayoutAttrs = {R.attr.maxLayoutHeight, R.attr.maxLayoutWidth};
}
