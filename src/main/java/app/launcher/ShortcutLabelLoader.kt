/*
 * Fetches the unedited label of an app or shortcut item on the IO dispatcher, stores it on the
 * dialog, shows it as the header hint, then refreshes the dialog buttons.
 */
package app.launcher

import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShortcutLabelLoader(
    private val view: DetailsDialog,
    private val shortcutRef: LauncherItem
) {
    suspend fun load()
    {
        view.originalText =
            withContext(Dispatchers.IO) {
                val launcher = view.launcher
                // Any other item type throws instead of producing a label.
                when (val item = shortcutRef) {
                    is AppInfoItem -> item.originalLabel() ?: ""
                    is ShortcutItem -> checkNotNull(launcher.database.shortcutDao().getById(item.key.id)) {
                        "Shortcut entity null"
                    }.let {
                        // A shortcut with no stored original label falls back to its current
                        // label.
                        it.originalLabel ?: it.label
                    }
                    else -> throw SwitchCaseException(item.toString())
                }
            }

        view.headerText.setHint(view.originalText)

        DetailsDialog.updateButtons(view)
    }
}
