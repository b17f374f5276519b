/*
 * Builds a plain-text report of app launch counts on the IO dispatcher, then shows it in an alert
 * that can share the same text. Apps are split by the profile's usage threshold into often,
 * occasionally and never launched. run must be called from a coroutine, and the dialog is shown
 * only after the report is built.
 */
package app.launcher

import android.content.Intent
import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds a report of how often apps were launched and shows it in a dialog that can share it.
class UsageDumpAction(private val viewModel: AppComponents) {

    suspend fun run() {
        val text = withContext(Dispatchers.IO) {
            val apps = viewModel.appsRepository.getAppInfoItems()
            val used = apps.filter { it.launchCount.get() != 0 }
            val usedSorted = used.sortedByDescending { it.launchCount.get() }
            val threshold = viewModel.profileManager.profile.settings.usageThreshold
            // Only counts strictly above the threshold are often: with threshold 5, a count of 5
            // is occasional and 6 is often.
            val frequent = usedSorted.count { it.launchCount.get() > threshold }
            val sb = StringBuilder()
            sb.appendLine("Number of ... used apps: ")
            sb.appendLine("often: ${frequent} ")
            sb.appendLine("occasionally: ${usedSorted.size - frequent}")
            // Apps never launched go here: 10 apps with 4 used gives 6.
            sb.appendLine("rarely: ${apps.size - usedSorted.size}")
            sb.appendLine()
            sb.appendLine("At least occasionally used (usage > $threshold means often used):")
            // One line per used app, highest count first, with no newline after the last.
            usedSorted.joinTo(sb, "\n") { item -> "${item.typeName} (${item.launchCount})" }
            sb.toString()
        }
        val title = viewModel.context.getString(R.string.dialog_debug_dump_usage)
        viewModel.dialogManager.showAlert {
            this.title = title
            message = text
            checked = false
            setPositiveButton(R.string.dialog_debug_button_share) {
                // Shares exactly the text shown in the dialog, with the dialog title as the
                // chooser heading.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                viewModel.context.startActivity(Intent.createChooser(send, title))
            }
            setNeutralButton(R.string.button_cancel, null)
        }
    }
}

/** The usage report of the toolbar's dumpusage command. */
suspend fun LauncherReceiverSetup.dumpUsage() = UsageDumpAction(this).run()

/** The primary button with a listener of the clicked view. */
fun AlertDialogModel.Builder.setPositiveButton(textRes: Int, onClick: (View) -> kotlin.Unit) =
    setFromAlertHelper(textRes) { _, view -> onClick(view); Unit.INSTANCE }
