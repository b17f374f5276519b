/*
 * A vertical list counterpart to the icon-pack grid manager: it never scrolls horizontally and
 * hands each vertical delta and each scroll-state change to a GridDelegate, which moves the list
 * through scrollBy.
 */
package dralalio.launcher.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.GridDelegate;

public final class HomeListLayoutManager extends LinearLayoutManager implements GridDelegate.LayoutHooks {
  public final GridDelegate layoutDelegate;

  public HomeListLayoutManager(Context context, GridDelegate layoutDelegate) {
    // Orientation 1 is vertical, and false keeps the layout unreversed.
    super(context, 1, false);
    this.layoutDelegate = layoutDelegate;
  }

  @Override
  public boolean canScrollHorizontally() {
    // Horizontal scrolling is refused whatever the orientation.
    return false;
  }

  @Override
  public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // This manager is passed as the delegate's hooks so that the delegate can call scrollBy.
    return this.layoutDelegate.consumeScroll(delta, recycler, state, this);
  }

  @Override
  public int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Returns 0 for a horizontal orientation. It calls the superclass scroll directly, not the
    // overridden scrollVerticallyBy, so the delegate does not recurse.
    return getOrientation() == 0 ? 0 : super.scrollVerticallyBy(delta, recycler, state);
  }

  @Override
  public void onScrollStateChanged(int state) {
    // The delegate sees each change between idle, dragging and settling.
    this.layoutDelegate.onScrollStateChanged(state);
  }
}
