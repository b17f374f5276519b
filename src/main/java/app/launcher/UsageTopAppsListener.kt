/*
 * Built with the ranked entries. On a tap it ignores the dialog and opens a new one that lists
 * each entry on its own line as typeName, a colon and the count, in list order.
 */
package app.launcher

import android.view.View
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/** The yearly usage dialog's top-apps button: lists the most opened apps with their counts. */
class UsageTopAppsListener(
    private val apps: List<UsageRepository.UsageEntry>
) : (AnimationOwner, View) -> Unit {

    override fun invoke(dialog: AnimationOwner, view: View): Unit {
        DialogManager.showDialog(view.context) {
            title = view.context.getText(R.string.dialog_usage_button_top_apps)
            message = apps.joinToString("\n") { "${it.item.typeName}: ${it.count}" }
        }
        return Unit.INSTANCE
    }
}
