/*
 * Inside the notifier's observe callback, turns a Sesame shortcut into a stored ShortcutItem and
 * adds it to the payload. Any exception is reported and nothing is added.
 */
package app.launcher

import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

class ShortcutIconJob(
    val host: ShortcutPinner,
    val shortcut: SesameShortcut,
    val target: PackageInfo2?,
    val action: ShortcutAction?,
) {
    suspend operator fun invoke() {
        host.appComponent.notifier.observe { payload ->
            val shortcutManager = host.appComponent.database.shortcutDao()
            val factory = ShortcutFactory(host.appComponent)
            try {
                val shortcutItem = factory.fromSesameShortcut(shortcut, target, action, host.repository).let { item ->
                    shortcutManager.insert(item)
                    // After inserting, the row's id is looked up by package, shortcut id and user
                    // and assigned to the item; a null result throws IllegalStateException, caught
                    // below.
                    val id = checkNotNull(shortcutManager.getIdByShortcutId(item.packageName, item.shortcutId, item.user)) {
                        "id is null"
                    }
                    item.id = id

                    ShortcutItem(host.appComponent, item)
                }

                payload.add(shortcutItem)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }
}
