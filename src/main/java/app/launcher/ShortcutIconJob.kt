package app.launcher

import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

class ShortcutIconJob(
    val host: ShortcutPinner,
    val shortcut: SesameShortcut,
    val target: PackageInfo2,
    val action: ShortcutAction,
) {
    suspend operator fun invoke() {
        host.host2.notifier.observe { payload ->
            val shortcutManager = host.host2.host2.userHandle()
            val factory = ShortcutFactory(host.host2)
            try {
                val shortcutItem = factory.fromSesameShortcut(shortcut, target, action, host.store).let { item ->
                    shortcutManager.pinShortcut(item)
                    // A pinned shortcut must have an id; a null id throws here and is reported
                    // below instead of adding the item.
                    val id = checkNotNull(shortcutManager.getId(item.component, item.shortcutId)) {
                        "id is null"
                    }
                    item.id = id

                    ShortcutItem(host.host2, item)
                }

                // Any exception from building or pinning skips this add, so the payload only
                // receives fully pinned items with ids.
                payload.add(shortcutItem)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }
}
