/*
 * Mirrors each Boolean from the event tracker's state flow into the loading controller and UI
 * state, suspending while the flow emits.
 */
package app.launcher

import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

class HomeActivityFlowCollector(private val activity: HomeActivity) {
    suspend fun collectRefresh() {
        val state = activity.analytics.eventTracker.state
        state.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                activity.loadingController.refresh(value)
                // true selects Loading, false selects Idle.
                activity.uiState = if (value) UiState.Loading.INSTANCE else UiState.Idle.INSTANCE
            }
        })
    }
}
