/*
 * A LinearLayoutManager whose smoothScrollToPosition builds a LinearSmoothScroller with a fixed
 * per-pixel speed tied to screen density, then sets the target position and starts that scroller.
 */
package app.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context, int orientation, boolean b) {
        // The context, orientation and the boolean go straight to LinearLayoutManager.
        super(context, orientation, b);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) { RecyclerView.SmoothScroller smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(recyclerView.getContext()) {
                // Scrolls at 100 ms per inch.
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // At 400 dpi this gives 0.25 ms per pixel, so a 1000-pixel scroll takes about
                    // 250 ms.
                    return 100.0f / displayMetrics.densityDpi;
                }
            };
        // The target has to be set before startSmoothScroll, which begins moving toward that
        // position.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
