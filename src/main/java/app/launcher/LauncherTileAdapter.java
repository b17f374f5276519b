/*
 * Feeds a RecyclerView from a SortedList that merges header, footer and main tile lists, ordered
 * by each tile's sort key rather than by source list. updateItems rebuilds the merged list, and
 * replaceAll lets the SortedList callback report inserts, moves, changes and removals straight to
 * the adapter. Binding, view types, clicks and swipes are delegated to the TileItem at the
 * holder's current position, while moving and dropping are turned off.
 */
package app.launcher;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;

public final class LauncherTileAdapter extends RecyclerView.Adapter implements ItemTouchHandler, TransitionListener {
    public final LauncherReceiverSetup host;
    public List<? extends TileItem> headerItems;
    public List<? extends TileItem> footerItems;
    public final LauncherItem selectionHelper;
    public List<? extends TileItem> items;
    public final SortedList<TileItem> sortedItems;

    /**
     * The main items start empty, and updateItems runs last because it needs sortedItems already
     * created; after construction the list holds only header and footer tiles, or the add tile if
     * both are empty.
     */
    public LauncherTileAdapter(LauncherReceiverSetup launcherReceiverSetup, List<? extends TileItem> list, List<? extends TileItem> list2, LauncherItem launcherItem) {
        this.host = launcherReceiverSetup;
        this.headerItems = list;
        this.footerItems = list2;
        this.selectionHelper = launcherItem;
        this.items = EmptyList.INSTANCE;
        this.sortedItems = new SortedList<>(TileItem.class, new SortedList.Callback() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return ((TileItem) oldItem).isSameItem((TileItem) newItem);
            }

            @Override
            public void onInserted(int i, int i2) {
                LauncherTileAdapter.this.notifyItemRangeInserted(i, i2);
            }

            @Override
            public void onMoved(int i, int i2) {
                LauncherTileAdapter.this.notifyItemMoved(i, i2);
            }

            @Override
            public void onChanged(int i, int i2) {
                LauncherTileAdapter.this.notifyItemRangeChanged(i, i2, null);
            }

            // Items are ordered by descending sort key
            @Override
            public int compare(Object o, Object o1) {
                TileItem first = (TileItem) o;
                TileItem second = (TileItem) o1;
                // Both tiles must implement DragListener to expose a sort key; any other tile
                // makes this throw. If first has key 3 and second key 7, comparing 7 to 3 is
                // positive, so the first tile sorts after the second.
                if (!(first instanceof DragListener && second instanceof DragListener)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                return ((DragListener) second).getSortKey()
                        .compareTo(((DragListener) first).getSortKey());
            }

            @Override
            public void onRemoved(int i, int i2) {
                LauncherTileAdapter.this.notifyItemRangeRemoved(i, i2);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return ((TileItem) oldItem).isContentSame((TileItem) newItem);
            }
        });
        updateItems();
    }

    @Override
    public boolean canMove(int i, int i2) {
        return false;
    }

    @Override
    public void bindClick(final HomeTileAdapter.TileViewHolder tileHolder, View view) {
        // The item is looked up when the click happens rather than at bind time, so a tile that
        // has moved since still gets the right item; getItemAt gives null for a stale position and
        // the click is then ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                TileItem viewState = LauncherTileAdapter.this.getItemAt(tileHolder);
                if (viewState != null) {
                    viewState.onClick(tileHolder, view2);
                }
            }
        });
    }

    @Override
    public void onItemSwiped(HomeTileAdapter.TileViewHolder tileHolder, int i) {
        int position = tileHolder.getAdapterPosition();
        // -1 is RecyclerView's no-position value; the swipe is then dropped.
        if (position != -1) {
            TileItem viewState = this.sortedItems.get(position);
            if (viewState != null) {
                viewState.onSwiped(position, i);
            }
        }
    }

    public final void updateItems() {
        // Concatenation order does not decide display order, since replaceAll re-sorts with
        // compare.
        List<TileItem> arrayList = new ArrayList<>();
        arrayList.addAll(this.headerItems);
        arrayList.addAll(this.footerItems);
        arrayList.addAll(this.items);
        // With no tiles at all, a single AddTileItem is shown so the list is never empty.
        if (arrayList.isEmpty()) {
            arrayList.add(new AddTileItem(this.host, this.selectionHelper));
        }
        // replaceAll compares against the current contents using areItemsTheSame and
        // areContentsTheSame, so unchanged tiles are not rebound.
        this.sortedItems.replaceAll(arrayList);
    }

    @Override
    public boolean canDrop(TileItem tileItem) {
        return false;
    }

    @Override
    public void onDragActiveChanged(HomeTileAdapter.TileViewHolder tileHolder, boolean selected) {
    }

    public void clearView(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void bindLongClick(final HomeTileAdapter.TileViewHolder tileHolder, View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view2) {
                int i = tileHolder.getAdapterPosition();
                // Returning false when the holder has no position leaves the long click
                // unconsumed.
                return i != -1
                        ? LauncherTileAdapter.this.sortedItems.get(i).onLongClick(tileHolder, view2)
                        : false;
            }
        });
    }

    @Override
    public void onDragStarted(HomeTileAdapter.TileViewHolder tileHolder) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HomeTileAdapter.TileViewHolder tileHolder = (HomeTileAdapter.TileViewHolder) viewHolder;
        this.sortedItems.get(i).bind(tileHolder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // The int here is the view type from getItemViewType, that is, the tile's own getViewType.
        return HomeTileAdapter.Companion.createViewHolder(this.host, this, group, i);
    }

    @Override
    public void onHolderDetached(HomeTileAdapter.TileViewHolder tileHolder) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.sortedItems.size();
    }

    @Override
    public TileItem getItemAt(RecyclerView.ViewHolder viewHolder) {
        // Returns null for no position or for a position past the list end, so callers must handle
        // null.
        int position = viewHolder.getAdapterPosition();
        if (position != -1) {
            SortedList<TileItem> sortedList = this.sortedItems;
            if (position < sortedList.size()) {
                return sortedList.get(position);
            }
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        return this.sortedItems.get(i).getViewType();
    }
}
