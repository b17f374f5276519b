package app.launcher

/**
 * Scroll to top action
 */
suspend fun scrollToTop(host: AppConfig) {
    // Suspends until the recycler's event channel accepts the event.
    host.statusBar.events.send(HomeEvent.SCROLL_TO_TOP)
}
