/*
 * Wraps another preference row so it can show notification content: the constructor copies the
 * wrapped row's item, span size, variant and child count, while kind and order are always read
 * from the wrapped row. Binding fills a notification preview holder through the adapter. A tap on
 * the expand button goes to the icon pack manager, and any change redraws just this one row
 * through the profile manager's adapter.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.R;

public final class ExpandableChildViewHolder extends PreferenceItem {
    public final PreferenceItem item;
    public final launcher.NotificationItem adapter;
    public int childCount;

    public ExpandableChildViewHolder(LauncherReceiverSetup setup, PreferenceItem item, launcher.NotificationItem adapter, int flags, int parent) {
        super(setup, 4, flags, item.getItem(), parent, item.getSpanSize(), item.getVariant());
        this.item = item;
        this.adapter = adapter;
        this.childCount = item.getChildCount();
        // Wrapping a wrapper is refused, so the wrapped row is never itself one of these.
        if (item instanceof ExpandableChildViewHolder) {
            throw new RuntimeException();
        }
        this.flags |= 1;
    }

    /** On the home page the dotted row keeps the place (kind and order) of the row it wraps. */
    @Override
    public int kind() {
        return item.kind();
    }

    @Override
    public int order() {
        return item.order();
    }

    @Override
    public int getChildCount() {
        return this.childCount;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder item) {
        // Any other holder type throws, so this row needs a notification preview holder.
        if (item instanceof HomeTileAdapter.NotificationPreviewViewHolder) {
            super.bind(item);
            this.adapter.bindContent(getItem(), (HomeTileAdapter.NotificationPreviewViewHolder) item);
        } else {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public void onClick(HomeTileAdapter.TileViewHolder item, View view) {
        if (view.getId() == R.id.expand_button) {
            setup.iconPackManager.onItemSelected(getItem(), this, ((ItemViewHolder2) item).iconView);
        } else {
            super.onClick(item, view);
        }
    }

    @Override
    public void onItemChanged(int position, int payload) {
        // For payload 16 the row is redrawn only when cancelFrom returns false.
        if (payload == 16) {
            if (!adapter.cancelFrom(setup, false)) {
                setup.profileManager.adapter.notifyItemRangeChanged(position, 1, null);
            }
        } else {
            setup.profileManager.adapter.notifyItemRangeChanged(position, 1, null);
        }
    }

    @Override
    public void setChildCount(int childCount) {
        // Both counts are set so getChildCount and the wrapped row agree.
        this.item.setChildCount(childCount);
        this.childCount = childCount;
    }
}
