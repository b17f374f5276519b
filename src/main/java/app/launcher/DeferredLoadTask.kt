/*
 * Gets a parcelable from the host's shortcut tiles and launches it through ScopeLauncher only when
 * one is found.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeferredLoadTask(private val host: DetailsAdapter) {
    suspend fun run() {
        val saverMaybe = host.host.shortcutTiles
        val launcher = (host.detailsBundle as? ProviderWrapper)?.launcher
        // With no wrapped launcher, the stored result is used; otherwise load runs on the IO
        // dispatcher.
        val parcelable = if (launcher == null) {
            saverMaybe.result
        } else {
            withContext(Dispatchers.IO) { saverMaybe.load(launcher) }
        }
        if (parcelable != null) {
            ScopeLauncher.launch(host.host, parcelable)
        }
    }
}
