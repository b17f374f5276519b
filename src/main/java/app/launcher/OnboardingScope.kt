/*
 * Gives the pro-benefit sheet's owner its launcher provider. An extension property reads that
 * launcher's home event channel from uiState on each access, and an alias gives the home event
 * type a second name.
 */
package app.launcher

import kotlinx.coroutines.channels.Channel

/**
 * The owner of the pro-benefit sheet (ProBenefitPrompt): its launcher provider, whose home events
 * the sheet's "Use free version" button (UseFreeVersionAction) sends the recreate event to.
 * LockScreenWorkaroundManager is one (its launcherProvider).
 */
interface OnboardingScope {
    val launcherProvider: LauncherAccess
}

/** The home activity's events, as the pro-benefit sheet's owner reads them (uiState.events). */
val LauncherAccess.events: Channel<HomeEvent>
    get() = uiState.events

/** The home events under the name RecreateHomeCoroutine reads. */
typealias LauncherEvent = HomeEvent
