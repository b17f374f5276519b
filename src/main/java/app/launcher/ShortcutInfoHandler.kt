package app.launcher

import android.content.pm.ShortcutInfo

class ShortcutInfoHandler(
    private val host: ShortcutPinner,
    private val shortcutInfo: ShortcutInfo,
    private val session: LauncherReceiverSetup
) : Callback {
    override suspend fun writeLong() {
        val key = NotificationKey(shortcutInfo.`package`, shortcutInfo.userHandle)
        // Returns without dispatching when no item arrives for this package, user and shortcut id
        // within the wait.
        val item = host.awaitWithTimeout(key, shortcutInfo.id) ?: return

        host.dispatchResult(
            session,
            item,
            session.launcherShortcuts.mediaStore,
            session.profileManager.atAGlance!!
        )
    }
}
