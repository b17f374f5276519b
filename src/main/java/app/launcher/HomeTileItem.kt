/*
 * Fixes the view type at construction and takes its id from IdCounter.nextId() with flags 0.
 * Binding is delegated to bindViewHolder, and getVariant falls back to TileItem's own variant when
 * matcher is null.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope

/** A row of a fixed view type whose section is its matcher; binds through bindViewHolder, on the setup's scope. */
abstract class HomeTileItem(setup: LauncherReceiverSetup, private val type: Int) :
    TileItem(setup, 0, IdCounter.nextId()) {
    val scope: CoroutineScope = setup

    abstract val matcher: ItemMatcher?

    abstract fun bindViewHolder(holder: HomeTileAdapter.TileViewHolder)

    override fun getViewType(): Int = type

    override fun bind(holder: HomeTileAdapter.TileViewHolder) = bindViewHolder(holder)

    override fun getVariant(): ItemMatcher = matcher ?: super.getVariant()
}
