/*
 * Resolves the item for the current selection, then shows a preview dialog with its icon and a
 * single positive button.
 */
package app.launcher

import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

class ShortcutPreviewDialog(private val selectionSection: SelectionSection) {
    suspend operator fun invoke() {
        // An exception from resolveItem shows a short error toast and ends the call; a null result
        // ends it quietly with no dialog.
        val item = try {
            selectionSection.components.shortcutPinner.resolveItem(
                selectionSection.components,
                selectionSection.dataSource
            )
        } catch (e: Exception) {
            val context = selectionSection.components.context
            ToastHelper.showErrorToast(context, R.string.error_unknown, context, Toast.LENGTH_SHORT, e, null)
            return
        } ?: return

        // The icon is resolved before the dialog opens, because the dialog's view parameters take
        // it.
        val icon = item.resolveIcon()

        selectionSection.components.dialogManager.showDialog {
            title(R.string.pop_up_folder_created)
            layout = R.layout.dialog_content_shortcut_preview
            onViewCreated = ShortcutPreviewTheme.Params(icon, item)
            setPositiveButton(R.string.button_great)
        }
    }
}
