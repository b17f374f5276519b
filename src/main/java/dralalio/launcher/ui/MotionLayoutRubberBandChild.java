/*
 * Passes leftover nested scroll from a MotionLayout to an optional RubberBandLayout. Unconsumed
 * vertical distance sets its overscroll, and the end of a nested scroll pulls it back to zero.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionLayoutRubberBandChild extends MotionLayout {
    /**
     * Null until setRubberBandLayout is called; each callback checks it first.
     */
    public RubberBandLayout rubberBandLayout;

    public MotionLayoutRubberBandChild(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void onStopNestedScroll(View view, int i) {
        super.onStopNestedScroll(view, i);
        RubberBandLayout rubberBandLayout = this.rubberBandLayout;
        if (rubberBandLayout != null) {
            rubberBandLayout.pullOverscroll(0.0f);
        }
    }

    public final RubberBandLayout getRubberBandLayout() {
        return this.rubberBandLayout;
    }

    public final void setRubberBandLayout(RubberBandLayout rubberBandLayout) {
        this.rubberBandLayout = rubberBandLayout;
    }

    @Override
    public void onNestedScroll(View view, int i, int i2, int i3, int i4, int i5, int[] iArr) {
        super.onNestedScroll(view, i, i2, i3, i4, i5, iArr);
        // i4 is the vertical distance the nested scroll did not consume, so zero leaves the band
        // unchanged.
        if (i4 != 0) {
            RubberBandLayout rubberBandLayout = this.rubberBandLayout;
            if (rubberBandLayout != null) {
                rubberBandLayout.setOverscroll(i4);
            }
        }
    }
}
