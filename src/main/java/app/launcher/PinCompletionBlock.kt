/*
 * A suspend block run for a confirmed pin request. It gets the widget's provider info from the
 * request and adds the widget through the widget manager. It then puts the new widget id in the
 * saved-state bundle and accepts the request with that bundle.
 */
package app.launcher

import android.appwidget.AppWidgetManager
import dralalio.launcher.shortcut.AddItemActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/**
 * A confirmed widget pin request: the widget is bound and placed in the favorites slot, the
 * request is accepted with its id, and the activity ends.
 */
class PinCompletionBlock(
    private val activity: AddItemActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws NullPointerException if the activity holds no pin request.
        val request = activity.pinItemRequest!!
        val setup = activity.appComponent
        val info = request.getAppWidgetProviderInfo(activity)
        // With no provider info, nothing is added or accepted, but the activity still finishes.
        if (info != null) {
            val item = setup.widgetManager.addWidget(
                setup, WidgetEntry(setup, 0, info), setup.gridSaver.headerNode,
                activity.savedInstanceState!!, true, activity
            )
            // A failed add or a request that is no longer valid skips acceptance. The id has to be
            // in the bundle before accept receives it.
            if (item != null && request.isValid) {
                activity.savedInstanceState!!.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, item.appWidgetId)
                request.accept(activity.savedInstanceState)
            }
        }
        activity.finish()
    }
}
