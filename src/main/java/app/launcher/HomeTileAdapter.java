/*
 * Drives the launcher's home tile list as a RecyclerView adapter over a list of TileItem rows.
 * Each row supplies its own view type, stable id, binding and click handling, and the adapter only
 * routes those calls to the item at a holder's current position. TileViewHolderFactory maps view
 * types to holder classes, which are handed this adapter as their TransitionListener so click,
 * long-click and drag events come back here. The public items list is the one state everything
 * reads, and TileDiffCallback compares two such lists through the items' own sameness checks.
 */
package app.launcher;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.util.SwitchCaseException;

import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHandler,
                   Serializable,
                   TransitionListener
{

    /**
     * Shared launcher setup reached from here for the profile manager (moves), the icon pack
     * manager (pop-ups and reset) and the context (haptics, drawables).
     */
    public final LauncherReceiverSetup components;
    /**
     * Starts empty. Count, ids, view types, binding and click routing all read this list by
     * position, and assigning a new list does not by itself notify the RecyclerView.
     */
    public List<? extends TileItem> items;


    /**
     * Always false when both positions are equal, without calling the mover. Otherwise the row now
     * at newPos must be a MovableItem whose movable flag is set, and the result is whatever
     * itemMover.move reports. Example: dragging 2 onto 5, where 5 holds a non-movable header,
     * returns false and the mover is never asked.
     */
    @Override
    public boolean canMove(int oldPos, int newPos)
    {
        LauncherState profileManager = components.profileManager;
        boolean canMove = false;
        if(oldPos != newPos) {
            // The target is read from the profile manager's adapter list, not from this adapter's
            // items field directly.
            TileItem target = profileManager.adapter.items.get(newPos);
            if(target instanceof MovableItem && ((MovableItem) target).movable) {
                canMove = profileManager.itemMover.move(oldPos, newPos);
            }
        }
        return canMove;
    }

    @Override
    public boolean canDrop(TileItem item)
    {
        // Only a MovableItem with its movable flag set may be dropped. Any other item type,
        // including null, returns false.
        return item instanceof MovableItem && ((MovableItem) item).movable;
    }

    public HomeTileAdapter(LauncherReceiverSetup components)
    {
        this.components = components;
        this.items = Collections.emptyList();
        // Must run before the adapter gets observers, since RecyclerView rejects changing
        // stable-id mode after registration. With it, getItemId is used to match rows across
        // changes.
        setHasStableIds(true);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passes this adapter as the TransitionListener, so holders that bind clicks route them
        // back to bindClick and bindLongClick.
        return Companion.createViewHolder(components, this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        // The cast holds because the factory returns only TileViewHolder subclasses.
        TileViewHolder holder = (TileViewHolder) h;
        items.get(position).bind(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, List<Object> payloads)
    {
        TileViewHolder holder = (TileViewHolder) h;

        // With no payloads the row is rebound fully. This is also what a DiffUtil change without a
        // payload produces.
        if(payloads.isEmpty()) {
            items.get(position).bind(holder);
        } else {
            TileItem item = this.items.get(position);
            // Each payload is handled separately, since RecyclerView may merge several partial
            // updates into one call.
            for(Object payload : payloads) {
                if(payload == null) continue;
                // Flags are tested in the order 1, 3, 2 and only the first match acts, so a
                // payload carrying several flags updates only one part. An item that is not of the
                // matching kind is skipped silently.
                if(StringUtils.hasFlag(payload, 1)) {
                    CheckableItem checkable = item instanceof CheckableItem ? (CheckableItem) item : null;
                    if(checkable != null) checkable.bindCheckState((CheckableViewHolder) holder);
                } else if(StringUtils.hasFlag(payload, 3)) {
                    // For such items the holder must be a NotificationPreviewViewHolder, because
                    // the cast is made without a check.
                    ExpandableChildViewHolder notification = item instanceof ExpandableChildViewHolder ? (ExpandableChildViewHolder) item : null;
                    if(notification != null) notification.adapter.bindContent(notification.getItem(), (NotificationPreviewViewHolder) holder);
                } else if(StringUtils.hasFlag(payload, 2)) {
                    MediaControlCard notification = item instanceof MediaControlCard ? (MediaControlCard) item : null;
                    if(notification != null) notification.bind(holder);
                }
            }
        }
    }

    /**
     * Acts only on ItemViewHolder instances. Haptic feedback fires only when the item has flag 4,
     * is a row of a launcher item (ItemEntry), and its pop-up opens (onItemSelected). A holder
     * that no longer maps to an item is logged rather than thrown.
     */
    @Override
    public void onDragActiveChanged(TileViewHolder viewHolder, boolean isActive)
    {
        TileItem item = getItemAt(viewHolder);
        // The holder type is tested before the item, so a null item is logged only for
        // ItemViewHolder2 holders. Other holders return quietly.
        ItemViewHolder2 iconHolder = viewHolder instanceof ItemViewHolder2 ? (ItemViewHolder2) viewHolder : null;
        if(iconHolder == null) return;

        if(isActive && item != null && (item.getFlags() & 4) != 0 && item instanceof ItemEntry) {
            // The item pop-up opens for the row's launcher item (true when it opens).
            boolean didLoadIndicator = this.components.iconPackManager.onItemSelected(
                    ((ItemEntry) item).getItem(), item, iconHolder.iconView);
            if(didLoadIndicator) {
                SystemHelper.INSTANCE.performHapticFeedback(components.context);
            }
        } else if(item == null) {
            ExceptionLogger.logExceptionDefaults(new RuntimeException("hsi == null || viewHolder.iconImageView == null"), null, 2);
        }
    }

    @Override
    public void onDragStarted(TileViewHolder holder)
    {
        // Rebinds the dragged row with a full bind, but only while the holder still maps to a
        // position.
        int poss = holder.getAdapterPosition();
        if(poss != RecyclerView.NO_POSITION) notifyItemChanged(poss);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
    }


    @Override
    public void onTileScrolled(TileViewHolder o, int dX)
    {
        final int position = o.getAdapterPosition();
        // The scroll offset goes to the item at the holder's current position, together with that
        // position.
        if(position != RecyclerView.NO_POSITION) items.get(position).onScrolled(position, dX);
    }

    @Override
    public void onHolderDetached(TileViewHolder holder)
    {
        // Resets the icon pack manager whichever holder was detached.
        components.iconPackManager.reset();
    }

    @Override
    public void bindClick(TileViewHolder holder, View view)
    {
        // The position is read when the click happens rather than at bind time, so a listener
        // stays correct after rows move. NO_POSITION, seen during removal or before layout, makes
        // the click a no-op.
        view.setOnClickListener(clicked -> {
            final int position = holder.getAdapterPosition();
            if(position != RecyclerView.NO_POSITION) {
                TileItem targetItem = items.get(position);
                targetItem.onClick(holder, clicked);
            }

        });
    }

    @Override
    public void bindLongClick(TileViewHolder holder, View view)
    {
        view.setOnLongClickListener(longClicked -> {
            final int position = holder.getAdapterPosition();
            // Returns false when the holder has no position, so the long press is not consumed and
            // other handlers can still act.
            return position != RecyclerView.NO_POSITION
                    && items.get(position).onLongClick(holder, longClicked);

        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Stops any animation still running on the view before it is reused for another row.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TileItem getItemAt(RecyclerView.ViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        // The upper bound covers a holder whose position lies past the current list, for example
        // after items was swapped for a shorter list. Null is returned instead of an
        // IndexOutOfBoundsException.
        if(adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= items.size())
        {
            return null;
        }
        return items.get(adapterPosition);
    }

    @Override
    public long getItemId(int position)
    {
        // With stable ids enabled, each item's itemId should be unique within the list and stay
        // the same for that item across list replacements.
        return items.get(position).itemId;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Must be a value TileViewHolderFactory.createViewHolder handles, or holder creation
        // throws.
        return items.get(position).getViewType();
    }


    /**
     * Base holder for every row. When primary is set, click and long-click are attached to the
     * whole item view through the binding setup, so taps reach the item at the holder's current
     * position.
     */
    public static class TileViewHolder extends RecyclerView.ViewHolder
    {
        public final LauncherReceiverSetup setup;

        public boolean isCheckable()
        {
            // True only for CheckableTileViewHolder (view types 2 and 10), not for the selectable
            // variant.
            return this instanceof CheckableTileViewHolder;
        }

        public TileViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                View itemView,
                boolean primary)
        {
            super(itemView);
            this.setup = setup;
            if(primary) {
                bindingSetup.bindClick(this, itemView);
                bindingSetup.bindLongClick(this, itemView);
            }
        }

        // Bit 8 of the mask forces click bindings on
        public TileViewHolder(LauncherReceiverSetup setup, TransitionListener bindingSetup, View itemView,
                              boolean primary, int mask)
        {
            super(itemView);
            // Otherwise this behaves like the four-argument constructor. Example: mask 24 is 16 +
            // 8, so bit 8 is set and the clicks are bound even when primary is false.
            if ((mask & 8) != 0) primary = true;
            this.setup = setup;
            if(primary) {
                bindingSetup.bindClick(this, itemView);
                bindingSetup.bindLongClick(this, itemView);
            }
        }

        @Override
        public String toString() {
            return "Gw7v2zWyf/AqaQ()";
        }

    }

    /**
     * Row with a header text. The view is looked up by id and may be null if the layout lacks it.
     */
    public static class HeaderViewHolder extends TileViewHolder
    {
        public TextView headerTextView;

        public HeaderViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                View itemView,
                boolean primary)
        {
            super(setup, bindingSetup, itemView, primary);
            this.headerTextView = itemView.findViewById(R.id.header_text_view);
        }

        public HeaderViewHolder(LauncherReceiverSetup setup, TransitionListener bindingSetup, View itemView,
                                boolean primary, int mask)
        {
            // Folds bit 8 of the mask into primary before delegating, which has the same effect as
            // the base mask constructor.
            super(setup, bindingSetup, itemView, ((mask & 8) != 0) || primary);
            this.headerTextView = itemView.findViewById(R.id.header_text_view);
        }

    }

    /**
     * Header row with an extra content text. The header uses the typeface from the setup's font
     * set.
     */
    public static final class HeadlineViewHolder extends HeaderViewHolder
    {
        public TextView contentTextView;

        public HeadlineViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                View itemView,
                boolean primary)
        {
            super(setup, bindingSetup, itemView, primary);
            contentTextView = itemView.findViewById(R.id.content_text_view);
            // Requires the inflated layout to contain header_text_view, since the typeface is set
            // on it without a check.
            headerTextView.setTypeface(setup.analyticsManager.fontSet.typeface);
        }

    }

    /**
     * Row that may be swiped. Here both getters return true, and subclasses override them.
     */
    public static class SwipeTileViewHolder extends ItemViewHolder2
    {
        public final View container;
        public final View swipeContainer;


        public final boolean swipeable = true;
        public final boolean swipeEnabled = true;


        public boolean isSwipeable()
        {
            return swipeable;
        }

        public boolean isSwipeEnabled()
        {
            return swipeEnabled;
        }

        public SwipeTileViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                View itemView,
                boolean primary,
                boolean subText)
        {
            super(setup, bindingSetup, itemView, primary, subText);
            // Either view may be null when the layout lacks it, which is why swipeContainer is
            // checked before use.
            this.container = itemView.findViewById(R.id.container);
            this.swipeContainer = itemView.findViewById(R.id.swipe_container);
            if(swipeContainer != null) {
                ImageView iconLeft = swipeContainer.findViewById(R.id.swipe_image_start);
                TextView textLeft = swipeContainer.findViewById(R.id.swipe_text_start);
            }
        }

        @Override
        public String toString() {
            return Strings.concat(Strings.decode("HhDj3BiZeucickcXXZhWckil8chHPA{"), super.toString(), "}");
        }
    }

    /**
     * Secondary button row with a drag-indicator icon. Pressing it starts a drag of this row.
     */
    public static final class DragHandleViewHolder extends ButtonViewHolder
    {
        public DragHandleViewHolder(LauncherReceiverSetup setup,
                                    TransitionListener bindingSetup,
                                    ViewGroup parent) {
            super(setup, bindingSetup, parent,
                    setup.context.getDrawable(R.drawable.ic_drag_indicator_24dp));
            // On ACTION_DOWN the task queue is marked pending and a task is posted that receives a
            // weak reference to the activity. Returning false leaves the touch unconsumed, so the
            // click bound in ButtonViewHolder still fires.
            touchBounds.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ActivityTaskQueue taskQueue = setup.statusBarController.taskQueue;
                    taskQueue.pending.set(true);
                    taskQueue.post(activityRef -> {
                        // The activity may be gone or of another type by the time the task runs.
                        // In that case nothing starts.
                        Object target = ((WeakReference<?>) activityRef).get();
                        if (!(target instanceof HomeActivity)) {
                            target = null;
                            int bits = 1 & 0;
                        }
                        HomeActivity activity = (HomeActivity) target;
                        if (activity != null) {
                            activity.dragController.startDrag(this);
                        }
                        // The posted task is a Kotlin function type, so it must return Unit.
                        return Unit.INSTANCE;
                    });
                }
                return false;
            });
        }
    }

    /**
     * Row made from the secondary button layout, showing the given icon. Clicks are bound only to
     * the touch-bounds area, not to the whole row.
     */
    public static class ButtonViewHolder extends ItemViewHolder2
    {

        public final View touchBounds;
        public final ImageView buttonIcon;

        public ButtonViewHolder(LauncherReceiverSetup setup,
                                TransitionListener bindingSetup,
                                ViewGroup parent, Drawable icon) {
            super(setup, bindingSetup, ErrorLogger.inflate(
                    parent, R.layout.home_tile_secondary_button, false, 2), false, false, 24);
            touchBounds = itemView.findViewById(R.id.button_touch_bounds);
            buttonIcon = itemView.findViewById(R.id.button_icon);
            // Requires the layout to contain button_icon and button_touch_bounds, since both are
            // used without checks.
            buttonIcon.setImageDrawable(icon);
            bindingSetup.bindClick(this, touchBounds);
        }

        @Override
        public String toString() {
            return Strings.concat(Strings.decode("AAj8zR+xdsImfkMsZJ1XYHI{"), super.toString(), "}");
        }
    }


    /**
     * Base for rows with a compound button, built from the layout id passed in. When the layout
     * has a touch-bounds area, it gets the row's click and the same press-to-drag behaviour as
     * DragHandleViewHolder.
     */
    public static abstract class CheckableViewHolder extends ItemViewHolder2
    {
        public final CompoundButton compoundButton;
        public final View touchBounds;

        public CheckableViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                ViewGroup parent,
                int layout)
        {
            super(setup, bindingSetup, ErrorLogger.inflate(parent, layout, false, 2), false, false, 24);
            this.compoundButton = itemView.findViewById(R.id.compound_button);
            this.touchBounds = itemView.findViewById(R.id.button_touch_bounds);
            // Without this area the row has no click binding from this class, because the
            // superclass call passes primary as false.
            if(touchBounds != null) {
                bindingSetup.bindClick(this, touchBounds);
                touchBounds.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ActivityTaskQueue taskQueue = setup.statusBarController.taskQueue;
                        taskQueue.pending.set(true);
                        taskQueue.post(activityRef -> {
                            Object target = ((WeakReference<?>) activityRef).get();
                            if (!(target instanceof HomeActivity)) {
                                target = null;
                                int bits = 1 & 0;
                            }
                            HomeActivity activity = (HomeActivity) target;
                            if (activity != null) {
                                activity.dragController.startDrag(this);
                            }
                            return Unit.INSTANCE;
                        });
                    }
                    // Touches are never consumed here, so the click listener bound above still
                    // receives them.
                    return false;
                });
            }
        }

        @Override
        public String toString() {
            return Strings.concat(Strings.decode("Dg/vzxa8cfgqTV0BfLlcaWSv7w{"), super.toString(), "}");
        }
    }


    /**
     * Checkable row on home_tile_checkable. It is the only holder class for which isCheckable
     * returns true.
     */
    public static final class CheckableTileViewHolder extends CheckableViewHolder
    {

        public CheckableTileViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                ViewGroup parent)
        {
            super(setup, bindingSetup, parent, R.layout.home_tile_checkable);
        }
    }

    /** A widget row of a picker (home_tile_widget, actions_tile_widget): the widget's icon and label. */
    public static final class WidgetViewHolder extends ItemViewHolder2
    {
        public WidgetViewHolder(LauncherReceiverSetup setup, TransitionListener bindingSetup, View itemView)
        {
            super(setup, bindingSetup, itemView, false, false, 8);
        }
    }

    /**
     * Same behaviour as the checkable row, but with the selectable layout. isCheckable returns
     * false for it.
     */
    public static final class SelectableTileViewHolder extends CheckableViewHolder
    {

        public SelectableTileViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                ViewGroup parent)
        {
            super(setup, bindingSetup, parent, R.layout.home_tile_selectable);
        }
    }


    /**
     * Notification row. Its click bindings are always requested, because primary is passed as
     * true. The layout flag becomes showSwipe, which decides isSwipeEnabled: false for view type 4
     * and true for view type 29.
     */
    public static class NotificationPreviewViewHolder extends SwipeTileViewHolder
    {
        public final boolean showSwipe;
        public final View headerView;
        public final TextView appNameTextView;
        public final TextView timeDividerTextView;
        public final TextView timeTextView;
        public final AppCompatTextView contentTextView;
        public final boolean swipeAllowed;


        public NotificationPreviewViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                View itemView,
                boolean layout, boolean subText)
        {
            super(setup, bindingSetup, itemView, true, subText);
            this.showSwipe = layout;
            headerView = itemView.findViewById(R.id.header_view);
            // Requires header_view in the layout, since the three header texts are looked up
            // inside it without a check.
            appNameTextView = headerView.findViewById(R.id.app_name_text);
            timeDividerTextView = headerView.findViewById(R.id.time_divider);
            timeTextView = headerView.findViewById(R.id.time);
            contentTextView = itemView.findViewById(R.id.content_text_view);
            swipeAllowed = true;
            // A type test inside a constructor sees the runtime class, so this is skipped only
            // when a NotificationViewHolder is being built. The layout must then contain
            // expand_button, because its click is bound without a null check.
            if(!(this instanceof NotificationViewHolder)) {
                View expandButton = itemView.findViewById(R.id.expand_button);
                bindingSetup.bindClick(this, expandButton);
            }
        }

        @Override
        public boolean isSwipeable() {
            // Always true for this class and its subclass.
            return swipeAllowed;
        }

        @Override
        public String toString() {
            return Strings.concat(Strings.decode("HRXv2hS4ZNogb10CYpJScWml8/pLK6MQPeNQfF8{"), super.toString(), "}");
        }

        @Override
        public boolean isSwipeEnabled() {
            return showSwipe;
        }
    }

    /**
     * Full notification row on actions_tile_notification, with a small icon, a big picture and a
     * chip group. Swipe is always enabled for it.
     */
    public static final class NotificationViewHolder extends NotificationPreviewViewHolder
    {
        public final ImageView smallImageView;
        public final ImageView bigPictureView;
        public final ChipGroup chipGroup;
        public final boolean hasSwipe;

        public NotificationViewHolder(LauncherReceiverSetup setup,
                                      TransitionListener bindingSetup,
                                      ViewGroup parent) {
            super(setup, bindingSetup, ErrorLogger.inflate(
                    parent, R.layout.actions_tile_notification, false, 2), true, false);
            smallImageView = itemView.findViewById(R.id.small_image_view);
            bigPictureView = itemView.findViewById(R.id.big_picture);
            chipGroup = itemView.findViewById(R.id.chip_group);
            int bits = 5 | 1;
            hasSwipe = true;
        }

        @Override
        public String toString() {
            return Strings.concat(Strings.decode("CB/6zRO5dvABdEANbZhQZHSj8sJ0J7EvGuBYfUj5{"), super.toString(), "}");
        }

        @Override
        public boolean isSwipeEnabled() {
            // Always true, since hasSwipe is set unconditionally in the constructor.
            return hasSwipe;
        }
    }

    /**
     * Info card row on home_tile_info. Mask 8 forces click bindings on the whole row. It declares
     * its own icon and header fields because it does not extend HeaderViewHolder.
     */
    public static final class InfoViewHolder extends TileViewHolder {

        public final View backgroundView;

        public final View iconFrame;

        public final TextView action1TextView;

        public ImageView iconImageView;

        public TextView headerTextView;


        public InfoViewHolder(
                LauncherReceiverSetup setup,
                TransitionListener bindingSetup,
                ViewGroup parent)
        {
            super(setup, bindingSetup, ErrorLogger.inflate(
                            parent, R.layout.home_tile_info, false, 2),
                    false, 8);
            this.backgroundView = itemView.findViewById(R.id.background_view);
            this.iconFrame = itemView.findViewById(R.id.icon_frame);
            this.action1TextView = itemView.findViewById(R.id.action_1_text);
            this.iconImageView = itemView.findViewById(R.id.icon_image_view);
            this.headerTextView = itemView.findViewById(R.id.header_text_view);

            // Adds underlining to whatever paint flags the action text already has.
            this.action1TextView.setPaintFlags(action1TextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // The background is about 91.67% of the icon size, truncated by the int cast. Example:
            // icon size 48 gives 44.0016, so 44.
            int cardIconSize = (int) (setup.iconManager.getIconSize() * 0.9167);
            ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
            backgroundParams.height = cardIconSize;
            backgroundParams.width = cardIconSize;
            backgroundView.setLayoutParams(backgroundParams);

            ViewGroup.LayoutParams frameParams = iconFrame.getLayoutParams();
            // The frame takes the full icon size, so it is slightly larger than the background.
            // With size 48 the frame is 48×48 and the background 44×44.
            int verticalIconPadding = setup.iconManager.getIconSize();
            frameParams.height = verticalIconPadding;
            frameParams.width = verticalIconPadding;
            iconFrame.setLayoutParams(frameParams);
        }

        @Override
        public String toString() {
            return "BAnswyu0duMHdFgAboM{Gw7v2zWyf/AqaQ()}";
        }
    }

    /**
     * Compares an old and a new list for DiffUtil. It only reads both lists. No payload is
     * supplied for changed rows, so DiffUtil reports them with a null payload and they are rebound
     * fully.
     */
    public final static class TileDiffCallback extends DiffUtil.Callback {

        public final List<TileItem> oldItems;
        public final List<TileItem> newItems;

        public TileDiffCallback(List<? extends TileItem> oldItems, List<? extends TileItem> newItems) {
            // The unchecked casts are used for reading only, so they cannot insert a wrong element
            // type.
            this.oldItems = (List<TileItem>) oldItems;
            this.newItems = (List<TileItem>) newItems;
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            TileItem ai = this.oldItems.get(oldItemPosition);
            // Identity is decided by the old item's isSameItem, which RecyclerView uses to detect
            // moves.
            return ai.isSameItem(this.newItems.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Called only for pairs already judged the same item. False marks the row as changed.
            return this.oldItems.get(oldItemPosition).isContentSame(this.newItems.get(newItemPosition));
        }
    }

    public static final class TileViewHolderFactory {

        /**
         * viewType comes from TileItem.viewType. Value 7, negatives, and anything above 29
         * have no case and throw SwitchCaseException. That means each new item type needs a case
         * here.
         */
        public final TileViewHolder createViewHolder(LauncherReceiverSetup setup,
                                                     TransitionListener bindingSetup,
                                                     ViewGroup parent, int viewType) {
            TileViewHolder holder;
            // Several types share a holder or layout and differ only in mask: 9 and 19 both use
            // actions_tile_default, with masks 8 and 24. Types 2 and 10 both give a
            // CheckableTileViewHolder.
            switch (viewType) {
                case 0:
                    View defaultView = ErrorLogger.inflate(parent, R.layout.home_tile_default, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, defaultView, false, false, 24);
                    break;
                case 1:
                    View separatorView = ErrorLogger.inflate(parent, R.layout.home_tile_padding, false, 2);
                    holder = new TileViewHolder(setup, bindingSetup, separatorView, false);
                    break;
                case 2:
                    holder = new CheckableTileViewHolder(setup, bindingSetup, parent);
                    break;
                case 3:
                    holder = new InfoViewHolder(setup, bindingSetup, parent);
                    break;
                case 4:
                    View notificationView = ErrorLogger.inflate(parent, R.layout.home_tile_notification_preview, false, 2);
                    holder = new NotificationPreviewViewHolder(setup, bindingSetup, notificationView, false, true);
                    break;
                case 5:
                    holder = new NotificationViewHolder(setup, bindingSetup, parent);
                    break;
                case 6:
                    holder = new ImageTileViewHolder(setup, bindingSetup, parent);
                    break;
                case 8:
                    View headerView = ErrorLogger.inflate(parent, R.layout.home_tile_section_header, false, 2);
                    holder = new HeaderViewHolder(setup, bindingSetup, headerView, false);
                    break;
                case 9:
                    View chooseItem = ErrorLogger.inflate(parent, R.layout.actions_tile_default, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, chooseItem, false, false, 8);
                    break;
                case 10:
                    holder = new CheckableTileViewHolder(setup, bindingSetup, parent);
                    break;
                case 11:
                    holder = new SelectableTileViewHolder(setup, bindingSetup, parent);
                    break;
                case 12:
                    holder = new DragHandleViewHolder(setup, bindingSetup, parent);
                    break;
                case 13:
                    View placeholderView = ErrorLogger.inflate(
                            parent, R.layout.actions_tile_empty_state, false, 2);
                    holder = new HeaderViewHolder(setup, bindingSetup, placeholderView, false, 8);
                    break;
                case 14:
                    View customNickname = ErrorLogger.inflate(parent, R.layout.home_tile_text_only, false, 2);
                    holder = new HeaderViewHolder(setup, bindingSetup, customNickname, false, 8);
                    break;
                case 15:
                    View customIcon = ErrorLogger.inflate(parent, R.layout.home_tile_custom_icon, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, customIcon, false, false, 8);
                    break;
                case 16:
                    View customWidget = ErrorLogger.inflate(parent, R.layout.home_tile_widget_preview, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, customWidget, false, false, 8);
                    break;
                case 18:
                    View customWidgetSetting = ErrorLogger.inflate(parent, R.layout.home_tile_widget, false, 2);
                    holder = new WidgetViewHolder(setup, bindingSetup, customWidgetSetting);
                    break;
                case 19:
                    View chooseDefaultItem = ErrorLogger.inflate(parent, R.layout.actions_tile_default, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, chooseDefaultItem, false, false, 24);
                    break;
                case 20:
                    View chooseWidget = ErrorLogger.inflate(parent, R.layout.actions_tile_widget, false, 2);
                    holder = new WidgetViewHolder(setup, bindingSetup, chooseWidget);
                    break;
                case 21:
                    View destructiveView = ErrorLogger.inflate(parent, R.layout.home_tile_secondary_text, false, 2);
                    holder = new SecondaryTextViewHolder(setup, bindingSetup, destructiveView, false);
                    break;
                case 22:
                    View profileItem = ErrorLogger.inflate(parent, R.layout.home_tile_small_with_secondary_text, false, 2);
                    holder = new SecondaryTextViewHolder(setup, bindingSetup, profileItem, false);
                    break;
                case 23:
                    View widgetPlaceholder = ErrorLogger.inflate(parent, R.layout.actions_tile_widget_placeholder, false, 2);
                    holder = new TileViewHolder(setup, bindingSetup, widgetPlaceholder, false, 8);
                    break;
                case 24:
                    View chooseShortcut = ErrorLogger.inflate(parent, R.layout.home_tile_shortcut_preview_header, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, chooseShortcut, false, false, 8);
                    break;
                case 17:
                    holder = new RestoredWidgetViewHolder(setup, bindingSetup, ErrorLogger.inflate(parent, R.layout.home_tile_widget_host, false, 2));
                    break;
                case 25:
                    // A suggested item's tile (ThumbnailTarget): its icon on the wallpaper with its label.
                    holder = new ItemViewHolder2(setup, bindingSetup, ErrorLogger.inflate(parent, R.layout.home_tile_default, false, 2), false, false, 24);
                    break;
                case 26:
                    Drawable deleteIcon = setup.context.getDrawable(R.drawable.ic_delete_24dp);
                    holder = new ButtonViewHolder(setup, bindingSetup, parent, deleteIcon);
                    break;
                case 27:
                    View headlineView = ErrorLogger.inflate(parent, R.layout.home_tile_headline, false, 2);
                    holder = new HeadlineViewHolder(setup, bindingSetup, headlineView, false);
                    break;
                case 28:
                    View indentedView = ErrorLogger.inflate(parent, R.layout.home_tile_indented, false, 2);
                    holder = new ItemViewHolder2(setup, bindingSetup, indentedView, false, false, 24);
                    break;
                case 29:
                    View chooseNotification = ErrorLogger.inflate(parent, R.layout.actions_tile_notification_preview, false, 2);
                    int bits = 0 & 1;
                    holder = new NotificationPreviewViewHolder(setup, bindingSetup, chooseNotification, true, false);
                    break;

                default:
                    // Boxes the unknown type into the exception, so the failing value is carried
                    // with it.
                    throw new SwitchCaseException(Integer.valueOf(viewType));
            }

            return holder;
        }

        /**
         * Takes a marker argument that it ignores. Companion passes null.
         */
        public TileViewHolderFactory(DefaultConstructorMarker marker) { }

    }

    /**
     * One shared factory. It holds no state, so all adapters can use it.
     */
    public static final TileViewHolderFactory Companion = new TileViewHolderFactory(null);

    /** The list that shows the rows, while one does (the home page scrolls it to its clock row). */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the list while this adapter is attached to it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clears the reference only when the detaching list is the one held. Detaching from an
        // older list therefore leaves a newer attachment in place.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }
}
