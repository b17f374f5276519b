/*
 * Binds one icon entry to a tile by setting its formatted label and trying the placeholder
 * drawable. If that is not applied, it loads the icon in a coroutine and keeps the job on the
 * holder.
 */
package app.launcher

import java.lang.ref.WeakReference
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import android.view.View

open class PageItemBinder(
    sharedResources: AppComponents,
    private val imageLoader: ContainerHost,
    private val entry: IconResource
) : ItemBinder(sharedResources, position = 15) {

    private val text = lazy(LazyThreadSafetyMode.NONE) {
        TextFormatter.format(entry.label, false)
    }

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        require(holder is ItemViewHolder2)

        val placeholder = imageLoader.loadDrawable(entry.iconId)
        with(holder) {
            headerView.text = text.value
            if (applyDrawable(placeholder)) return
        }
        // The coroutine holds the holder only weakly, so a pending load does not keep it
        // reachable.
        val weakRef = WeakReference(holder)
        val currentJob = scope.launch {
            val drawable = imageLoader.loadIcon(entry.iconId)
            if (drawable != null && isActive) weakRef.get()?.apply {
                iconView.setImageDrawable(drawable)
                loadJob = null
            }
        }
        // Cancelling the holder's earlier job stops an older load from overwriting this entry's
        // icon.
        holder.loadJob?.cancel()
        holder.loadJob = currentJob
    }

    override fun onItemClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        imageLoader.openEntry(entry)
    }
}
