package app.launcher

/**
 * Scroll to top action
 */
suspend fun scrollToTop(host: HomeViewModel) {
    // Suspends until the recycler's event channel accepts the event.
    host.contentViews.recycler.events.send(HomeEvent.SCROLL_TO_TOP)
}
