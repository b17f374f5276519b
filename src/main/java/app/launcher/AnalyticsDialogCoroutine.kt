/*
 * Fetches the analytics instance id and shows it as the message of a dialog with a fixed title.
 */
package app.launcher

import dralalio.launcher.R

suspend fun AnalyticsDialogCoroutine(host:AnalyticsHost) {
    val title = host.context.getText(R.string.dialog_analytics_title)
    val id = host.container.analytics.fetchInstanceId()
    host.container.dialogManager.showDialog(AlertDialogModel(host.context, true) { it.title = title; it.message = id })
}
