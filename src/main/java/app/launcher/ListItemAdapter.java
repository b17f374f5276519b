/*
 * Feeds text rows, clickable buttons and checkable tiles into SortedItemAdapter, which orders and
 * matches rows by their position. Each row's layout id doubles as its view type, and newViewHolder
 * maps that id to a header, clickable or checkable holder. Clicking a button row runs its own
 * onClick and then onItemAction. Clicking a checkable row puts flipped copies of the affected rows
 * back into the adapter's list and then runs onSelectionChanged. Checkable rows can load their
 * icon in a coroutine launched in the adapter's scope, and getSelectedIds reads back the values of
 * the checked rows.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * ItemId is the type of value each checkable row carries; getSelectedIds returns these values for
 * the checked rows.
 */
public class ListItemAdapter<ItemId> extends SortedItemAdapter {
    /**
     * Invoked after every click on a checkable row, even when the click changed no row.
     */
    public final CertificateSupplier<Unit> onSelectionChanged;
    /**
     * Invoked after every click on a clickable row, after that row's own onClick if it has one.
     */
    public final CertificateSupplier<Unit> onItemAction;
    /**
     * Scope in which checkable holders launch their icon-loading jobs.
     */
    public final CoroutineScope scope;

    /**
     * Base for every row the adapter holds; position alone decides order and identity, and no
     * other field takes part.
     */
    public abstract static class ListItem implements SortedItemAdapter.SortableItem {
        public final int position;

        public ListItem(int position) {
            this.position = position;
        }

        @Override
        public boolean isSameItem(SortedItemAdapter.SortableItem other) {
            // The cast throws ClassCastException if other is not a ListItem; two rows count as the
            // same item whenever their positions match.
            ListItem item = (ListItem) other;
            boolean same = true;
            if (this.position != item.position) {
                same = false;
            }

            return same;
        }

        /**
         * The default content check reports every pair as unchanged; CheckableItem overrides it
         * because its check state and icon can differ.
         */
        public boolean isContentSame(ListItem other) {
            return true;
        }

        @Override
        public int compareTo(Object other) {
            ListItem item = (ListItem) other;
            // Subtraction gives the ordering; positions are list indexes, so the difference stays
            // inside int range.
            return this.position - item.position;
        }

        @Override
        public boolean isContentSame(SortedItemAdapter.SortableItem other) {
            // Bridges the interface signature to the ListItem overload that subclasses override; a
            // non-ListItem argument throws ClassCastException.
            return isContentSame((ListItem) other);
        }
    }

    /**
     * A click never changes this row in place: copy builds the flipped row that takes its place,
     * while icon and iconDirect stay writable.
     */
    public static class CheckableItem<ItemId> extends ListItemAdapter.TextItem {
        public final boolean checked;
        public final ItemId value;
        public final CharSequence subtitle;
        public final Function1<Continuation<? super Drawable>, Object> iconLoader;
        public final boolean multiSelect;
        public Drawable icon;
        public final Function2<View, Boolean, Unit> onToggle;
        public boolean iconDirect;

        public CheckableItem(
                CharSequence text,
                CharSequence subtitle,
                Function1<? super Continuation<? super Drawable>, ?> iconLoader,
                Function2<? super View, ? super Boolean, Unit> onToggle,
                int position,
                ItemId value,
                boolean checked,
                int layoutId,
                boolean multiSelect) {
            super(text, position, layoutId);
            this.subtitle = subtitle;
            this.iconLoader = (Function1<Continuation<? super Drawable>, Object>) iconLoader;
            this.onToggle = (Function2<View, Boolean, Unit>) onToggle;
            this.value = value;
            this.checked = checked;
            this.multiSelect = multiSelect;
            // Without a loader the holder shows icon directly; with one, bind starts an icon load.
            this.iconDirect = iconLoader == null;
        }

        @Override
        public boolean isContentSame(ListItem other) {
            // Only check state and icon loader are compared, so a change to text, subtitle or
            // value alone counts as the same content; a non-checkable argument throws
            // IllegalArgumentException.
            if ((other instanceof CheckableItem)) {
                boolean b = checked == ((CheckableItem)other).checked &&StringUtils2.areEqual(iconLoader, ((CheckableItem)other).iconLoader);
                return b;
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        public CheckableItem<ItemId> copy() {
            // Flips checked and keeps position, so isSameItem matches the copy to this row.
            // Example: a checked row at position 3 yields an unchecked row at position 3.
            CheckableItem<ItemId> result = new CheckableItem<ItemId>(text, subtitle, iconLoader, onToggle, position, value, !checked, layoutId, multiSelect);
            // The constructor leaves icon unset and derives iconDirect from the loader, so both
            // are carried over to keep this row's current icon state.
            result.icon = icon;
            result.iconDirect = iconDirect;
            return result;
        }
    }

    public static class ClickableItem extends ListItemAdapter.TextItem {
        public final Function1<View, Unit> onClick;

        /**
         * onClick may be null; the holder then runs only the adapter's onItemAction.
         */
        public ClickableItem(CharSequence text, int position, int layoutId, Function1<? super View, Unit> onClick) {
            super(text, position, layoutId);
            this.onClick = (Function1<View, Unit>) onClick;
        }
    }

    public static class TextItem extends ListItemAdapter.ListItem {
        public final CharSequence text;
        public final int layoutId;

        public TextItem(CharSequence text, int position, int layoutId) {
            super(position);
            this.text = text;
            this.layoutId = layoutId;
        }

        /** A text row's view type is its layout id. */
        @Override
        public int getViewType() {
            return layoutId;
        }
    }

    /**
     * Inner class so the click handler can reach the adapter's onItemAction.
     */
    public class ClickableViewHolder<Item extends ListItemAdapter.ClickableItem> extends HeaderViewHolder<Item> {
        public ClickableViewHolder(View view) {
            super(view);
            // The listener's arguments are cast to the clicked View and this holder's row.
            bindClickListener(this, view, (clicked, row) -> {
                View v = (View) clicked;
                Item o = (Item) row;
                Function1<View, Unit> onClick = o.onClick;
                if (onClick != null) {
                    onClick.invoke(v);
                }

                onItemAction.invoke();
                return Unit.INSTANCE;
            });
        }
    }

    public class CheckableViewHolder<Item extends ListItemAdapter.CheckableItem<ItemId>> extends HeaderViewHolder<Item> {
        public final CompoundButton checkBox;
        public final ImageView iconView;
        public final TextView subtitleView;
        /**
         * Icon load started by the latest bind, kept so the next bind can cancel it.
         */
        public Job iconJob;

        public CheckableViewHolder(View view) {
            super(view);
            // The compound button and icon view can be absent from a layout, and bind checks both
            // for null.
            this.checkBox = (CompoundButton) view.findViewById(R.id.compound_button);
            this.subtitleView = (TextView) view.findViewById(R.id.secondary_text_view);
            this.iconView = (ImageView) view.findViewById(R.id.icon_image_view);
            bindClickListener(this, view, (clicked, row) -> {
                View v = (View) clicked;
                Item o = (Item) row;
                // In multiSelect mode a click on an already checked row changes nothing, though
                // onSelectionChanged still runs below.
                if (o.multiSelect) {
                    if (!o.checked) {
                        // Flips every checked item of this kind together with the clicked one
                        SortedItemAdapter.SortedItemList itemList = getItems();
                        Collection<CheckableItem<ItemId>> updated = new ArrayList<>();

                        for (Object element : itemList) {
                            ListItem item = (ListItem) element;
                            CheckableItem<ItemId> toggled;
                            // Rows picked are multiSelect checkables that are checked or equal the
                            // clicked one. Example: A checked, B unchecked, C clicked gives copies
                            // of A (now unchecked) and C (now checked); B is left out of updated.
                            if (item instanceof CheckableItem
                                    && ((CheckableItem) item).multiSelect
                                    && (((CheckableItem) item).checked
                                    || StringUtils2.areEqual(item, o))) {
                                toggled = ((CheckableItem) item).copy();
                                Function2<View, Boolean, Unit> toggleCallback = toggled.onToggle;
                                if (toggleCallback != null) {
                                    // Each callback gets the row's new state, which is true only
                                    // for the clicked row here.
                                    toggleCallback.invoke(v, toggled.checked);
                                }
                            } else {
                                toggled = null;
                            }

                            if (toggled != null) {
                                updated.add(toggled);
                            }
                        }

                        // All picked copies enter the list through one replaceAll call instead of
                        // one add per row.
                        itemList.replaceAll(updated);
                    }
                } else {
                    SortedItemAdapter.SortedItemList itemList = getItems();
                    // Outside multiSelect mode only the clicked row flips, so a checked row can be
                    // unchecked again.
                    CheckableItem<ItemId> toggled = o.copy();
                    Function2<View, Boolean, Unit> toggleCallback = toggled.onToggle;
                    if (toggleCallback != null) {
                        toggleCallback.invoke(v, toggled.checked);
                    }
                    itemList.add(toggled);
                }

                onSelectionChanged.invoke();
                return Unit.INSTANCE;
            });
        }

        @Override
        public void bind(Item Item) {
            this.titleView.setText(Item.text);
            // Layouts without a compound button skip the check mark.
            if (this.checkBox != null) {
                this.checkBox.setChecked(Item.checked);
            }

            TextView subtitleTextView = this.subtitleView;
            CharSequence subtitle = Item.subtitle;
            // Null and empty subtitles both hide the subtitle view.
            boolean subtitleEmpty = !(Item.subtitle != null && Item.subtitle.length() != 0);

            if (subtitleEmpty ^ true) {
                subtitleTextView.setVisibility(TextView.VISIBLE);
                subtitleTextView.setText(subtitle);
            } else {
                subtitleTextView.setVisibility(TextView.GONE);
            }

            ImageView imageView = this.iconView;
            if (imageView != null) {
                Job job = this.iconJob;
                // A recycled holder may still be loading the icon of a row it showed before;
                // cancelling that job first stops the old load from running on for a row this
                // holder no longer shows.
                if (job != null) {
                    job.cancel(null);
                    this.iconJob = null;
                }

                ImageView targetView = this.iconView;
                int hasIcon;
                if (Item.iconLoader == null) {
                    hasIcon = 0;
                } else {
                    hasIcon = 1;
                }

                // Rows without a loader hide the icon view.
                targetView.setVisibility(hasIcon != 0 ? View.VISIBLE : View.GONE);
                // iconDirect shows the stored icon at once; for a row without a loader the view is
                // already hidden by the line above.
                if (Item.iconDirect) {
                    this.iconView.setImageDrawable(Item.icon);
                } else {
                    // Otherwise the view is cleared and made fully transparent, and IconLoader2
                    // runs for this row and view in the adapter's scope.
                    this.iconView.setImageDrawable(null);
                    this.iconView.setAlpha(0.0F);
                    this.iconJob = CoroutineUtils.launch(scope, (loadScope, continuation) -> new IconLoader2(Item, imageView).load(loadScope, continuation));
                }
            }
        }
    }

    /**
     * Base holder for every row kind; titleView is looked up once per holder and reused on every
     * bind.
     */
    public class HeaderViewHolder<Item extends ListItemAdapter.TextItem> extends SortedItemAdapter.ItemViewHolder<Item> {
        public final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.header_text_view);
        }

        @Override
        public void bind(Item Item) {
            titleView.setText(Item.text);
        }
    }

    public ListItemAdapter(List<? extends ListItem> items,  CertificateSupplier<Unit> onSelectionChanged, CertificateSupplier<Unit> onItemAction, CoroutineScope scope) {
        super(ListItemAdapter.ListItem.class, items);
        this.onSelectionChanged = onSelectionChanged;
        this.onItemAction = onItemAction;
        this.scope = scope;
    }

    /**
     * Walks the rows in list order and collects the value of each checked checkable row, skipping
     * null values. With no checked rows the result is empty. Example: checked rows with values 5
     * and null give [5].
     */
    public final Collection<ItemId> getSelectedIds() {
        Iterable itemList = getItems();
        Collection selected = new ArrayList();
        Iterator iterator = itemList.iterator();


        Object id;
        while(iterator.hasNext()) {
            Object element = iterator.next();
            id = null;
            if (element instanceof CheckableItem){
                CheckableItem checkable = (CheckableItem) element;
                if (checkable.checked) {
                    id = checkable.value;
                }
            }

            if (id != null) {
                selected.add(id);
            }
        }

        return (Collection<ItemId>) selected;
    }

    @Override
    public SortedItemAdapter.ItemViewHolder createViewHolder(View view, int viewType) {
        return this.newViewHolder(view, viewType);
    }

    /**
     * viewType is the layout id a TextItem returns, so each layout maps to one holder class; any
     * id not listed throws SwitchCaseException.
     */
    public SortedItemAdapter.ItemViewHolder<? extends ListItem> newViewHolder(View view, int viewType) {
        Object holder;
        switch(viewType) {
            // Button layouts get click handling that ends in onItemAction.
            case R.layout.dialog_sheet_button_negative:
            case R.layout.dialog_sheet_button_positive:
                holder = new ClickableViewHolder(view);
                break;
            // Tile layouts with a switch, checkbox, radio button or no indicator all share the
            // checkable holder.
            case R.layout.dialog_sheet_tile_switch:
            case R.layout.dialog_sheet_tile_no_selection_indicator:
            case R.layout.dialog_sheet_tile_checkbox:
            case R.layout.dialog_sheet_tile_radio_button:
                holder = new CheckableViewHolder(view);
                break;
            // Message and subheader layouts only show their title text.
            case R.layout.dialog_sheet_message:
            case R.layout.dialog_sheet_tile_subheader:
                holder = new HeaderViewHolder(view);
                break;
            default:
                throw new SwitchCaseException(viewType);
        }

        return (SortedItemAdapter.ItemViewHolder<? extends ListItem>) holder;
    }
}
