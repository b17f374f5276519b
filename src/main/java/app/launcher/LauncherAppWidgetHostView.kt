package app.launcher

import android.appwidget.AppWidgetHostView
import android.content.Context

/** The view of one hosted app widget. */
open class LauncherAppWidgetHostView(context: Context) : AppWidgetHostView(context) {
    /** Drops the widget's content: the host view shows its error view until new content comes. */
    fun reset() {
        updateAppWidget(null)
    }
}
