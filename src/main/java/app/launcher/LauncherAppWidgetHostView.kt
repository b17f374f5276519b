/*
 * Three widget views built on AppWidgetHostView. The base view adds reset and a link back to the
 * home row that shows it. The pending view adds a centred text child once, in init. The loading
 * view instead overrides getDefaultView, the placeholder the host shows when it has no content.
 */
package app.launcher

import android.appwidget.AppWidgetHostView
import android.content.Context

/** The view of one hosted app widget. */
open class LauncherAppWidgetHostView(context: Context) : AppWidgetHostView(context) {
    /** Drops the widget's content: the host view shows its error view until new content comes. */
    fun reset() {
        updateAppWidget(null)
    }

    /** The home row showing this widget (set as the row makes the view). */
    var rowHolder: HomeTileAdapter.TileViewHolder? = null

    /**
     * Same as assigning rowHolder, but takes only a non-null holder.
     */
    fun setWidgetViewHolder(holder: HomeTileAdapter.TileViewHolder) {
        rowHolder = holder
    }
}

/** The view standing for a widget that is being restored: it shows the pending text until the widget is bound again. */
class PendingWidgetView(components: AppComponent) : LauncherAppWidgetHostView(components.context) {
    /**
     * The text is added as a child view, unlike in LoadingWidgetView, whose text appears only when
     * the host falls back to its default view.
     */
    init {
        addView(android.widget.TextView(context).apply {
            setText(dralalio.launcher.R.string.widget_pending)
            gravity = android.view.Gravity.CENTER
        })
    }
}

/** The view standing for a widget while the widget host does not listen (no live views yet): its default view says it is loading. */
class LoadingWidgetView(context: Context) : LauncherAppWidgetHostView(context) {
    override fun getDefaultView(): android.view.View = android.widget.TextView(context).apply {
        setText(dralalio.launcher.R.string.widget_loading)
        gravity = android.view.Gravity.CENTER
    }
}
