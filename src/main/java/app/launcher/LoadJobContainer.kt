package app.launcher

import android.graphics.Point

/**
 * The pop-up of an item, opened at [center] (screen coordinates): its actions, its child rows
 * ([rows], locked ones need pro) and entries, shown as a sheet of the rows. It can take over a
 * notification's quick reply ([setLoadJob]) while it shows; [cacheHolder] keeps a reply that is
 * still pending.
 */
class LoadJobContainer(
    @JvmField val dependencies: AppComponents,
    @JvmField val item: LauncherItem,
    @JvmField val children: List<LauncherItem>,
    @JvmField val center: Point,
    @JvmField val isPro: Boolean,
    @JvmField val unlocked: Boolean,
    @JvmField val actions: List<*>,
    @JvmField val entries: Any?,
    @JvmField val rows: List<TileItem>
) : PreferenceDsl<TileItem>(dependencies.context, { screen ->
    screen.title = item.title
    for (row in rows) {
        val child = (row as? ItemEntry)?.item ?: continue
        screen.addItem(4, row, child.title, null, null, null, false)
    }
    Unit.INSTANCE
}) {

    /** The quick reply shown in this pop-up and whether it still waits to be sent. */
    class ReplyCache {
        @JvmField var job: LoadJob? = null
        @JvmField var waiting = false

        /** The reply still waiting to be sent, if any. */
        fun getPending(): LoadJob? = if (waiting) job else null
    }

    @JvmField val cacheHolder = ReplyCache()

    /** Set while the pop-up is the one taking the user's input. */
    var isActive = false

    /** Shows [job]'s quick reply in this pop-up; [pending] marks it as waiting to be sent. */
    fun setLoadJob(job: LoadJob?, pending: Boolean) {
        cacheHolder.job = job
        cacheHolder.waiting = job != null && pending
    }

    fun setPending(pending: Boolean) {
        cacheHolder.waiting = cacheHolder.job != null && pending
    }
}
