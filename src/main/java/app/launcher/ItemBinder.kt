/*
 * A base row whose view type is the number given at construction and whose clicks all go to
 * onItemClick, which does nothing unless overridden. Each instance takes a fresh id from
 * IdCounter.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.CoroutineScope

/** A row of the view type [position], made from the components; a tap goes to [onItemClick]. */
abstract class ItemBinder(components: AppComponents, private val position: Int) :
    TileItem(components as LauncherReceiverSetup, 0, IdCounter.nextId()) {
    /**
     * The setup passed to TileItem also serves as the coroutine scope for work tied to this row.
     */
    val scope: CoroutineScope = setup

    override fun getViewType(): Int = position

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) = onItemClick(holder, view)

    open fun onItemClick(holder: HomeTileAdapter.TileViewHolder, view: View) {}
}
