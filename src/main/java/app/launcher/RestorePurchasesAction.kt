/*
 * Syncs purchases through the owner's purchase manager and reports the outcome in a long toast; as
 * a suspend operator it is called like a function from a coroutine.
 */
package app.launcher

import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.util.BRException

class RestorePurchasesAction(
    private val owner: ProPurchaseManager
) {

    suspend operator fun invoke() {
        val restored = try {
            owner.purchaseManager.syncPurchases()
        } catch (e: BRException) {
            // Recoverable failures are reported as a network problem and others as unknown; the
            // return skips the result toast.
            val message = if (e.isRecoverable) {
                R.string.error_no_network
            } else {
                R.string.error_unknown
            }
            Toast.makeText(
                owner.context,
                message,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // A false result shows the no-purchases message, not an error.
        val message = if (restored) {
            R.string.purchases_restored
        } else {
            R.string.error_no_purchases_restored
        }
        Toast.makeText(
            owner.context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }
}
