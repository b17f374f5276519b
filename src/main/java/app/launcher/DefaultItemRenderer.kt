/*
 * Binds only to ItemViewHolder2 holders. It shows the item's type name as the title unless hidden,
 * along with the icon it was built with; other holders are left untouched.
 */
package app.launcher

import android.graphics.drawable.Drawable

/**
 * An app's home row (as the home page shows its apps, view type 0) with a given icon: the look
 * screen's preview, whose icon is loaded with the current icon settings.
 */
class DefaultItemRenderer(setup: LauncherReceiverSetup, item: LauncherItem, private val icon: Drawable?) :
    ItemResult(setup, 0, 0, 0, item, null, 0) {

    /** Hides the title, as the desktop labels setting does on the home page. */
    fun setHideLabels(hide: Boolean) = setHidden(hide)

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        if (holder is ItemViewHolder2) {
            // A null text clears the title, so no text from a previous row remains.
            holder.headerView?.text = if (hidden) null else item.typeName
            holder.showDrawable(icon)
        }
    }
}
