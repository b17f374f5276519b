package dralalio.launcher.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.GridDelegate;

public final class HomeListLayoutManager extends LinearLayoutManager implements GridDelegate.LayoutHooks {
  public final GridDelegate layoutDelegate;

  public HomeListLayoutManager(Context context, GridDelegate layoutDelegate) {
    // 1 is LinearLayoutManager.VERTICAL, not reversed.
    super(1, false);
    this.layoutDelegate = layoutDelegate;
  }

  @Override
  public boolean pihZvDnuGfcchD() {
    return false;
  }

  @Override
  public int BVIPju1hzYsWwyRFrzhb(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
    return this.layoutDelegate.consumeScroll(delta, recycler, state, this);
  }

  @Override
  public int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Returns 0 when iri1ELshbdNTmhszIj is 0. It calls BNkkBrtqZOwo directly, not the overridden
    // BVIPju1hzYsWwyRFrzhb, so the delegate does not recurse.
    return this.iri1ELshbdNTmhszIj == 0?0:this.BNkkBrtqZOwo(delta, recycler, state);
  }

  @Override
  public void Qv94sEkdvkR1qS1UN0cL(int state) {
    this.layoutDelegate.onScrollStateChanged(state);
  }
}
