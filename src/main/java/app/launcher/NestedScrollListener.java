/*
 * Extends the two-level nested scrolling parent contract with an onNestedScroll variant that also
 * takes a consumed array.
 */
package app.launcher;

import android.view.View;

public interface NestedScrollListener extends androidx.core.view.NestedScrollingParent2 {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);

}
