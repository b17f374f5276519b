/*
 * refresh only ever removes the card: with the preference false or missing it does nothing, and it
 * never puts the card back.
 */
package app.launcher

/**
 * The prompt to make this app the default home app, as the toolbar's command switches it: while
 * SUPPRESS_SET_LAUNCHER_PROMPT is set, [refresh] takes its card off the home page (ChangelogHost,
 * its source, reads the same preference before showing it).
 */
class LauncherPrompt(@JvmField val launcher: LauncherReceiverSetup) {
    fun refresh() {
        if (launcher.prefs.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false)) {
            launcher.contentProvider.removePrompt(PromptType.SET_DEFAULT_LAUNCHER)
        }
    }
}
