package app.launcher

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ComponentStateSync(
    val manager: ComponentManager,
    val entry: ComponentEntry,
) {

    suspend fun sync() {
        // The lookup runs on the IO dispatcher; the Bundle is then built back on the caller's
        // context.
        val results = withContext(Dispatchers.IO) {
            manager.info.lookup.find(entry.info.id, false).askUnwrap
        }

        val data = Bundle()
        data.putString("uuid", entry.info.uuid)
        // Throws ClassCastException unless manager.state is an EnabledState at this point.
        data.putBoolean("enable", (manager.state as ComponentManager.EnabledState).enabled)
        // Copies the results into an ArrayList, which putStringArrayList requires.
        data.putStringArrayList("components", ArrayList(results))

        val sender = manager.info.channel.sender
        val message = ComponentMessage(entry.id, data)
        // Flag the sender before handing over the message
        sender.dirty.set(true)
        sender.send(message)
    }
}
