/*
 * Collects home events from the activity's event tracker and turns each into an action on the
 * activity: a restart in a new task with custom animations, a scroll of its paged view back to the
 * first page, or a change to its system UI flags. launch suspends until the flow completes, so the
 * coroutine running it bounds how long events are handled.
 */
package app.launcher

import android.app.ActivityOptions
import android.content.Intent
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity

class HomeTransitionLauncher(private val activity: HomeActivity) {

    suspend fun launch() {
        activity.dependencies.eventTracker.flow.collect { event ->
            when (event) {
                // Restart the home activity in a fresh task with a custom animation
                HomeEvent.HOME_TRANSITION -> {
                    val optionsBundle = ActivityOptions.makeCustomAnimation(activity, R.anim.dummy_fade_in, R.anim.fade_out_from_top).toBundle()
                    activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }, optionsBundle)
                    activity.finish()
                }
                // Page 0 is the first page of the loading controller's scroll view.
                HomeEvent.SCROLL_TO_TOP -> activity.loadingController.scrollView.scrollToPage(0)
                HomeEvent.PEEK_STATUS_BAR -> activity.updateSystemUiFlags(false, false)
                HomeEvent.HIDE_STATUS_BAR -> activity.updateSystemUiFlags(true, false)
            }
        }
    }

}
