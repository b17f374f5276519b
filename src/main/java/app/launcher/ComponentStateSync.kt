/*
 * Collects component names from the tile's feed node on the IO dispatcher, then packs them with
 * the tile's uuid and the dismissible flag into a Bundle sent through the profile sender.
 */
package app.launcher

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ComponentStateSync(
    val manager: ProfileDialog,
    val entry: ProfileDialog.ProfileTile,
) {

    suspend fun sync() {
        val results = withContext(Dispatchers.IO) {
            ErrorLogger.collectComponentNames(manager.model.setup.gridSaver.getNode(entry.entity.feedType, false).items)
        }

        val data = Bundle()
        data.putString("uuid", entry.entity.uuid)
        data.putBoolean("enable", manager.model.dismissible)
        // The results are copied into an ArrayList because putStringArrayList takes only that
        // type.
        data.putStringArrayList("components", ArrayList(results))

        val sender = manager.model.setup.profileManager.sender
        val message = ComponentMessage(entry.label, data)
        // Flag the sender before handing over the message
        sender.pending.set(true)
        sender.send(message)
    }
}
