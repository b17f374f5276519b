package app.launcher;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;

public final class LauncherTileAdapter extends RecyclerView.Adapter implements ItemTouchHandler, TransitionListener {
    public final LauncherReceiverSetup host;
    public List<? extends TileItem> headerItems;
    public List<? extends TileItem> footerItems;
    public final LauncherItem selectionHelper;
    public List<? extends TileItem> items;
    public final SortedItemList<TileItem> sortedItems;

    public LauncherTileAdapter(LauncherReceiverSetup launcherReceiverSetup, List<? extends TileItem> list, List<? extends TileItem> list2, LauncherItem launcherItem) {
        this.host = launcherReceiverSetup;
        this.headerItems = list;
        this.footerItems = list2;
        this.selectionHelper = launcherItem;
        this.items = EmptyList.INSTANCE;
        this.sortedItems = new SortedItemList<>(TileItem.class, new SortedItemList.Callback() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return ((TileItem) oldItem).isSameItem((TileItem) newItem);
            }

            @Override
            public void onInserted(int i, int i2) {
                LauncherTileAdapter.this.AJebrKfv0D.RoXrOCeUA0Iw(i, i2);
            }

            @Override
            public void onMoved(int i, int i2) {
                LauncherTileAdapter.this.AJebrKfv0D.vsDG6O1Rz0X2i9EiG6S4hN2oH61X(i, i2);
            }

            @Override
            public void onChanged(int i, int i2) {
                LauncherTileAdapter.this.AJebrKfv0D.UgjgL30ksUqUZq6yj(i, i2, null);
            }

            // Items are ordered by descending sort key
            @Override
            public int compare(Object o, Object o1) {
                TileItem first = (TileItem) o;
                TileItem second = (TileItem) o1;
                if (!(first instanceof DragListener && second instanceof DragListener)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                return ((DragListener) second).getSortKey()
                        .compareTo(((DragListener) first).getSortKey());
            }

            @Override
            public void onRemoved(int i, int i2) {
                LauncherTileAdapter.this.AJebrKfv0D.AJebrKfv0D(i, i2);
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
    public void onItemClick(final TileViews.TileHolder tileHolder, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                TileItem viewState = LauncherTileAdapter.this.getViewState(tileHolder);
                if (viewState != null) {
                    viewState.onClick(tileHolder, view2);
                }
            }
        });
    }

    @Override
    public void onItemSwiped(TileViews.TileHolder tileHolder, int i) {
        int position = tileHolder.AJebrKfv0D();
        if (position != -1) {
            TileItem viewState = this.sortedItems.get(position);
            if (viewState != null) {
                viewState.onSwiped(position, i);
            }
        }
    }

    public final void updateItems() {
        List<TileItem> arrayList = new ArrayList<>();
        arrayList.addAll(this.headerItems);
        arrayList.addAll(this.footerItems);
        arrayList.addAll(this.items);
        if (arrayList.isEmpty()) {
            arrayList.add(new AddTileItem(this.host, this.selectionHelper));
        }
        this.sortedItems.replaceAll(arrayList);
    }

    @Override
    public boolean canDragItem(TileItem tileItem) {
        return false;
    }

    @Override
    public void onItemSelected(TileViews.TileHolder tileHolder, boolean selected) {
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemLongClick(final TileViews.TileHolder tileHolder, View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view2) {
                int i = tileHolder.AJebrKfv0D();
                return i != -1
                        ? LauncherTileAdapter.this.sortedItems.get(i).onLongClick(tileHolder, view2)
                        : false;
            }
        });
    }

    @Override
    public void onDragStart(TileViews.TileHolder tileHolder) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TileViews.TileHolder tileHolder = (TileViews.TileHolder) viewHolder;
        this.sortedItems.get(i).bind(tileHolder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return TileViews.Companion.createHolder(this.host, this, group, i);
    }

    @Override
    public void onDragEnd(TileViews.TileHolder tileHolder) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.sortedItems.mSize;
    }

    @Override
    public TileItem getViewState(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.AJebrKfv0D();
        if (position != -1) {
            SortedItemList<TileItem> sortedList = this.sortedItems;
            if (position < sortedList.mSize) {
                return sortedList.get(position);
            }
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        return this.sortedItems.get(i).viewType;
    }
}
