/*
 * Keeps the home scrollbar matching the stored preference. An observer on the weather service
 * handler re-applies it for every open HomeActivity each time that handler emits, checking whether
 * the launcher is on the HOME screen at that moment. Writing checked only stores the preference;
 * the scrollbar changes at the next emission or refresh call.
 */
package app.launcher

import android.view.View
import androidx.core.content.edit
import dralalio.launcher.ui.HomeActivity

/**
 * The hide-scrollbar-in-home setting (HIDE_SCROLLBAR_IN_HOME) and what it does: the home list's
 * scrollbar is hidden while the home page shows and the setting is on. From its making on, it
 * follows the pages shown (their sections feed).
 */
class HomeScrollbarSetting(private val setup: LauncherReceiverSetup) {
    /** The launcher state: its mode tells which page shows. */
    val screenMode: LauncherState get() = setup.profileManager

    init {
        // Each page shown publishes its sections to the scrollbar: the setting is applied again then.
        setup.weatherService.handler.observeForever { refresh(screenMode.mode === LauncherScreen.HOME) }
    }

    var checked: Boolean
        get() = setup.prefs.getBoolean(KEY, false)
        set(value) = setup.prefs.edit { putBoolean(KEY, value) }

    /**
     * Shows or hides the scrollbar of the home activity, also while another (the settings) is in
     * front; [isHome]: the home page shows.
     */
    fun refresh(isHome: Boolean) {
        setup.statusBar.activities.updateAll<android.app.Activity> { reference ->
            (reference.get() as? HomeActivity)?.scrollbar?.visibility = if (isHome && checked) View.INVISIBLE else View.VISIBLE
            kotlin.Unit
        }
    }

    companion object {
        const val KEY = "dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME"
    }
}
