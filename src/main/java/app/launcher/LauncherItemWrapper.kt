package app.launcher

import android.view.View

/**
 * A row of an item's pop-up showing one of its children ([item]) at [index]. A tap launches the
 * child as its home-list row does; a locked row (its use needs pro) opens the pro prompt instead.
 */
open class LauncherItemWrapper(
    @JvmField val dependencies: AppComponents,
    @JvmField val owner: LauncherItem,
    child: LauncherItem,
    @JvmField val index: Int,
    @JvmField val locked: Boolean
) : PreferenceItem(dependencies as LauncherReceiverSetup, 0, child) {

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        if (locked) {
            setup.iconPackManager.showPromptFromDialog(false)
        } else {
            super.onClick(holder, view)
        }
    }
}
