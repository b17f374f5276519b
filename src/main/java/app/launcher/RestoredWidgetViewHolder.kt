/*
 * Hosts an app widget inside a tile's FrameLayout and rebuilds it whenever a different widget item
 * is bound. The constructor posts a one-time step that sets attached and inflates whatever item is
 * bound by then; after that, bind inflates at once. inflateWidget swaps out the previous
 * hostedView for whatever createWidgetView returns. createWidgetView looks up provider info
 * according to the item's flag bits, moves restore-status bits forward through the widget manager,
 * and then picks a pending, loading or host-created view. The item, attached and hostedView fields
 * are shared by all of these steps.
 */
package app.launcher

import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle
import android.os.DeadObjectException
import android.os.TransactionTooLargeException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import dralalio.launcher.R
import dralalio.launcher.widget.WidgetManager
import kotlin.math.max

internal class RestoredWidgetViewHolder(
    appComponents: LauncherReceiverSetup,
    adapter: HomeTileCallbacks,
    itemView: View
) : HomeTileAdapter.TileViewHolder(appComponents, adapter, itemView, true) {

    /**
     * Last bound item, which the posted init step reads, so a bind that comes before the post runs
     * still gets inflated then.
     */
    var item: WidgetItem? = null
    /**
     * Stays false until the posted step runs; until then bind only records the item and no
     * attachTo call is made.
     */
    var attached = false
    /**
     * The view now in the container, or null when createWidgetView returned null.
     */
    var hostedView: LauncherAppWidgetHostView? = null

    init {
        // The widget is inflated only once the view has been posted.
        itemView.post {
            // The guard makes sure the first inflation happens only once, even if attached was
            // already set.
            if (!attached) {
                attached = true
                item?.let(::inflateWidget)
            }
        }
    }

    fun inflateWidget(ms: WidgetItem) {
        val container = itemView as FrameLayout
        // The old view is removed first so the container never holds two widget views.
        hostedView?.let(container::removeView)
        val manager = setup.widgetManager
        val lo = createWidgetView(manager, ms)
        lo?.let {
            if (attached) {
                ms.attachTo(container, it, setOnTouchListener = true)
            }
            (it.parent as? ViewGroup)?.removeView(it)
            try {
                container.addView(it)
            } catch (t: Exception) {
                logException(t)
            }
        }
        // Set even when null, so the next inflation removes nothing stale.
        hostedView = lo
    }

    private fun createWidgetView(manager: WidgetManager, ms: WidgetItem): LauncherAppWidgetHostView? {
        val info: AppWidgetProviderInfo?
        with(manager) {
            if (components.context.packageManager.isSafeMode) {
                return null
            }

            // Flag 2 means no info at all; flag 1 searches the request's package and user for a
            // matching component; otherwise the lookup uses appWidgetId.
            info = when {
                ms.hasFlag(2) -> null
                ms.hasFlag(1) -> {
                    val request = ms.request
                    getInstalledProviders(NotificationKey(request.packageName, request.user), false)
                        .find { request.component == it.provider }
                }
                else -> appWidgetManager.getAppWidgetInfo(ms.appWidgetId)
            }

            // A nonzero value in the low six bits (mask 0x3f) sends the item through restore
            // handling.
            if (!ms.hasFlag(2)) {
                when {
                    (ms.flags and 0x3f) != 0 -> {
                        // This widget is in the middle of a restore.

                        when {
                            info == null -> {
                                "Removing restored widget: id=${ms.appWidgetId} belongs to component ${ms.request}, as the provider is null"
                                remove(ms)
                                return null
                            }

                            ms.hasFlag(1) -> {
                                if (!ms.hasFlag(16)) {
                                    // Flags 0x1 give (0x1 or 0x10) and not 0x20 = 0x11; a
                                    // successful bind clears the low bits to 0, then adds 4 if a
                                    // configure activity exists and bit 32 was unset. A failed
                                    // bind keeps 0x11, so bit 16 skips this branch next time.
                                    val appWidgetId = host.allocateAppWidgetId()
                                    var restoreStatus = (ms.flags or 0x10) and 0x20.inv()
                                    val request = ms.request
                                    if (appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, request.user, request.component, Bundle())) {
                                        restoreStatus = restoreStatus and 0x3f.inv()
                                        if (info.configure != null && !ms.hasFlag(32)) {
                                            restoreStatus = restoreStatus or 4
                                        }
                                    }
                                    updateItem(ms, flags = restoreStatus, appWidgetId = appWidgetId)
                                }
                            }
                            // Nothing needs configuring, so the item leaves the restore state.
                            ms.hasFlag(4) && info.configure == null -> {
                                // Clear all restore status bits.
                                updateItem(ms, flags = ms.flags and 0x3f.inv())
                            }
                        }
                    }
                }
            }

            // Any remaining restore bit shows a PendingWidgetView; missing info posts a refresh
            // and returns null.
            val lo = when {
                (ms.flags and 0x3f) != 0 -> PendingWidgetView(components)
                info == null -> {
                    // No provider info is available yet; schedule a refresh of this item.
                    itemView.post(WidgetRefreshTask(manager, ms))
                    return null
                }
                else -> {
                    val resources = ms.context.resources
                    // For example, a provider minimum of 40 and a dimension of 60 give 60.
                    ms.minResizeWidth = max(info.minResizeWidth, resources.getDimensionPixelSize(R.dimen.widget_min_resize_width))
                    // coerceIn throws if the dimension minimum exceeds getMaxResizeHeight(); with
                    // 30, 50 and 200, the result is 50.
                    val minResizeHeight = info.minResizeHeight.coerceIn(resources.getDimensionPixelSize(R.dimen.widget_min_resize_height), ms.getMaxResizeHeight()).also {
                        ms.minResizeHeight = it
                    }
                    ms.height = max(minResizeHeight, ms.maxHeight)
                    ms.setHeight = info.minHeight

                    // When useViews is off, a LoadingWidgetView is registered in host.views under
                    // the same id.
                    if (host.useViews) {
                        val appWidgetId = ms.appWidgetId
                        try {
                            val view = host.createView(context, appWidgetId, info)
                            view as LauncherAppWidgetHostView
                        } catch (e: Exception) {
                            // Only these two binder failures fall back to a cached or new view;
                            // setAppWidget and reset re-prepare it.
                            when (e.cause) {
                                is TransactionTooLargeException, is DeadObjectException -> {
                                    // Reuse the view kept by the host or create a new one.
                                    val id = appWidgetId
                                    val pair = host.views.get(id)
                                        ?: LauncherAppWidgetHostView(host.context).also {
                                            host.views.put(id, it)
                                        }
                                    pair.setAppWidget(appWidgetId, info)
                                    pair.reset()
                                    pair
                                }
                                else -> {
                                    // Any other failure is reported, and no view is hosted.
                                    e.report()
                                    null
                                }
                            }
                        }
                    } else {
                        val id = ms.appWidgetId
                        LoadingWidgetView(host.context).also {
                            it.setAppWidget(id, info)
                            host.views.put(id, it)
                        }
                    }
                }
            }

            // Every returned view is tagged with its item and linked to this holder, so the item
            // can be found from the view.
            return lo?.also {
                it.isVisible = true
                it.isFocusable = true
                it.tag = ms
                it.setWidgetViewHolder(this@RestoredWidgetViewHolder)
                it.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Re-inflates only when appWidgetId or key changes; otherwise the earlier item object is kept,
     * and the existing view is re-attached with setOnTouchListener false.
     */
    fun bind(item: WidgetItem) {
        val oldItem = this.item
        if (oldItem == null || oldItem.appWidgetId != item.appWidgetId || oldItem.key != item.key) {
            this.item = item
            if (attached) {
                inflateWidget(item)
            }
        }
        if (attached) {
            hostedView?.let {
                item.attachTo(itemView, it, setOnTouchListener = false)
            }
        }
    }

    override fun isCheckable() = true

    /**
     * The text includes the bound item, or null before any bind.
     */
    override fun toString(): String {
        return "Gg7uyxipRf0qbHwLZ5VWdw(Og7uyxipWvopdA=${item})"
    }
}

/** The row's click bindings (the adapter's TransitionListener). */
typealias HomeTileCallbacks = TransitionListener
