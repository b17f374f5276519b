/*
 * Caps a LinearLayout's measured width and height at pixel limits read from layout attributes or
 * set later. onMeasure swaps any incoming spec larger than a limit for an at-most spec of that
 * limit. The setters request a new layout only when the value changes.
 */
package dralalio.launcher.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.Attrs;
import app.launcher.ExceptionLogger;

public final class MaxLinearLayout extends LinearLayout {
    /**
     * Integer.MAX_VALUE means no limit, since no spec size can exceed it.
     */
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;

    public MaxLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Attrs.maxLayoutAttrs, 0, 0);
            try {
                // Attribute index 1 is the width limit and index 0 the height limit; a missing
                // attribute keeps the unlimited default.
                setMaxWidth(obtainStyledAttributes.getDimensionPixelSize(1, this.maxWidth));
                setMaxHeight(obtainStyledAttributes.getDimensionPixelSize(0, this.maxHeight));
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    public final int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onMeasure(int i, int i2) {
        try {
            // Integer.MIN_VALUE is the AT_MOST mode, so a parent offering 1200 px with maxWidth
            // 800 gives at most 800 px and drops the original mode.
            int widthSpec = View.MeasureSpec.getSize(i) > this.maxWidth ? View.MeasureSpec.makeMeasureSpec(this.maxWidth, Integer.MIN_VALUE) : i;
            int heightSpec = View.MeasureSpec.getSize(i2) > this.maxHeight ? View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE) : i2;
            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception e) {
            // If measuring with the clamped specs throws, the failure is logged and the view is
            // measured again with the parent's specs.
            ExceptionLogger.logExceptionDefaults(new RuntimeException("MaxHeightException"), null, 2);
            super.onMeasure(i, i2);
        }
    }

    public final void setMaxHeight(int i) {
        if (this.maxHeight != i) {
            this.maxHeight = i;
            requestLayout();
        }
    }

    public final void setMaxWidth(int i) {
        if (this.maxWidth != i) {
            this.maxWidth = i;
            requestLayout();
        }
    }
}
