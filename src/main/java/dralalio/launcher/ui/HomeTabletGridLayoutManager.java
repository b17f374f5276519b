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

    // Scrolling is handled by the delegate, which calls back into scrollVerticallyBase.
    @Override
    public int BVIPju1hzYsWwyRFrzhb(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return this.delegate.scrollVertically(i, recycler, state, this);
    }

    @Override
    public int scrollVerticallyBase(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Calls the superclass scroll directly, bypassing the delegate; routing through the
        // overridden method here would recurse back into the delegate without end.
        return super.BVIPju1hzYsWwyRFrzhb(i, recycler, state);
    }

    @Override
    public void Qv94sEkdvkR1qS1UN0cL(int i) {
        this.delegate.onPositionChanged(i);
    }

    /**
     * Passes a null context and zero to the superclass; a real context and span count are not
     * supplied here.
     */
    protected HomeTabletGridLayoutManager() {
        super(null, 0);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
