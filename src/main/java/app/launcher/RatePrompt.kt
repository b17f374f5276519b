package app.launcher

/**
 * Asks the user to rate the app, at most once a week unless [show] is forced, and only while the
 * remote config's show_rate_prompt is on (as RatePromptManager decides). The Play in-app review
 * flow is not available here, so the app's store page is opened instead.
 */
class RatePrompt(@JvmField val launcher: LauncherReceiverSetup) {
    fun show(force: Boolean = false) {
        val now = System.currentTimeMillis()
        val last = launcher.prefs.getLong(KEY_LAST_SHOWN, 0L)
        if (now - last < TIME_BETWEEN_PROMPTS && !force) return
        if (launcher.remoteConfig.getBoolean("show_rate_prompt") != true) return
        if (launcher.openRatePage(null)) {
            launcher.prefs.edit().putLong(KEY_LAST_SHOWN, now).apply()
        }
    }

    companion object {
        const val KEY_LAST_SHOWN = "dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE"

        /** Seven days, the shortest time between two prompts. */
        const val TIME_BETWEEN_PROMPTS = 604_800_000L
    }
}
