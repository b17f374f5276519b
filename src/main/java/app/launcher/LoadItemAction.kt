/*
 * Passes this key to the running notification listener's loadItem, if one exists.
 */
package app.launcher

import dralalio.launcher.notification.NotificationListener

private suspend fun NotificationKey.loadItemAction() {
    NotificationListener.instance?.loadItem(this)
}
