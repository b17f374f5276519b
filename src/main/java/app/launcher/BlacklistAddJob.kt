/*
 * Asks for confirmation before blacklisting source, in an alert that cannot be cancelled. Only the
 * positive button passes this job to SettingsActionHandler.
 */
package app.launcher

import dralalio.launcher.R

class BlacklistAddJob(@JvmField val source: LauncherItem,
                      @JvmField val owner: LauncherReceiverSetup) {

    suspend fun run() {
        // The icon is resolved before the dialog is built, which is why run suspends.
        val icon = source.resolveIcon()
        owner.dialogManager.showAlert {
            title = source.typeName
            this.icon = icon
            cancelable = false
            setMessage(R.string.app_options_app_list_blacklist_add_summary)
            setPositiveButton(R.string.app_options_app_list_blacklist_add,
            SettingsActionHandler(this@BlacklistAddJob))
            setNeutralButton(R.string.button_cancel, null)
        }
    }
}
