/*
 * Adapts a RecyclerView to ChildAccess, passing count and child lookup straight through.
 */
package app.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerChildAccess implements ChildViewHost.ChildAccess {
    public final RecyclerView recyclerView;

    public RecyclerChildAccess(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getChildCount() {
        return this.recyclerView.getChildCount();
    }

    @Override
    public void removeChildAt(int index) {
        // A child that exists is announced as detached and has its animation cleared first;
        // removeViewAt runs even when getChildAt returns null.
        View child = this.recyclerView.getChildAt(index);
        if (child != null) {
            this.recyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        this.recyclerView.removeViewAt(index);
    }

    @Override
    public View getChildAt(int index) {
        return this.recyclerView.getChildAt(index);
    }
}
