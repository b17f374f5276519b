/*
 * A suspend block that sends RECREATE_HOME_ACTIVITY into the home UI state's event channel. Both
 * public constructors only pick a WallpaperThemeManager out of their first argument and ignore the
 * completion.
 */
package app.launcher

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the home screen to recreate itself, after a theme setting changed its style (the text
 * colour or the black dark theme).
 */
class RecreateHomeBlock private constructor(
    private val manager: WallpaperThemeManager
) : suspend (CoroutineScope) -> kotlin.Unit {

    constructor(action: DarkTextToggleAction, completion: Continuation<*>?) : this(action.settings.manager)

    constructor(observer: DarkThemePreferenceObserver, completion: Continuation<*>?) : this(observer.owner.manager)

    override suspend fun invoke(scope: CoroutineScope) {
        manager.host.uiState.events.send(HomeEvent.RECREATE_HOME_ACTIVITY)
    }
}
