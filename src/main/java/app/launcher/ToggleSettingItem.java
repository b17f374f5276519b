/*
 * Models one checkable row in a settings list. It holds a checked flag, an item model and whether
 * a drag handle shows, and binds these onto a checkable tile holder. A click on the touch-bounds
 * button plays a spring nudge on the row and shows a drag hint toast. A click anywhere else
 * reports the opposite of the current checked state to the listener.
 */
package app.launcher;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import dralalio.launcher.R;

public final class ToggleSettingItem
        extends PreferenceItem
        implements LauncherCallback {
    public static final Companion Companion = new Companion(null);
    public final ItemCallback listener;
    public boolean checked;
    public final ItemModel itemData;
    public final boolean handleVisible;
    public final SpringForce dragSpring;

    public ToggleSettingItem(LauncherReceiverSetup context, LauncherItem item, ItemCallback listener, boolean checked, long id, ItemMatcher filter, ItemModel itemData, boolean handleVisible) {
        // Pinned items use view type 11 and others 10; clearSelection relies on this number.
        super(context, itemData.pinned ? 11 : 10, item, id, filter);
        this.listener = listener;
        this.checked = checked;
        this.itemData = itemData;
        boolean bl = handleVisible;
        this.handleVisible = bl;
        // The spring rests at 0 with damping ratio 0.5 and stiffness 150, and this one instance is
        // shared by every nudge this item starts.
        SpringForce springForce = new SpringForce(0.0f);
        springForce.setDampingRatio(0.5f);
        springForce.setStiffness(150.0f);
        this.dragSpring = springForce;
    }

    @Override
    public void bindCheckable(HomeTileAdapter.CheckableViewHolder viewHolder) {
        viewHolder.compoundButton.setChecked(this.checked);
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder inputHolder) {
        HomeTileAdapter.CheckableViewHolder holder;
        // bind accepts only a CheckableViewHolder and throws IllegalArgumentException for any
        // other holder.
        if (inputHolder instanceof HomeTileAdapter.CheckableViewHolder) {
            holder = (HomeTileAdapter.CheckableViewHolder) inputHolder;
        } else {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        HomeTileAdapter.CheckableViewHolder checkableViewHolder = holder;
        super.bind(checkableViewHolder);

        View view = checkableViewHolder.handleView;
        if (view != null) {
            View view2 = view;
            // 0 and 8 are View.VISIBLE and View.GONE.
            int n = this.handleVisible ? 0 : 8;
            view2.setVisibility(n);
        }
        checkableViewHolder.compoundButton.setChecked(this.checked);
    }

    @Override
    public ItemModel getSelectedItem() {
        return this.itemData;
    }

    @Override
    public void clearSelection() {
        // For a pinned row (view type 11) checked ends up true; otherwise the flag is inverted, so
        // true becomes false and false becomes true.
        boolean bl = !this.checked || this.viewType == 11;
        this.checked = bl;
    }

    @Override
    public boolean isSameItem(PreferenceEntry other) {
        boolean bl = super.isSameItem(other);
        // Two rows match only when the superclass check passes and both checked and handle
        // visibility agree; any other entry type gives false.
        if (bl && other instanceof ToggleSettingItem) {
            ToggleSettingItem toggleSettingItem = (ToggleSettingItem) other;
            bl = toggleSettingItem.checked == this.checked && toggleSettingItem.handleVisible == this.handleVisible;
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
        if (view.getId() == R.id.button_touch_bounds) {
            DynamicPositionAnimator animator = new DynamicPositionAnimator(holder.itemView, Direction.FORWARD);
            animator.spring = this.dragSpring;
            // The animator's minimum velocity is ten times the system's scaled minimum fling
            // velocity for this context.
            animator.minVelocity = ViewConfiguration.get(this.launcher.context).getScaledMinimumFlingVelocity() * 10.0f;
            animator.setStartValue(0.0f);
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, R.string.tutorial_drag_handle, 0).show();
        } else {
            // The listener gets the requested new state, and this.checked is left unchanged here.
            this.listener.onItemClick(this.item, !this.checked, this.itemData);
        }
    }

    public static final class Companion {
        public Companion(Placeholder constructorMarker) {
        }
    }

}
