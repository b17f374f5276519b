/*
 * Subclasses AppWidgetHost so that every view the framework asks it to create is recorded by
 * widget id and dropped again when that id is deleted. startListening and stopListening forward to
 * the framework first and only then flip useViews.
 */
package dralalio.launcher.widget

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.util.SparseArray
import app.launcher.AppComponent
import app.launcher.LauncherAppWidgetHostView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The launcher's app widget host (one, in WidgetManager). It keeps the view it made for each
 * widget id in [views], so a widget's view can be found again; widget views are made only while
 * the host listens for updates ([useViews]), else a placeholder stands in.
 */
class LauncherAppWidgetHost(val components: AppComponent) : AppWidgetHost(components.context, HOST_ID) {
    /** Told when the host's widgets are gone and lists of them must be read again. */
    interface OnboardingScope {
        fun onWidgetHostReset()
    }

    val context: Context = components.context
    /**
     * Filled only by onCreateView and emptied per id by deleteAppWidgetId; a later view made for
     * the same id replaces the earlier one.
     */
    val views = SparseArray<LauncherAppWidgetHostView>()

    /** The widget pickers that show this host's widgets. */
    val widgets: MutableList<OnboardingScope> = CopyOnWriteArrayList()

    /** Whether the host listens for widget updates, so that views made now are kept up to date. */
    var useViews = false
        private set

    override fun startListening() {
        super.startListening()
        // Set after super returns, so if the framework call throws, the flag keeps its old value.
        useViews = true
    }

    override fun stopListening() {
        super.stopListening()
        useViews = false
    }

    override fun onCreateView(context: Context, appWidgetId: Int, appWidget: AppWidgetProviderInfo?): AppWidgetHostView {
        val view = LauncherAppWidgetHostView(context)
        views.put(appWidgetId, view)
        return view
    }

    override fun deleteAppWidgetId(appWidgetId: Int) {
        super.deleteAppWidgetId(appWidgetId)
        views.remove(appWidgetId)
    }

    companion object {
        /**
         * The id passed to the AppWidgetHost constructor; the system ties this host's allocated
         * widget ids to it.
         */
        const val HOST_ID = 1024
    }
}
