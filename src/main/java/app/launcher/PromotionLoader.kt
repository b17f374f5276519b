/*
 * Picks the special offer's promotion SKU, or else the pro SKU, queries its subscription details
 * and launches the billing flow with the first result, then opens the purchase screen.
 */
package app.launcher

import android.view.View
import dralalio.launcher.util.BRException
import java.lang.ref.WeakReference

internal suspend fun loadPromotion(
    presenter: QuickPurchaseAction,
    viewRef: WeakReference<app.BaseActivity>,
) {
    try {
        val specialOffer = presenter.purchaseManager.getSpecialOffer()

        val sku: String = if (specialOffer?.promotion?.sku != null) {
            specialOffer.promotion.sku!!
        } else {
            presenter.purchaseManager.getProSkuIds().sku
        }

        val details = presenter.purchaseManager.querySkuDetails(
            listOf(sku), subscriptions = true
        )
        // If the activity has been collected, this returns without opening the purchase screen.
        val ctx = viewRef.get() ?: return
        if (details.isNotEmpty()) {
            presenter.purchaseManager.launchBillingFlow(
                ctx, details[0], null
            )
        }
    } catch (e: BRException) {
        // Ignore
    }
    // Also reached when no details come back or a BRException was swallowed.
    presenter.purchaseManager.openPurchaseScreen(
        presenter.view.get() as View, presenter.containerId
    )
}
