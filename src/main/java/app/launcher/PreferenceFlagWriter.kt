/*
 * Sets a boolean preference flag only when a purchase sync reports success.
 */
package app.launcher

import dralalio.launcher.util.BRException

class PreferenceFlagWriter(private val host: PurchaseManager) {
    suspend fun write() {
        try {
            if (host.syncPurchases()) {
                host.config.prefs.edit()
                    .putBoolean("dralalio.launcher.key.BPixDkGG9H", true)
                    .apply()
            }
        } catch (e: BRException) {
            // A BRException is reported rather than propagated to the caller.
            ErrorReporter.report(e)
        }
    }
}
