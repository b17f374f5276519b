package dralalio.launcher.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.launcher.GridDelegate;

public final class HomeTabletGridLayoutManager extends GridLayoutManager implements GridDelegate.LayoutHooks {

    public static final Companion Companion = new Companion(null);
    /**
     * Must be assigned before any scroll or position callback runs; both forward to it without a
     * null check.
     */
    public GridDelegate delegate;

    // Scrolling is handled by the delegate, which calls back into scrollBy.
    @Override
    public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return this.delegate.consumeScroll(i, recycler, state, this);
    }

    @Override
    public int scrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Calls the superclass scroll directly, bypassing the delegate; routing through the
        // overridden method here would recurse back into the delegate without end.
        return super.scrollVerticallyBy(i, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int i) {
        this.delegate.onScrollStateChanged(i);
    }

    /**
     * Passes a null context and a single span to the superclass; a real context and span count are not
     * supplied here.
     */
    protected HomeTabletGridLayoutManager() {
        super(null, 1);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
