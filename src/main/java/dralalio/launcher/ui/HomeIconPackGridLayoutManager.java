/*
 * A grid layout manager that sends vertical scrolling through a shared GridDelegate.
 * scrollVerticallyBy hands each delta to the delegate with this manager as its hooks, and scrollBy
 * performs the actual superclass scroll. Scroll-state changes are forwarded to the delegate as
 * well.
 */
package dralalio.launcher.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.GridDelegate;
import app.launcher.Placeholder;

import dralalio.launcher.R;

public final class HomeIconPackGridLayoutManager extends GridLayoutManager implements GridDelegate.LayoutHooks {
  public final GridDelegate layoutDelegate;
  public static final Companion Companion = new Companion((Placeholder)null);

  public HomeIconPackGridLayoutManager(Context context, GridDelegate layoutDelegate, RecyclerView recyclerView) {
    // Example: a 1080px width and 300px columns give 3 spans. A view with no width yet gets the
    // minimum of 2.
    super(context, Math.max(2, (int)((float)recyclerView.getWidth() / context.getResources().getDimension(R.dimen.icon_pack_grid_column_width))));
    this.layoutDelegate = layoutDelegate;
  }

  @Override
  public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // The delegate decides how much to scroll and can call back into scrollBy.
    return this.layoutDelegate.consumeScroll(delta, recycler, state, this);
  }

  @Override
  public int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // This calls the superclass directly so that the delegate is not entered again.
    return super.scrollVerticallyBy(delta, recycler, state);
  }

  @Override
  public void onScrollStateChanged(int state) {
    this.layoutDelegate.onScrollStateChanged(state);
  }

  public static final class Companion {
    public Companion(Placeholder marker) {
    }
  }
}
