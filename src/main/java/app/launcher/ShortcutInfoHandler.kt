/*
 * Coroutine block that waits, with a timeout, for the item matching a ShortcutInfo's package, user
 * and id, then hands it to the host with the session's first grid node and at-a-glance profile.
 */
package app.launcher

import kotlin.Unit
import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

class ShortcutInfoHandler(
    private val host: ShortcutPinner,
    private val shortcutInfo: ShortcutInfo,
    private val session: LauncherReceiverSetup
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = NotificationKey(shortcutInfo.`package`, shortcutInfo.userHandle)
        // A null result ends the block without dispatching.
        val item = host.awaitWithTimeout(key, shortcutInfo.id) ?: return

        host.dispatchResult(
            session,
            item,
            session.gridSaver.firstNode,
            session.profileManager.atAGlance!!
        )
    }
}
