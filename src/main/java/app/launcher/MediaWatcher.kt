/*
 * Passes each media session change to every registered listener, in the order they were added.
 */
package app.launcher

/**
 * Hands the media session that the notification listener's tracker follows (MediaSessionTracker,
 * which calls it as its callback) on to the pages that show a media card.
 */
class MediaWatcher : MediaSessionTracker.SessionListener {
    @JvmField
    val listeners = ArrayList<Listener>()

    override fun onSessionChanged(sessionState: MediaSessionTracker.SessionState?) {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (listener in listeners.toList()) {
            listener.onMediaSessionChanged(sessionState)
        }
    }

    interface Listener {
        fun onMediaSessionChanged(ms: MediaSessionTracker.SessionState?)
    }
}
