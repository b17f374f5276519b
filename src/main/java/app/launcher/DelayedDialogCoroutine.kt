package app.launcher

import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.delay

// Shows the dialog, waiting briefly first when the pending flag is set
internal suspend fun delayedDialog(state: RefreshState) {
    if (state.pending.flag) {
        // The 500 ms pause runs only when the flag is set.
        delay(500L)
    }
    DialogManager.showDialog(state.pending.dialog.model.dialogType, LauncherDialog(), false, 2)
}
