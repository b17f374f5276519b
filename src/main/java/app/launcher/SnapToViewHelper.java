/*
 * Snaps a RecyclerView to a chosen child once a scroll that moved content comes to rest.
 * scrollListener records any nonzero movement and, on the next idle state, calls snapToTarget.
 * snapToTarget asks the subclass for the target view and its remaining x and y distance, then
 * smooth-scrolls by it. Nothing snaps while recyclerView or its layout manager is null.
 */
package app.launcher;

import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapToViewHelper extends RecyclerView.OnFlingListener {
  public RecyclerView recyclerView;
  public Scroller scroller;
  public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    // Stops a snap when the list goes idle without having moved.
    public boolean scrolled = false;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
      if (dx != 0 || dy != 0) {
        scrolled = true;
      }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
      if (state == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
        scrolled = false;
        snapToTarget();
      }
    }
  };

  public void snapToTarget() {
    if (recyclerView == null) {
      return;
    }
    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
    if (lm == null) {
      return;
    }

    View snapView = findSnapView(lm);
    if (snapView == null) {
      return;
    }

    int[] snapDistance = calculateDistanceToFinalSnap(
        lm, snapView);
    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
      // Integer.MIN_VALUE is RecyclerView's undefined duration, so it derives one from the
      // distance; a null interpolator uses the default.
      recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1],
          null, Integer.MIN_VALUE);
    }
  }

  public abstract View findSnapView(RecyclerView.LayoutManager lm);

  /**
   * Must return at least two values, x then y; both zero means the view is already in place.
   */
  public abstract int[] calculateDistanceToFinalSnap(
      RecyclerView.LayoutManager lm, View targetView);
}
