/*
 * Reads the purchase date off the main thread, then shows it on the owning card in the locale's
 * default date format and marks the card as loaded.
 */
package app.launcher

import b.UnlockedPurchaseCard
import dralalio.launcher.R
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProDateUpdater(private val owner : UnlockedPurchaseCard) {

    suspend fun update() {
        val purchaseManager = owner.purchaseManager

        // Only the query runs on the IO dispatcher; the view updates below resume on the caller's
        // context.
        val purchaseDate = withContext(Dispatchers.IO) {
            purchaseManager.queryPurchaseDate()
        }

        // With no date, neither the text nor the loaded flag changes.
        if (purchaseDate != null) {
            val dateString = try {
                val format = DateFormat.getDateInstance()
                format.format(purchaseDate)
            } catch (e: IllegalArgumentException) {
                ExceptionLogger.logException(e, "Cannot format $purchaseDate")
                // If formatting fails, the text is still set, with null as the format argument.
                null
            }
            owner.purchaseDateText.text = owner.panelView.context.getString(R.string.purchase_pro_date, dateString)
            owner.loaded = true
        }
    }

}
