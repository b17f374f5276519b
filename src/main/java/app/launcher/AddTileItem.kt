/*
 * Builds the edit row of an item's pop-up. bind fills the header text from the item's type name. A
 * tap closes the pop-up at once and then, in a coroutine on the host, waits for the page that
 * edits the item.
 */
package app.launcher

import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * The row an item pop-up (LauncherTileAdapter) shows while it has no other: "Edit <item>", whose
 * tap closes the pop-up and opens the page editing it (ProFeaturePrompt.requestPrompt).
 */
class AddTileItem(private val host: LauncherReceiverSetup, private val item: LauncherItem) :
    ListItem(host, 13, IdCounter.nextId()), DragListener {

    override fun getStateHolder(): PageWindow = PageWindow(2, 0, -1)

    /**
     * The cast assumes this row's view type always gets a HeaderViewHolder; any other holder would
     * throw ClassCastException.
     */
    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        (holder as HomeTileAdapter.HeaderViewHolder).headerTextView.text =
            host.context.getString(R.string.pop_up_edit, item.typeName)
    }

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        host.iconPackManager.dismissIfShowing()
        // requestPrompt suspends, so it runs in a coroutine launched on the host, after the pop-up
        // has already been closed.
        host.launch { host.iconPackManager.requestPrompt(item) }
    }
}
