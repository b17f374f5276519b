package app.launcher

import dralalio.launcher.util.BRException
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds the single persistable pro subscription purchase, picks the sku
 * that matches its special offer and launches the billing flow for it.
 */
class BillingPurchaseFlow(
    private val viewModel: ProPurchaseManager,
    private val activity: app.BaseActivity
)
{
    suspend fun run() {
        // Returns without launching when there is no persistable pro subscription, or when more
        // than one matches, since singleOrNull yields null for both.
        val subscribedSkuInfo =
            withContext(Dispatchers.IO) {
                viewModel.purchaseDao.getAll()
            }.singleOrNull {
                it.isActive() && viewModel.isProSubscriptionSku(it.sku)
            } ?: return

        val offer = viewModel.parseSubscriptionPeriod(subscribedSkuInfo.sku) ?: return
        val sku =
            when (offer) {
                // A yearly subscription moves to the first sku of the special offer pair (monthly)
                // and a monthly one to the second (yearly), falling back to the matching pro sku
                // when no special offer exists.
                SubscriptionPeriod.YEARLY ->
                    viewModel.getSpecialOffer()?.skuIds?.first ?: viewModel.getProSkuIds().first
                SubscriptionPeriod.MONTHLY ->
                    viewModel.getSpecialOffer()?.skuIds?.second ?: viewModel.getProSkuIds().second
                else -> throw SwitchCaseException(offer)
            }
        val skuDetailsList = viewModel.querySkuDetails(listOf(sku), subscriptions = true)
        // An empty details list leaves nothing to launch, so the flow ends quietly.
        if (skuDetailsList.isEmpty()) {
            return
        }

        try {
            // The matched purchase is passed along with the new sku details.
            viewModel.launchBillingFlow(activity, skuDetailsList.first(), subscribedSkuInfo)
        } catch (e: BRException) {
            // the billing flow could not be started; nothing else to do
        }
    }
}
