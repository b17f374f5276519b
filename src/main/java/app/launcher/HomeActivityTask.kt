/*
 * Listens to the tracker's launcher actions for as long as the calling coroutine runs and maps
 * each action to a scroll or system-UI call on the activity. The idle action returns to a saved
 * item: the pending key and state held by dependencies.weatherService are applied, and both are
 * cleared afterwards.
 */
package app.launcher

import androidx.recyclerview.widget.LinearLayoutManager
import app.launcher.LauncherAction.*
import dralalio.launcher.ui.HomeActivity

/**
 * collect suspends until the flow ends or the coroutine is cancelled, and handles actions one at a
 * time in order.
 */
internal suspend fun HomeActivity.HomeActivityTask() = dependencies.eventTracker.actions.collect {
    when (it) {
        launcherScrollUp -> loadingController.scrollView.scrollToPage(0)
        launcherReset -> fastScroller.recyclerView.layoutManager?.smoothScrollToPosition(fastScroller.recyclerView, null, 0)
        launcherScrollController -> fastScroller.stopDragging(false)
        launcherScrollDragging -> fastScroller.recyclerView.stopScroll()
        launcherScrollStateIdle -> {
            // Scroll back to the item whose state was saved, then clear it
            val positionKeeper = dependencies.weatherService
            val scroller = fastScroller
            val pendingKey = positionKeeper.pendingKey
            // pendingKey is cleared even when no pendingState exists, so a key without a state is
            // dropped and nothing is scrolled.
            if (pendingKey != null) {
                val pendingState = positionKeeper.pendingState
                if (pendingState != null) {
                    positionKeeper.stateStore.restore(pendingState)
                    // When no AppItem has the key, the index is -1 and only the scroll is skipped;
                    // the state is still restored and cleared.
                    val index = positionKeeper.adapter.items.indexOfFirst { item -> item is AppItem && item.key == pendingKey }
                    if (index >= 0) {
                        (scroller.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, scroller.scrollPosition)
                    }
                    positionKeeper.pendingState = null
                }
                positionKeeper.pendingKey = null
            }
        }
        // This stops scrollView and its ancestors from intercepting touches until
        // scrollVeilCancelled sets the flag back to false.
        scrollVeil -> loadingController.scrollView.requestDisallowInterceptTouchEvent(true)
        scrollVeilCancelled -> loadingController.scrollView.requestDisallowInterceptTouchEvent(false)
        // Auto-hide hides the UI and auto-show shows it, as the flags are passed here.
        uiAutoHide -> if (canUpdateSystemUi) updateSystemUiFlags(true, false)
        uiAutoShow -> if (canUpdateSystemUi) updateSystemUiFlags(false, false)
        else -> {}
    }
}
