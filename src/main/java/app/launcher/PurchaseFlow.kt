package app.launcher

import dralalio.launcher.R
import dralalio.launcher.backend.model.common.CheckSkuRequest
import dralalio.launcher.util.BRException
import dralalio.launcher.util.ServerConnectionException
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class PurchaseFlow(
                private val networkMonitor: NetworkMonitor) {
            private val skuDetails = mutableMapOf<String, SkuDetails>()
        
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
                            viewModel.dialogHost.showDialog(
                                createDynamicDialog = {
                                    setTitle(R.string.purchase_not_completed)
                                    setText(R.string.error_no_server_connection)
                                    neutralButton(R.string.button_okay)
                                }
                            )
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
                viewModel.analytics.logSimpleEvent("pro_purchase_flow_open")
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
                        updateUi()
                    }
                    return
                }
            }
}
