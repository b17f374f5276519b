/*
 * Home-list row for one launcher item. Binding fills the header text and icon, a tap binds the
 * item to the tapped view, and a long press either schedules a drag or falls back to
 * PreferenceItem. The item's id is passed up as a long, together with IgnoredItem.INSTANCE.
 */
package app.launcher

import android.view.View

/**
 * The card a home suggestion source makes for one of its items (ThumbnailTarget, the flash
 * wallpaper's icon): it shows the item's icon and label (typeName, as the other rows show it), or [label] in its place, in the holder its
 * view type builds, and opens the item when tapped.
 */
open class ItemResult(
    setup: LauncherReceiverSetup,
    viewType: Int,
    kind: Int,
    order: Int,
    item: LauncherItem,
    @JvmField val label: CharSequence?,
    flags: Int
) : PreferenceItem(setup, kind, order, flags, item, item.id.toLong(), IgnoredItem.INSTANCE) {

    init {
        // Runs after the superclass constructor, so the given view type replaces any value
        // PreferenceItem set.
        this.viewType = viewType
    }

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        if (holder is ItemViewHolder2) {
            // Hidden rows get null text. Otherwise label wins, and typeName is used only when
            // label is null. The icon is loaded either way, and holders other than ItemViewHolder2
            // are left untouched.
            holder.headerView?.text = if (hidden) null else label ?: item.typeName
            item.loadIcon(holder)
        }
    }

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        item.bindTo(setup, view, this)
    }

    /**
     * A long press on a home app row (flag 4) has the home list's touch helper select the row,
     * which opens the app's pop-up (HomeTileAdapter.onDragActiveChanged); other rows open the
     * details dialog.
     */
    override fun onLongClick(holder: HomeTileAdapter.TileViewHolder, view: View): Boolean {
        // Tests bit 4 of flags. For example, flags 5 takes the drag path and flags 3 takes the
        // base path.
        if (flags and 4 == 0) return super.onLongClick(holder, view)
        val queue = setup.statusBarController.taskQueue
        queue.pending.set(true)
        // The drag runs later on the queue, and only when the activity it hands over is a
        // HomeActivity with a non-null dragController. The press is reported as consumed either
        // way.
        queue.post<android.app.Activity> { (it.get() as? dralalio.launcher.ui.HomeActivity)?.dragController?.startDrag(holder) }
        return true
    }

    /**
     * Content counts as the same only for the very same item instance with equal hidden state and
     * label, so a new item object with equal data still rebinds.
     */
    override fun isContentSame(other: TileItem): Boolean =
        other is ItemResult && other.item === item && other.hidden == hidden && other.label == label
}
