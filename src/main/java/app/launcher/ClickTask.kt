/*
 * run first syncs the picked tile's state through ComponentStateSync on the caller's dispatcher,
 * and only after that finishes does it dismiss the dialog on the main thread.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A profile picked in the picker: its state goes to the automation app, then the picker closes. */
class ClickTask(
    private val manager: ProfileDialog,
    private val entry: ProfileDialog.ProfileTile,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) {
    suspend fun run() {
        ComponentStateSync(manager, entry).sync()
        withContext(Dispatchers.Main) { manager.dismiss() }
    }
}
