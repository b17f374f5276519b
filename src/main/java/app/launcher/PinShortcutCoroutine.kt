package app.launcher

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Told when the shortcut a pin request waits for shows up among the items. */
fun interface ItemFoundCallback {
    fun onItemFound(item: ShortcutItem)
}

/** A pin request waiting on the items store: the shortcut's id ([filter]; null matches any) and its container. */
class PinShortcutCoroutine(val filter: String?, val pinKey: NotificationKey, val notifier: ItemChangeNotifier)

suspend fun pinShortcutCoroutine(
    key: String,
    notificationKey: NotificationKey,
    notifier: ItemChangeNotifier
) {
    // Suspends until the listener finds the pinned shortcut among the changed items.
    return suspendCancellableCoroutine { cont ->
        val coroutine = PinShortcutCoroutine(key, notificationKey, notifier)
        val listener = ShortcutDiffListener({ cont.resume(kotlin.Unit) }, coroutine)
        // Registered before the listener is added, so a cancellation always removes the listener.
        cont.invokeOnCancellation(ErrorRemoveListener(listener, coroutine))
        notifier.idOffset.add(listener)
    }
}
