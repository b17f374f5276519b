/*
 * For each posted notification, reads its messaging-style messages from the extras, picks the
 * latest by timestamp and reports it to the listener with the notification's key.
 */
package app.launcher

import launcher.NotificationItem

/**
 * Follows the messages of the messaging notifications the service is given: the newest message
 * of each posted one goes to [listener] (the dots controller, which hands it to the views that
 * follow the dots).
 */
class MessageTracker {
    var listener: Listener? = null

    interface Listener {
        fun onMessage(message: Message)
    }

    /** The newest message of a posted notification, with the app (package and user) it came from. */
    class Message(@JvmField val key: NotificationKey, @JvmField val record: NotificationItem, @JvmField val message: MessagingStyleMessage)

    fun onPosted(record: NotificationItem) {
        /**
         * When no listener is set, the extras are never parsed.
         */
        val target = listener ?: return
        /**
         * A notification without a messages array is ignored.
         */
        val parcelables = record.extras.getParcelableArray(android.app.Notification.EXTRA_MESSAGES) ?: return
        /**
         * An empty result, including one where every entry was skipped, ends here; among equal
         * timestamps maxByOrNull keeps the first.
         */
        val newest = MessagingStyleMessage.Companion().fromParcelables(parcelables).maxByOrNull { it.timestamp } ?: return
        target.onMessage(Message(record.wrapper, record, newest))
    }
}
