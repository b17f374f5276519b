package app.launcher

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun pinShortcutCoroutine(
    key: String,
    notificationKey: NotificationKey,
    notifier: ItemChangeNotifier
) {
    // Suspends until the listener resumes the continuation; nothing here resumes it, so the call
    // waits on the notifier.
    return suspendCancellableCoroutine { cont ->
        val listener = ShortcutDiffListener(cont, key, notificationKey)
        // Registered before the listener is added, so a cancellation always removes the listener.
        cont.invokeOnCancellation(ErrorRemoveListener(listener, notifier))
        notifier.idOffset.add(listener)
    }
}
