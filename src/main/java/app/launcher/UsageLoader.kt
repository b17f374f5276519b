/*
 * Gathers launch statistics for one fixed calendar year and shows them in a dialog. Two
 * IO-dispatcher blocks run one after the other: the first reads the event count and the first and
 * last event times, and the second turns the top items into launcher entries. Both results are
 * then handed to the listeners attached to the dialog.
 */
package app.launcher

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsageLoader(private val host: UsageRepository) {

    suspend fun load() {
        // Range covering all of 2020, up to its last second
        val calendar = Calendar.getInstance()
        calendar.set(DAY_OF_YEAR, 1)
        calendar.clearTimeBeforeDay()
        calendar.set(YEAR, 2020)

        val startOfYear = calendar.timeInMillis
        // Adding one year and then taking away one second sets the end one second before the next
        // range would begin, so both bounds fall inside the same year.
        calendar.add(YEAR, 1)
        calendar.add(SECOND, -1)
        val endOfYear = calendar.timeInMillis

        val (thisYearTotal, firstOfThisYear, lastOfThisYear) = withContext(Dispatchers.IO) {
            // When the range has no events, the first and last times fall back to the range's own
            // bounds.
            Triple(
                host.stats.countBetween(startOfYear, endOfYear),
                host.stats.getFirstEventBetween(startOfYear, endOfYear)?.date ?: startOfYear,
                host.stats.getLastEventBetween(startOfYear, endOfYear)?.date ?: endOfYear
            )
        }

        // The limit of five is applied after mapNotNull, so items with no launcher entry don't use
        // up any of the five slots.
        val mostOpenedApps = withContext(Dispatchers.IO) {
            host.stats.getTopItems(startOfYear, endOfYear)
                .mapNotNull {
                    // Counts whose item has no launcher item are dropped here.
                    val launcherItem = host.viewModel.appInfos.getLauncherItem(it.event.item)
                    if (launcherItem != null) {
                        UsageRepository.UsageEntry(launcherItem, it.count)
                    } else {
                        null
                    }
                }
                .take(5)
        }

        // The dialog is built only after both IO blocks have returned, back on the caller's
        // context.
        DialogManager.showDialog(host.viewModel.context) {
            setCancelText(R.string.dialog_usage_title)
            themeRes = R.layout.usage_dialog
            neutralListener = UsageDialogListener(firstOfThisYear, lastOfThisYear, thisYearTotal)
            setNeutralButton(R.string.dialog_usage_button_top_apps, UsageTopAppsListener(mostOpenedApps))
        }
    }
}
