package app.launcher

import dralalio.launcher.R

/**
 * Shows the analytics dialog with the fetched instance id, suspending until fetched.
 */
suspend fun AnalyticsDialogCoroutine(host:AnalyticsHost) {
    host.container.dialogManager.showDialog(dialog = DialogContent(host.context.getText(R.string.dialog_analytics_title), host.container.analytics.fetchInstanceId()))
}
