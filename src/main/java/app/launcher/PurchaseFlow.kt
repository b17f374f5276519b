package app.launcher

import dralalio.launcher.R
import dralalio.launcher.backend.model.common.CheckSkuRequest
import dralalio.launcher.util.BRException
import dralalio.launcher.util.PVException
import dralalio.launcher.util.ServerConnectionException
import com.android.billingclient.api.SkuDetails
import dralalio.launcher.purchase.ui.PurchaseProActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlin.Unit
import okhttp3.RequestBody.Companion.toRequestBody

class PurchaseFlow(
                private val networkMonitor: NetworkMonitor,
                val activity: PurchaseProActivity) {
            private val skuDetails = mutableMapOf<String, SkuDetails>()
            /** The app's services (json, dialogHost, analytics) as the flow reads them. */
            val viewModel: LauncherReceiverSetup = activity.dependencies
            val purchaseManager: ProPurchaseManager = viewModel.purchaseManager
            /** Whether at least one plan's details have been loaded from the store. */
            var skuAvailable = false
            /** A failure that waits for the network to come back, after which the purchase is retried. */
            var canRetry = false
            var isLoading = false
            /** The SKU the user asked to buy; its purchase is retried once its details or the network are there. */
            var pendingSku: String? = null
            /** The screen's listeners, told on every change of the state above. */
            val listeners = ArrayList<Runnable>()
            /** Completes when the first load of the plans has ended. */
            private val loaded = CompletableDeferred<Unit>()
            private val proLoader = this

            /** The running special offer, shown above the benefits until it ends. */
            fun featuredBanner(): SpecialOffer? = purchaseManager.getSpecialOffer()

            /** The host the sheets read the view model through (their hostSettings). */
            val settings: BannerHost get() = activity

            /** The failure of the last purchase, shown by the failure sheet until it is retried. */
            @JvmField var purchaseError: PVException? = null

            /** Whether the plan sheet lists every plan instead of the default one. */
            @JvmField var showAllPlans = false

            /** The loaded plans by SKU id. */
            @JvmField val skus: Map<String, SkuDetails> = skuDetails

            val state: PurchaseState get() = purchaseManager.currentState()

            /** The plans on sale (monthly, yearly, lifetime), as the plan sheet prices them. */
            @JvmField val currentSkus: Triple<String, String, String> =
                purchaseManager.getProSkuIds().let { Triple(it.monthly, it.yearly, it.lifetime) }

            /** The running offer's plans (monthly, yearly), priced against the current ones; null without an offer. */
            @JvmField val alternateSkus: Triple<String?, String?, String?>? =
                purchaseManager.getSpecialOffer()?.skuIds?.let { Triple(it.monthly, it.yearly, null) }

            /** Whether the plan sheet shows every plan now (its toggle then reads "go back"). */
            fun getLoadingText(): Boolean = showAllPlans

            /** Whether the store priced more than one plan, so there is a choice to show. */
            fun hasPlanChoice(): Boolean = skus.size > 1

            /** The plan sheet's action: the purchase of the plan its main button shows (yearly). */
            fun onAction() {
                activity.launch { purchase(currentSkus.second) }
            }

            /** The plan sheet's other offer taken instead: the lifetime purchase. */
            fun onDismiss() {
                activity.launch { purchase(currentSkus.third) }
            }

            fun refresh() = updateUi()

            /** A plan of the all-plans sheet tapped: its purchase starts. */
            fun buy(skuId: String) {
                activity.launch { purchase(skuId) }
            }

            /** The unlocked card's manage button: the store's page of the pro subscription. */
            fun openPurchaseScreen() = purchaseManager.openSubscriptions()

            /** The period of the active pro subscription (the unlocked card's change-period text). */
            suspend fun awaitSubscriptionPeriod(): SubscriptionPeriod? = purchaseManager.awaitActivePurchase()

            /** The unlocked card's change of period: the store's flow for the other plan of the subscription. */
            suspend fun runBillingPurchaseFlow(activity: PurchaseProActivity) = BillingPurchaseFlow(purchaseManager, activity).run()

            /** Retries the purchase that failed, from the failure sheet. */
            fun retry() {
                purchaseError = null
                val sku = pendingSku ?: return
                activity.launch { retryPending(sku) }
            }

            fun details(skuId: String?): SkuDetails? = skuDetails[skuId]

            suspend fun awaitLoad() {
                loaded.await()
            }

            fun updateUi() {
                for (listener in listeners.toList()) listener.run()
            }

            /** Starts the purchase of [skuId]: it waits for the plan's details if they are not loaded yet. */
            suspend fun purchase(skuId: String) {
                pendingSku = skuId
                retryPending(skuId)
            }

            suspend fun retryPending(skuId: String) {
                val details = skuDetails[skuId]
                if (details == null) {
                    updateUi()
                    return
                }
                isLoading = true
                updateUi()
                checkSkuAndPurchase(skuId, details)
            }
        
            suspend fun loadSkuDetails(skuIdsManagedProduct: List<String>, skuIdsSubscription: List<String>) {
                SystemHelper.repeatWithBackoff {
                    try {
                        val detailsManagedProducts = purchaseManager.querySkuDetails(skuIdsManagedProduct, false)
                        val detailsSubscriptions = purchaseManager.querySkuDetails(skuIdsSubscription, true)
                        for (skuDetail in detailsManagedProducts + detailsSubscriptions)
                            skuDetails[skuDetail.sku] = skuDetail
                    } catch (e: BRException) {
                        if (e.isRecoverable) {
                            networkMonitor.awaitNetwork()
                        }
                        // Rethrowing hands every failure back to repeatWithBackoff; for a
                        // recoverable error the retry is held until the network returns, not just
                        // delayed by backoff.
                        throw e
                    }
                }
                // skuAvailable is only ever set true here, so a later load that returns nothing
                // leaves an earlier true in place.
                if (skuDetails.isNotEmpty()) {
                    skuAvailable = true
                }
                canRetry = false
                loaded.complete(Unit)
                updateUi()
                // A purchase requested before details arrived is retried only once at least one
                // SKU is known.
                pendingSku?.let { if (skuAvailable) retryPending(it) }
            }
        
            suspend fun checkSkuAndPurchase(skuId: String, skuDetails: SkuDetails) {
                val body = viewModel.json.encodeToString(
                    CheckSkuRequest.serializer(),
                    CheckSkuRequest(skuId, 460.toString())
                )
                val request = Request.Builder()
                    .url(System.getProperty("launcher.checksku.url", "https://app.example/api/check-sku"))
                    .method("POST", body.toRequestBody(HttpUtils.jsonMediaType))
                    .build()
                try {
                    withContext(Dispatchers.IO) {
                        purchaseManager.executeRequest(request).close()
                    }
                } catch (e: ServerConnectionException) {
                    // With the network up, the server itself is unreachable, so the user gets a
                    // dialog and no automatic retry.
                    if (networkMonitor.isNetworkAvailable()) {
                        // A dialog is not shown on a destroyed activity, but the loading state is
                        // still cleared below.
                        if (!activity.isDestroyed) {
                            viewModel.dialogHost.showAlert {
                                title = activity.getText(R.string.purchase_not_completed)
                                message = activity.getText(R.string.error_no_server_connection)
                                neutralText = activity.getText(R.string.button_okay)
                            }
                        }
                        isLoading = false
                        updateUi()
                    } else {
                        isLoading = false
                        canRetry = true
                        updateUi()
                        networkMonitor.awaitNetwork()
                        canRetry = false
                        pendingSku?.let { retryPending(it) }
                        updateUi()
                    }
                    return
                }
                // The billing flow opens only after the server check succeeded and proLoader has
                // finished loading.
                proLoader.awaitLoad()
                viewModel.locationPermissionDatasource.logSimpleEvent("pro_purchase_flow_open")
                try {
                    purchaseManager.launchBillingFlow(activity, skuDetails, null)
                } catch (e: BRException) {
                    // Recoverable billing errors and lost connectivity both wait for the network
                    // and retry; any other error just ends loading.
                    if (e.isRecoverable || !networkMonitor.isNetworkAvailable()) {
                        isLoading = false
                        canRetry = true
                        updateUi()
                        networkMonitor.awaitNetwork()
                        canRetry = false
                        pendingSku?.let { retryPending(it) }
                        updateUi()
                    } else {
                        isLoading = false
                        // The store ended the flow without a purchase: the failure sheet tells so.
                        purchaseError = PVException(6, Flagged(null, skuId, System.currentTimeMillis(), null, null, 0), e)
                        PurchaseFailedSheet(activity)
                        updateUi()
                    }
                    return
                }
            }
}
