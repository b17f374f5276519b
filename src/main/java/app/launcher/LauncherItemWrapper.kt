/*
 * Only changes taps on a HeaderDragView. The constructor casts dependencies to
 * LauncherReceiverSetup for the parent, so any other AppComponents fails at construction.
 */
package app.launcher

import android.view.View

/**
 * A row of an item's pop-up showing one of its children ([item]) at [index]. A tap launches the
 * child as its home-list row does; a locked row (its use needs pro) opens the pro prompt instead.
 * [page] is its part of the pop-up (PageWindow: 1 the pop-up's widget, 3 its children).
 */
open class LauncherItemWrapper(
    @JvmField val dependencies: AppComponents,
    @JvmField val owner: LauncherItem,
    child: LauncherItem,
    @JvmField val index: Int,
    @JvmField val locked: Boolean,
    page: Int = 3
) : HeaderDragView(dependencies as LauncherReceiverSetup, owner, child, index, false, 0, page) {

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        // A locked row never reaches super.onClick, so nothing launches.
        if (locked) {
            setup.iconPackManager.showPromptFromDialog(false)
        } else {
            super.onClick(holder, view)
        }
    }
}
