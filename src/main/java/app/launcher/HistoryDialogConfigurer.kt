/*
 * Fills a dialog builder with a fixed history title, the collected text as message, and unchecked
 * state.
 */
package app.launcher

import kotlin.Unit

class HistoryDialogConfigurer(private val msg: StringBuilder) : (AlertDialogModel.Builder) -> Unit {
    override fun invoke(builder: AlertDialogModel.Builder) {
        builder.title = "Notification history"
        builder.message = msg.toString()
        builder.checked = false
    }
}
