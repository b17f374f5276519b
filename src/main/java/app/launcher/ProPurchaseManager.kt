/*
 * Manages the pro upgrade. It owns a billing client, a PurchaseManager that caches and republishes
 * the purchase state, and a BillingConnectionManager whose callback refreshes purchases. It also
 * holds the offer logic that picks the promotion cards and the purchase-button texts. A purchase
 * starts in launchBillingFlow, which checks the SKU details, asks the store service for a buy
 * intent, starts ProxyBillingActivity and then suspends until onPurchasesUpdated hands the result
 * to the shared ResultFlow. Every state getter reads one AtomicReference, while SKU strings are
 * split on dots to pick product type, period, trial days and offers, with remote config overriding
 * the built-in SKUs and offer windows.
 */
package app.launcher

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.PurchaseInfoRequest
import dralalio.launcher.purchase.PurchaseInfoResponse
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.util.BRException
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.PVException
import dralalio.launcher.util.ServerConnectionException
import dralalio.launcher.util.SwitchCaseException
import app.BaseActivity
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.internal.checkOffsetAndCount
import org.json.JSONException
import org.json.JSONObject
import kotlin.Unit

/**
 * Serves as the billing client's purchases listener, the remote-config listener and the
 * pro-promotion provider at once, so it passes itself into BillingClientImpl, PurchaseManager,
 * ThemedViewState and the prompt registry during init.
 */
class ProPurchaseManager(val deps: AppConfig, configStore: ConfigStore) : PromotionProvider, PurchasesUpdatedListener, ConfigUpdateListener, ConfigStore {

    /**
     * Set back to false when a billing flow ends with response code 0.
     */
    var purchasing = false
    val purchaseDao: PurchaseDao = deps.database.purchaseDao()
    val remoteConfig: RemoteConfigReader = deps.remoteConfig
    /**
     * Initialised before the init block runs, so the billing client built there already gets a
     * non-null Context; a null appContext makes construction throw IllegalArgumentException.
     */
    val context: Context = deps.appContext ?: throw IllegalArgumentException("Please provide a valid Context.")
    var billingClient: BillingClient
    val purchaseManager: PurchaseManager
    /**
     * Built on first use with the Unconfined dispatcher; NONE means no locking, so the first
     * access must not race across threads. onPurchasesUpdated is where results enter it and
     * launchBillingFlow awaits its next result.
     */
    val lazyListener = lazy(LazyThreadSafetyMode.NONE) {
        ResultFlow(Dispatchers.Unconfined)
    }
    var callbacks = ArrayList<Callback>()
    /**
     * A plain ArrayList with no synchronisation; addStateListener appends to it and does not check
     * for duplicates.
     */
    val stateListeners = ArrayList<StateListener>()
    /**
     * The single holder of the pro state; every state getter and alias below reads it with get().
     */
    val currentState: AtomicReference<PurchaseState>
    val offerProvider: ThemedViewState
    /**
     * Billing connection manager: launchBillingFlow and SkuDetailsResponseListener call
     * reconnect() on it when the response code is -1.
     */
    val promotion: BillingConnectionManager

    init {
        // Passing this as the listener makes the client deliver purchase results to
        // onPurchasesUpdated.
        val client = BillingClientImpl(null, context, this)
        billingClient = client
        // Must exist before currentState is set, because the initial state goes through its
        // cacheStore.
        purchaseManager = PurchaseManager(deps, this, client)
        // The starting state is loaded from the config store's storage by Repository.load and
        // passed through cacheStore before anything can read it.
        currentState = AtomicReference(purchaseManager.cacheStore(Repository.load(this, deps, configStore.storage, true)))
        offerProvider = ThemedViewState(deps, this)
        // After this, every remote-config change calls onConfigUpdated, which asks for the pro
        // promotion again.
        remoteConfig.listeners += this
        // The callback handed to the connection manager writes a one-time preference flag, asks
        // for the pro promotion again, forces a purchase refresh and then republishes the state.
        promotion = BillingConnectionManager(deps, billingClient, deps.locationPermissionDatasource) {
            val manager = purchaseManager
            // The writer is launched only while the stored flag reads false (an absent key counts
            // as false).
            if (!manager.config.prefs.getBoolean("dralalio.launcher.key.BPixDkGG9H", false)) {
                manager.config.launch {
                    PreferenceFlagWriter(manager).write()
                }
            }
            deps.contentProvider.onPromptRequested(PromptType.PRO_PROMOTION, this@ProPurchaseManager)
            purchaseManager.refreshPurchases(true)
            purchaseManager.publishState()
        }
    }

    /**
     * With notifyNow the listener gets the current state before it is added, so it sees one state
     * even if no change follows; adding the same listener twice stores it twice.
     */
    fun addStateListener(listener: StateListener, notifyNow: Boolean = false) {
        if (notifyNow) {
            listener.onStateChanged(currentState())
        }

        stateListeners.add(listener)
    }

    /**
     * Opens the store's subscriptions page, linked to the active pro subscription when exactly one
     * stored purchase matches. If no app can handle it, a toast is shown instead of an exception
     * being thrown.
     */
    fun openSubscriptions(view: View? = null) {
        // singleOrNull gives null both when no pro subscription exists and when several do; both
        // cases fall back to the generic page.
        val purchase = purchaseManager.purchases()
                .singleOrNull { isProSubscriptionSku(it.vsDG6O1Rz0X2i9EiG6S4hN2oH61X()) }
        val sku = purchase?.vsDG6O1Rz0X2i9EiG6S4hN2oH61X()
        // Example: SKU 7.sub.pro.yearly fills the sku query parameter with that value, while a
        // null or empty SKU opens the plain subscriptions page.
        val url = if (sku == null || sku.isEmpty()) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=dralalio.launcher", sku)
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ErrorReporter.prepareIntent(intent)
        intent.sourceBounds = null
        // When bundleFor gives null, the default options from the context are used.
        val options = ViewAnimations.FadeAnimator.bundleFor(view) ?: ViewAnimations.FadeAnimator.defaultOptions(context)
        // A missing handler shows the app-not-available toast; any other failure shows the generic
        // error toast with the exception attached.
        try {
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
        }
    }

    /**
     * z is passed to PurchaseManager.refreshPurchases as it is. refreshPurchases() and
     * refresher(true) send true through here, while updateStatus and the owned-item branch of
     * launchBillingFlow use the default false.
     */
    fun refreshPurchasesState(z: Boolean = false) {
        purchaseManager.refreshPurchases(z)
    }

    /**
     * Reads all cached purchase rows on the IO dispatcher, then takes the single active pro
     * subscription. Zero or several matches give null, as does a SKU whose fourth dot field is not
     * monthly, yearly or lifetime.
     */
    suspend fun awaitActivePurchase(): SubscriptionPeriod? {
        val list = withContext(Dispatchers.IO) {
            purchaseDao.getAll()
        }
        val purchase = list.singleOrNull { it.isActive() && isProSubscriptionSku(it.sku) }
        return purchase?.let { parseSubscriptionPeriod(it.sku) }
    }

    fun currentState(): PurchaseState {
        return currentState.get()
    }

    // The pro state under the names the pro gates read it.
    fun getState(): PurchaseState = currentState()

    override fun flags(): PurchaseState = currentState()

    fun isProEnabled(): PurchaseState = currentState()

    fun getPurchaseState(): PurchaseState = currentState()

    fun getLicenseState(): PurchaseState = currentState()

    /** The licence's state, as the unlocked card reads it (entitlements.license). */
    val license: PurchaseState get() = currentState()

    fun getStatus(): PurchaseState = currentState()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getStatus() function
     * declared above.
     */
    @get:JvmName("statusValue")
    val status: PurchaseState get() = currentState()

    /**
     * Only the result goes on to the ResultFlow; after a successful flow the purchases are read
     * again through refreshPurchases.
     */
    override fun onPurchasesUpdated(result: ItemValue, list: List<Purchase>?) {
        lazyListener.value.onPurchaseResult(result)
    }

    /**
     * Suspends until SkuDetailsResponseListener resumes the continuation. Empty input returns at
     * once without touching the client. A disconnected client or a rejected request reports
     * through the listener, while an empty SKU throws IllegalArgumentException straight out of the
     * block.
     */
    suspend fun querySkuDetails(list: List<String>, subscriptions: Boolean): List<SkuDetails> {
        if (list.isEmpty()) {
            return emptyList()
        } else {
            return suspendCancellableCoroutine { continuation ->
                val client = billingClient
                val skuList = ArrayList(list)
                // The product type sent to the store: "subs" for subscriptions, "inapp" otherwise.
                val skuType = if (subscriptions) "subs" else "inapp"
                val listener = SkuDetailsResponseListener(continuation)
                // The cast needs billingClient to be a BillingClientImpl, as init builds it; if
                // the var held another type, this would throw ClassCastException.
                val clientImpl = client as BillingClientImpl
                if (!clientImpl.isReady()) {
                    listener.onResult(BillingResults.SERVICE_DISCONNECTED, null)
                } else if (TextUtils.isEmpty(skuType)) {
                    BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    listener.onResult(BillingResults.SKU_TYPE_EMPTY, null)
                } else {
                    val requests = ArrayList<SkuRequest>()
                    for (sku in skuList) {
                        // This throws out of the coroutine block rather than reporting through the
                        // listener, so the caller sees IllegalArgumentException, not BRException.
                        if (TextUtils.isEmpty(sku)) {
                            throw IllegalArgumentException("SKU must be set.")
                        }
                        requests.add(SkuRequest(sku))
                    }
                    // A null from executeAsync means the query was not scheduled, and the client's
                    // connection result is reported instead; the timeout task goes in alongside
                    // the 30000 ms limit.
                    if (clientImpl.executeAsync(QuerySkuDetailsTask(clientImpl, skuType, requests, listener), 30000L,
                                    SkuDetailsTimeoutTask(listener)) == null) {
                        listener.onResult(clientImpl.connectionResult(), null)
                    }
                }
            }
        }
    }

    /**
     * Example: 5.sub.pro.monthly gives "subs", 6.iap.pro.lifetime gives "inapp", and anything
     * parseSku rejects gives null.
     */
    fun getSkuType(s: String): String? {
        return when (parseSku(s)) {
            ProductType.PRO_SUB -> "subs"
            ProductType.PRO_IAP -> "inapp"
            null -> null
        }
    }

    /**
     * Runs one purchase from start to end and suspends on lazyListener for its result; each early
     * failure inside launchFlow is reported through the purchases listener, so awaitResult still
     * gets a result. Code 0 refreshes purchases and returns normally. Every other code ends in
     * BRException: -1 also logs and reconnects, 7 (the billing library's item-already-owned)
     * refreshes state first, and 1, 2 and 6 throw without a log.
     */
    @Throws(BRException::class)
    suspend fun launchBillingFlow(activity: Activity, details: SkuDetails, oldPurchase: ErrorType?) {
        // When replacing a purchase, its current SKU and token go into the params and later into
        // skusToReplace and oldSkuPurchaseToken; with no old purchase both stay null.
        val oldSku: String?
        val oldPurchaseToken: String?
        if (oldPurchase != null) {
            oldSku = oldPurchase.currentSku()
            oldPurchaseToken = oldPurchase.currentPurchaseToken()
        } else {
            oldSku = null
            oldPurchaseToken = null
        }

        val list = ArrayList<SkuDetails>()
        list.add(details)
        if (list.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (index in 0 until list.size) {
            if (list[index] == null) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
        }
        // The multi-item checks apply only to more than one detail: every detail must share the
        // first one's type and AJebrKfv0D() value.
        if (list.size > 1) {
            val firstDetails = list[0]
            val type = firstDetails.vsDG6O1Rz0X2i9EiG6S4hN2oH61X()
            for (index in 0 until list.size) {
                if (type != list[index].vsDG6O1Rz0X2i9EiG6S4hN2oH61X()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val packageName = firstDetails.AJebrKfv0D()
            for (index in 0 until list.size) {
                if (packageName != list[index].AJebrKfv0D()) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }

        val params = BillingFlowParams()
        // True whenever the first detail's AJebrKfv0D() is non-empty. It counts as an extra param
        // in hasExtraParams, and the bundle branch later uses the package name to choose API 15.
        params.hasSkuPackageName = !list[0].AJebrKfv0D().isEmpty()
        params.accountId = null
        params.obfuscatedProfileId = null
        params.oldSku = oldSku
        params.oldSkuPurchaseToken = oldPurchaseToken
        // Proration mode 0 keeps the key out of the bundle and does not count as an extra param.
        params.prorationMode = 0
        params.skuDetailsList = list
        params.vrPurchaseFlow = false

        val client = billingClient as BillingClientImpl

        // a flow that cannot be started reports its result straight to the purchases listener
        fun notifyResult(result: ItemValue) {
            client.broadcastManager.receiver.listener.onPurchasesUpdated(result, null)
        }

        // A labelled run block, so each failed check can leave with return@launchFlow and still
        // reach awaitResult below.
        run launchFlow@{
            // The checks run in this order and only the first failing one is reported: not ready,
            // subscriptions unsupported, subscription update unsupported, extra params
            // unsupported, multi-item unsupported.
            if (!client.isReady()) {
                notifyResult(BillingResults.SERVICE_DISCONNECTED)
                return@launchFlow
            }
            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.addAll(params.skuDetailsList)
            val firstDetails = skuDetailsList[0]
            val skuType = firstDetails.vsDG6O1Rz0X2i9EiG6S4hN2oH61X()
            if (skuType == "subs" && !client.subscriptionsSupported) {
                BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.")
                notifyResult(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED)
                return@launchFlow
            }
            val replacedSku = params.oldSku
            // Only a non-null oldSku triggers this check; a token without a SKU does not.
            if (replacedSku != null && !client.subscriptionUpdateSupported) {
                BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions update.")
                notifyResult(BillingResults.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED)
                return@launchFlow
            }
            // Any value other than the default counts as an extra param; since hasSkuPackageName
            // is true whenever the first detail has a package name, such a purchase needs
            // extraParamsSupported to get past this point.
            val hasExtraParams = params.vrPurchaseFlow || params.accountId != null || params.obfuscatedProfileId != null
                    || params.prorationMode != 0 || params.hasSkuPackageName
            if (hasExtraParams && !client.extraParamsSupported) {
                BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.")
                notifyResult(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED)
                return@launchFlow
            }
            if (skuDetailsList.size > 1 && !client.multiItemSupported) {
                BillingHelper.logWarn("BillingClient", "Current client doesn't support multi-item purchases.")
                notifyResult(BillingResults.MULTI_ITEM_NOT_SUPPORTED)
                return@launchFlow
            }

            var skus = ""
            for (index in 0 until skuDetailsList.size) {
                skus += skuDetailsList[index]
                if (index < skuDetailsList.size - 1) {
                    skus += ", "
                }
            }
            BillingHelper.logVerbose("BillingClient", "Constructing buy intent for $skus, item type: $skuType")

            val future: Future<*>?
            if (client.extraParamsSupported) {
                val supportsApi9 = client.supportsApi9
                val pendingPurchasesEnabled = client.pendingPurchasesEnabled
                val libraryVersion = client.libraryVersion
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", libraryVersion)
                val prorationMode = params.prorationMode
                // Each optional key is added only when set, so default values reach the store as
                // missing keys.
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode)
                }
                if (!TextUtils.isEmpty(params.accountId)) {
                    bundle.putString("accountId", params.accountId)
                }
                if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                    bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId)
                }
                if (params.vrPurchaseFlow) {
                    bundle.putBoolean("vr", true)
                }
                if (!TextUtils.isEmpty(params.oldSku)) {
                    bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(params.oldSku)))
                }
                if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                    bundle.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsSessionData", null)
                }
                // enablePendingPurchases is sent only when the client supports API 9 and has
                // pending purchases enabled.
                if (supportsApi9 && pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                val skuDetailsTokens = ArrayList<String>()
                val offerIdTokens = ArrayList<String>()
                val offerIds = ArrayList<String>()
                val offerTypes = ArrayList<Int>()
                var hasOfferIdToken = false
                var hasOfferId = false
                var hasOfferType = false
                // Offer data goes into parallel lists with one entry per detail, even an empty
                // one, so index i in each list matches detail i; the has-flags record whether any
                // entry is set.
                for (index in 0 until skuDetailsList.size) {
                    val skuDetails = skuDetailsList[index]
                    // skuDetailsToken works differently: it is added only when non-empty, so that
                    // list can be shorter than the detail list.
                    if (!skuDetails.BWqcuFOitgVlx2brLnmx8CE3.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(skuDetails.BWqcuFOitgVlx2brLnmx8CE3.optString("skuDetailsToken"))
                    }
                    var offerIdToken = ""
                    // Malformed JSON in eKcNanXqR42 leaves the offer token empty instead of
                    // failing the flow.
                    try {
                        offerIdToken = JSONObject(skuDetails.eKcNanXqR42).optString("offer_id_token")
                    } catch (e: JSONException) {
                    }
                    val offerId = skuDetails.BWqcuFOitgVlx2brLnmx8CE3.optString("offer_id")
                    val offerType = skuDetails.BWqcuFOitgVlx2brLnmx8CE3.optInt("offer_type")
                    offerIdTokens.add(offerIdToken)
                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                    offerIds.add(offerId)
                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                    offerTypes.add(offerType)
                    hasOfferType = hasOfferType or (offerType != 0)
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                // Offer tokens need multi-item support; without it the flow reports
                // OFFER_TOKEN_NOT_SUPPORTED and no request is sent.
                if (hasOfferIdToken) {
                    if (!client.multiItemSupported) {
                        notifyResult(BillingResults.OFFER_TOKEN_NOT_SUPPORTED)
                        return@launchFlow
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                }
                if (hasOfferId) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                }
                if (hasOfferType) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                }
                val hasSkuPackageName: Boolean
                // The package-name flag is worked out again here from the first detail and drives
                // the API 15 choice below.
                if (!TextUtils.isEmpty(firstDetails.AJebrKfv0D())) {
                    bundle.putString("skuPackageName", firstDetails.AJebrKfv0D())
                    hasSkuPackageName = true
                } else {
                    hasSkuPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                // Each detail after the first is sent as its RoXrOCeUA0Iw() value under
                // additionalSkus; the first one goes to the task as firstDetails.
                if (skuDetailsList.size > 1) {
                    val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                    for (index in 1 until skuDetailsList.size) {
                        additionalSkus.add(skuDetailsList[index].RoXrOCeUA0Iw())
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                }
                // When the hosting activity was started with a PROXY_PACKAGE extra, that package
                // and its versionName are sent on; a package that is not installed is reported as
                // "package not found" instead of failing.
                if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString("proxyPackageVersion",
                                client.appContext.packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // The highest supported API wins: 15 needs API 15 support and a package name, then
                // 9, then 7 for a VR flow, else 6. Example: a client with only supportsApi9 and no
                // VR flow gets 9.
                val apiVersion = if (client.supportsApi15 && hasSkuPackageName) {
                    15
                } else if (client.supportsApi9) {
                    9
                } else if (params.vrPurchaseFlow) {
                    7
                } else {
                    6
                }
                future = client.executeAsync(BuyIntentExtraParamsTask(client, apiVersion, firstDetails, skuType, params, bundle),
                        5000L, null)
            } else {
                // Without extra params, replacing a SKU uses the replace task and a plain purchase
                // uses the basic buy-intent callable, each with the same 5000 ms limit.
                future = if (replacedSku != null) {
                    client.executeAsync(BuyIntentToReplaceSkusTask(client, params, firstDetails), 5000L, null)
                } else {
                    client.executeAsync(BillingPurchaseCallable(client, firstDetails, skuType), 5000L, null)
                }
            }

            try {
                // Blocks the calling thread for up to 5000 ms waiting for the buy bundle. A null
                // future throws NullPointerException here, and the catch below reports it as
                // SERVICE_DISCONNECTED.
                val buyBundle = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle
                val responseCode = BillingHelper.getResponseCode(buyBundle, "BillingClient")
                val debugMessage = BillingHelper.getDebugMessage(buyBundle, "BillingClient")
                // A non-zero store response is passed on with its own code and debug message, so
                // awaitResult sees exactly what the store returned.
                if (responseCode != 0) {
                    BillingHelper.logWarn("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val result = ItemValue()
                    result.responseCode = responseCode
                    result.debugMessage = debugMessage
                    notifyResult(result)
                    return@launchFlow
                }
                // The pending buy intent is handed to the billing library's ProxyBillingActivity,
                // which shows the store's purchase screen; the outcome comes back later through
                // onPurchasesUpdated.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", buyBundle.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (e: Exception) {
                // A timeout or cancellation maps to SERVICE_TIMEOUT; any other exception,
                // including a failed cast, maps to SERVICE_DISCONNECTED.
                if (e is TimeoutException || e is CancellationException) {
                    BillingHelper.logWarn("BillingClient",
                            "Time out while launching billing flow: ; for sku: $skus; try to reconnect")
                    notifyResult(BillingResults.SERVICE_TIMEOUT)
                } else {
                    BillingHelper.logWarn("BillingClient",
                            "Exception while launching billing flow: ; for sku: $skus; try to reconnect")
                    notifyResult(BillingResults.SERVICE_DISCONNECTED)
                }
            }
        }

        // Suspends until a purchases-updated result arrives, whether it came from an early failure
        // above or from the store after its screen closes.
        val response = lazyListener.value.awaitResult()
        when (response.responseCode) {
            -1 -> {
                BRException(response).logNonFatal()
                promotion.reconnect()
            }
            0 -> {
                // On success the stored purchases are refreshed with force instead of using the
                // list given to onPurchasesUpdated.
                purchasing = false
                purchaseManager.refreshPurchases(true)
                return
            }
            // These codes throw without a non-fatal log; by billing library convention they are
            // user cancel, service unavailable and generic error.
            1, 2, 6 -> {}
            // Item already owned: the state is refreshed so the existing purchase is picked up,
            // then the call still throws BRException.
            7 -> refreshPurchasesState()
            else -> BRException(response).logNonFatal()
        }
        // Reached for every response code other than 0.
        throw BRException(response)
    }

    // remote config updates may bring an offer: the promotion is asked for again
    override fun onConfigUpdated() = notifyPromotionRequested()

    fun notifyPromotionRequested() {
        deps.contentProvider.onPromptRequested(PromptType.PRO_PROMOTION, this)
    }

    fun getUpgradeToProText(): CharSequence {
        return context.getString(R.string.upgrade_to_pro)
    }

    /**
     * Remote config wins for each SKU, and a missing key falls back to the built-in constant; for
     * example, no sku_sub gives 7.sub.pro.yearly. getSpecialOffer compares offer SKUs against
     * these values.
     */
    fun getProSkuIds(): ProSkuIds<String> {
        return ProSkuIds(
                monthly = remoteConfig.getString("sku_sub_monthly") ?: MONTHLY_SKU,
                yearly = remoteConfig.getString("sku_sub") ?: YEARLY_SKU,
                lifetime = remoteConfig.getString("sku_iap") ?: LIFETIME_SKU
        )
    }

    /**
     * Ordinal 13 builds the special-offer home card, 3 the failed-purchase card and 4 the
     * verification-complete card; any other type throws SwitchCaseException. Each card opens the
     * purchase screen with source 1.
     */
    override fun createPromotionButton(type: PromptType, handler: ItemViewHolder.CardActionHandler): ItemViewHolder {
        // PromptType ordinals served by this provider
        return when (type.ordinal) {
            13 -> {
                // With no special offer the generic special-offer title is used, although
                // shouldShowPromotion shows this card only when an offer exists.
                val specialOffer = getSpecialOffer()
                // A click logs the home-promotion event and sets onboarding flag 4, the same bit
                // shouldShowPromotion tests in the stored onboarding flags before showing this
                // card again.
                ItemViewHolder(handler,
                        title = specialOffer?.label ?: context.getText(R.string.purchase_special_offer),
                        secondaryAction = R.string.button_more,
                        action = R.drawable.ic_niagara_outlined_with_spark,
                        onClicked = { _, view ->
                            handler.deps.locationPermissionDatasource.logEvent("open_pro_promotion_in_home")
                            handler.deps.onboardingFlags.updateFlags(4L, true)
                            openPurchaseScreen(view, 1)
                        })
            }
            3 -> {
                ItemViewHolder(handler,
                        titleRes = R.string.purchase_failed,
                        action = R.drawable.ic_error_outline_24dp,
                        onClicked = { _, view ->
                            openPurchaseScreen(view, 1)
                        })
            }
            4 -> {
                ItemViewHolder(handler,
                        titleRes = R.string.purchase_verification_complete,
                        action = R.drawable.ic_niagara_outlined_with_spark,
                        onClicked = { _, view ->
                            openPurchaseScreen(view, 1)
                        })
            }
            else -> throw SwitchCaseException(type)
        }
    }

    /**
     * Ordinal 3 shows while purchaseManager reports a failed purchase, and 4 never shows. 13 needs
     * all five checks to pass: the remote flag is true (a missing flag counts as false), a special
     * offer exists, onboarding bit 4 is clear, the client is ready and the user lacks pro. Any
     * other ordinal throws.
     */
    override fun shouldShowPromotion(type: PromptType): Boolean {
        return when (type.ordinal) {
            3 -> purchaseManager.hasFailedPurchase
            4 -> false
            13 -> {
                remoteConfig.getBoolean("show_pro_promotion_in_home") == true
                        && getSpecialOffer() != null
                        && (deps.prefs.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 0L) and 4L) != 4L
                        && billingClient.isReady()
                        && !currentState().hasPro
            }
            else -> throw SwitchCaseException(type)
        }
    }

    /**
     * Example: 5.sub.pro.monthly is true, while 6.iap.pro.lifetime and any SKU parseSku rejects
     * are false.
     */
    fun isProSubscriptionSku(s: String): Boolean {
        return parseSku(s) == ProductType.PRO_SUB
    }

    /**
     * Logs analytics first, then opens PurchaseProActivity. With no view the start is posted as a
     * pending action for the tracked activity; with a view it starts from the application context
     * with animation options, and start failures become toasts.
     */
    fun openPurchaseScreen(view: View?, source: Int) {
        val analytics: Analytics = deps.locationPermissionDatasource

        // Users who can still buy get the open event plus a source event; users who cannot get
        // only the purchased-open event.
        if (currentState().canPurchase) {
            analytics.logEvent("pro_activity_open")
            // The source is mapped through EnumOrdinals.ordinal: ordinal 0 logs no extra event, 1
            // to 4 each log their own event, and anything else throws
            // NoWhenBranchMatchedException. Example: ordinal 3 logs
            // pro_activity_open_from_feature_preview.
            val sourceEvent = when (EnumOrdinals.ordinal(source)) {
                0 -> null
                1 -> "pro_activity_open_from_bottom_hsi"
                2 -> "hsi_open_settings"
                3 -> "pro_activity_open_from_feature_preview"
                4 -> "pro_activity_open_from_details"
                else -> throw NoWhenBranchMatchedException()
            }
            if (sourceEvent != null) {
                analytics.logEvent(sourceEvent)
            }
        } else {
            analytics.logEvent("pro_activity_purchased_open")
        }

        // With no view there is nothing to start from, so the start is put off: hasPending is set
        // before the action is posted, and a weak reference that has been cleared skips the start.
        if (view == null) {
            val tracker = deps.activityTracker
            val action = { ref: WeakReference<BaseActivity> ->
                val activity: Activity? = ref.get()
                if (activity != null) {
                    activity.startActivity(Intent(context, PurchaseProActivity::class.java).apply {
                        sourceBounds = null
                    })
                    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
                }
            }
            val pendingActions = tracker.pendingActions
            pendingActions.hasPending.set(true)
            pendingActions.post(action)
        } else {
            val intent = Intent(context, PurchaseProActivity::class.java)
            ErrorReporter.prepareIntent(intent, false, 1, view)
            val options = ViewAnimations.FadeAnimator.bundleFor(view) ?: ViewAnimations.FadeAnimator.defaultOptions(context)
            try {
                context.startActivity(intent, options)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
            } catch (e: Exception) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
            }
        }
    }

    /**
     * The boolean picks the label (false gives the unlock-feature wording, true the pro title)
     * and, when true, also turns off quick purchase for the click.
     */
    fun buildPurchaseButton(boolean: Boolean, source: Int): ButtonSpec {
        fun getPurchaseButtonLabel(purchaseState: PurchaseState): CharSequence {
            return when {
                !boolean -> context.getString(R.string.purchase_pro_unlock_feature)
                else -> context.getString(R.string.purchase_pro_title)
            }
        }

        // The state is read once, so canPurchase and trialAvailable below come from the same
        // snapshot.
        val currentState = currentState()
        val canPurchase = currentState.canPurchase
        // The click reads enable_quick_purchase when the click happens, not when the button is
        // built; a missing flag opens the purchase screen.
        val onClick = { view: View ->
            val quickPurchase: Boolean
            if (boolean) {
                quickPurchase = false
            } else {
                quickPurchase = remoteConfig.getBoolean("enable_quick_purchase") ?: false
            }

            if (quickPurchase) {
                // Quick purchase posts a QuickPurchaseAction that holds only a weak reference to
                // the view, so a pending action does not keep the view alive.
                val ref = WeakReference(view)
                val tracker = deps.activityTracker
                val action = QuickPurchaseAction(this, ref, source)
                val pendingActions = tracker.pendingActions
                pendingActions.hasPending.set(true)
                pendingActions.post(action)
            } else {
                openPurchaseScreen(view, source)
            }
        }

        // Without canPurchase the button shows the pro title with no subtitle, and no show event
        // is logged.
        if (!canPurchase) {
            return ButtonSpec(
                    context.getText(R.string.purchase_pro_title),
                    null,
                    onClick)
        } else {
            // subtitle
            deps.locationPermissionDatasource.logEvent("show_purchase_screen_button")
            // purchase_screen_button_version chooses the subtitle. With an offer, 1 gives the
            // concatenated special-offer and tap-to-learn-more text, and 2 (the default) gives the
            // offer's label. Otherwise an available trial gives the yearly SKU's free-trial text,
            // and in any other case there is no subtitle.
            val specialOfferKind = remoteConfig.getLong("purchase_screen_button_version") ?: 2L

            val btnLabel: CharSequence = getPurchaseButtonLabel(currentState)

            val secondaryLabel: CharSequence?
            val specialOffer: SpecialOffer? = getSpecialOffer()
            if (specialOffer != null && specialOfferKind == 1L) {
                secondaryLabel = StringResources.concat(context, R.string.concatenation_dot, R.string.purchase_special_offer,
                        R.string.button_tap_to_learn_more, null, null, 0)
            } else if (specialOffer != null && specialOfferKind == 2L) {
                secondaryLabel = specialOffer.label
            } else if (currentState.trialAvailable) {
                // Example: a yearly SKU whose trial lookup gives 7 uses the short free-week text;
                // a count such as 10 maps to no text, so the subtitle is null.
                secondaryLabel = get24PromotionText(getFreeTrialDays(getProSkuIds().yearly), false)
            } else {
                secondaryLabel = null
            }

            return ButtonSpec(
                    btnLabel,
                    secondaryLabel,
                    onClick)
        }
    }

    /**
     * Runs the call synchronously on deps.httpClient. Transport failures become
     * ServerConnectionException and any status other than 200 becomes an HttpException with that
     * code. A successful response is returned open, so the caller must close it.
     */
    fun executeRequest(request: Request): Response {
        val response: Response
        try {
            response = deps.httpClient.newCall(request).execute()
        } catch (e1: IOException) {
            throw ServerConnectionException(true, e1, null, 4)
        } catch (e2: IllegalStateException) {
            throw ServerConnectionException(true, e2, null, 4)
        }
        if (response.code != 200) {
            throw HttpException(response.code)
        }
        return response
    }

    /**
     * Posts the purchase's SKU and token as JSON and decodes a PurchaseInfoResponse. Failures
     * become PVException with a code: 0 for transport errors, 1 for HTTP 404, and 3 for other
     * statuses, an absent body, bad JSON or read errors.
     */
    @Throws(PVException::class)
    fun fetchPurchaseInfo(json: Json, httpClient: HttpClient, purchase: ErrorType): PurchaseInfoResponse {
        // The purchase must be a Flagged record; any other ErrorType throws ClassCastException
        // before a request is built.
        val record: Flagged = purchase as Flagged
        val requestJson = json.encodeToString(
                PurchaseInfoRequest.serializer(), PurchaseInfoRequest(record.sku, record.purchaseToken))
        val builder = Request.Builder()
        // The endpoint can be replaced through the launcher.purchaseinfo.url system property.
        builder.url(System.getProperty("launcher.purchaseinfo.url", "https://shop.example/api/purchase-info"))
        var mediaType: MediaType? = MediaTypes.JSON
        var charset: Charset = Charsets.UTF_8
        // A media type without a charset gets charset=utf-8 appended and the body is encoded as
        // UTF-8; a media type that has a charset encodes the body with that charset.
        if (mediaType != null) {
            val mediaCharset = mediaType.charset(null)
            if (mediaCharset == null) {
                mediaType = MediaType.parse("$mediaType; charset=utf-8")
            } else {
                charset = mediaCharset
            }
        }
        val bytes = requestJson.toByteArray(charset)
        val length = bytes.size
        checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong())
        builder.method("POST", ByteArrayRequestBody(bytes, mediaType, length, 0))
        val request = builder.build()

        val response: Response
        try {
            response = httpClient.newCall(request).execute()
        } catch (e1: IOException) {
            throw PVException(0, purchase, e1)
        } catch (e2: IllegalStateException) {
            throw PVException(0, purchase, e2)
        }

        // use closes the response on every path, including the PVExceptions thrown inside.
        response.use {
            val code = response.code
            if (code != 200) {
                if (code != 404) {
                    throw PVException(3, purchase, HttpException(code))
                } else {
                    throw PVException(1, purchase, HttpException(code))
                }
            }
            try {
                val body = response.body ?: throw PVException(3, purchase, RuntimeException("Empty response body"))
                // The body is closed after it is read, and the decoding uses the Json instance
                // passed in.
                return body.use { json.decodeFromString(PurchaseInfoResponse.`$serializer`.INSTANCE, it.string()) }
            } catch (e1: SerializationException) {
                throw PVException(3, purchase, e1)
            } catch (e3: IOException) {
                throw PVException(3, purchase, e3)
            }
        }
    }

    /**
     * Needs at least four dot fields, with field 1 being sub or iap and field 2 being pro.
     * Example: 7.sub.pro.yearly gives PRO_SUB and 6.iap.pro.lifetime gives PRO_IAP, while
     * sub.pro.yearly has three fields and gives null.
     */
    fun parseSku(s: String): ProductType? {
        val strArr = s.split(".")
        if (strArr.size < 4) {
            return null
        }
        if (strArr[2] != "pro") {
            return null
        }
        return when (strArr[1]) {
            "sub" -> ProductType.PRO_SUB
            "iap" -> ProductType.PRO_IAP
            else -> null
        }
    }

    /**
     * The part before the first dot is a 1-based index into free_trial_days_per_sku, read with the
     * built-in list as the default. Example: 5.sub.pro.monthly reads the fifth entry, a list of
     * four entries gives null, and a non-numeric prefix is logged and gives null.
     */
    fun getFreeTrialDays(s: String): Int? {
        val indexOf = s.indexOf(".")
        if (indexOf == -1) {
            return null
        }
        val substring = s.substring(0, indexOf)

        val value = try {
            substring.toInt()
        } catch (e1: NumberFormatException) {
            ExceptionLogger.logException(e1, "invalid value: $s", 0)
            null
        }

        if (value == null) {
            return null
        } else {
            val list = remoteConfig.getIntList("free_trial_days_per_sku", DEFAULT_FREE_TRIAL_DAYS_PER_SKU)
            return if (list == null) {
                null
            } else if (list.size < value) {
                null
            } else {
                list[value - 1]
            }
        }
    }

    /**
     * Works only while the user can buy. A remote special offer inside its start-to-end window is
     * tried first, then a welcome offer within a span of first start. The chosen offer is returned
     * only if its trial rule holds and at least one of its SKUs differs from getProSkuIds.
     */
    fun getSpecialOffer(): SpecialOffer? {
        val provider = offerProvider
        val state = provider.proManager.currentState()
        if (!state.canPurchase) {
            return null
        }
        val now = System.currentTimeMillis()
        val start = provider.remoteConfig.getLong("special_offer_start_date") ?: 0L
        val end = provider.remoteConfig.getLong("special_offer_end_date") ?: 0L
        // Both ends are inclusive; missing dates default to 0, which gives the range 0..0 that no
        // current time falls in.
        val offerPeriod = LongRange(start, end)
        var offer: SpecialOffer? = null
        if (now in offerPeriod) {
            val monthly = provider.remoteConfig.getString("special_offer_sku_sub_monthly")
            val yearly = provider.remoteConfig.getString("special_offer_sku_sub_yearly")
            val lifetime = provider.remoteConfig.getString("special_offer_iap_lifetime")
            // Needs at least one offer SKU and special_offer_type 0 (a missing value counts as 0).
            if ((monthly != null || yearly != null || lifetime != null)
                    && (provider.remoteConfig.getLong("special_offer_type") ?: 0L) == 0L) {
                val trialDays = ArrayList<Int>()
                for (sku in listOfNotNull(monthly, yearly, lifetime)) {
                    val days = provider.proManager.getFreeTrialDays(sku)
                    if (days != null) {
                        trialDays.add(days)
                    }
                }
                // The largest trial among the offer SKUs drives the text; if none of them has a
                // trial-day value, no special offer is built at all.
                val maxTrialDays = trialDays.maxOrNull()
                if (maxTrialDays != null) {
                    val trialText = provider.proManager.get24PromotionText(maxTrialDays, true)
                    // get24PromotionText gives null for counts outside its ranges, and then only
                    // the plain special-offer string is used.
                    val message = if (trialText != null) {
                        StringResources.concat(provider.context, R.string.concatenation_dot, R.string.purchase_special_offer,
                                0, null, trialText, 0)
                    } else {
                        provider.context.getString(R.string.purchase_special_offer)
                    }
                    offer = SpecialOffer(provider.context, offerPeriod, ProSkuIds(monthly, yearly, lifetime),
                            message = message, requiresTrial = true)
                }
            }
        }

        // The welcome offer is tried only when no special offer was built, the over-flag is unset
        // and remote config turns it on.
        if (offer == null
                && !provider.deps.prefs.getBoolean("dralalio.launcher.key.WELCOME_OFFER_OVER", false)
                && provider.remoteConfig.getBoolean("welcome_offer_enabled") == true) {
            val firstStart = provider.deps.prefs.getLong("dralalio.launcher.key.FIRST_START_TIME", 0L)
            // The default span of 86400000 ms is one day; the window runs from the stored
            // first-start time to that time plus the span.
            val timeSpan = provider.remoteConfig.getLong("welcome_offer_time_span") ?: 86400000L
            val welcomePeriod = LongRange(firstStart, timeSpan + firstStart)
            // Outside the window the over-flag is stored, so later calls skip this branch for
            // good; inside it, the offer also needs a trial to be available.
            if (now !in welcomePeriod) {
                IntentHelper.putBoolean(provider.deps.prefs, "dralalio.launcher.key.WELCOME_OFFER_OVER", true)
            } else if (provider.proManager.currentState().trialAvailable) {
                // Without a remote SKU the welcome offer uses 8.sub.pro.yearly, which differs from
                // the built-in yearly SKU and so passes the check below.
                val yearly = provider.remoteConfig.getString("welcome_offer_sku_sub_yearly") ?: "8.sub.pro.yearly"
                offer = SpecialOffer(provider.context, welcomePeriod, ProSkuIds(null, yearly, null),
                        messageRes = R.string.purchase_pro_welcome_offer_message, requiresTrial = true)
            }
        }

        // an offer is only shown when it differs from the regular SKUs
        if (offer != null && (!offer.requiresTrial || state.trialAvailable)) {
            // Example: an offer whose only SKU is yearly 8.sub.pro.yearly, checked against the
            // default yearly 7.sub.pro.yearly, is returned; an offer that repeats every default
            // SKU gives null.
            val defaults = provider.proManager.getProSkuIds()
            val skuIds = offer.skuIds
            if (skuIds.monthly != null && skuIds.monthly != defaults.monthly) {
                return offer
            }
            if (skuIds.yearly != null && skuIds.yearly != defaults.yearly) {
                return offer
            }
            if (skuIds.lifetime != null && skuIds.lifetime != defaults.lifetime) {
                return offer
            }
        }
        return null
    }

    /**
     * The ranges are exactly 7, exactly 14, 30 to 59, and 60 and up; anything else, including null
     * or 8 to 13, gives null. isButton picks the long wording. Example: 61 with isButton false
     * gives the short two-free-months text.
     */
    fun get24PromotionText(trialDays: Int?, isButton: Boolean): CharSequence? {
        val valueOf = when {
            trialDays == 7 -> {
                if (isButton) {
                    R.string.sub_button_free_week_long
                } else {
                    R.string.sub_button_free_week
                }
            }
            trialDays == 14 -> {
                if (isButton) {
                    R.string.sub_button_two_free_weeks_long
                } else {
                    R.string.sub_button_two_free_weeks
                }
            }
            trialDays != null && trialDays in 30..59 -> {
                if (isButton) {
                    R.string.sub_button_free_month_long
                } else {
                    R.string.sub_button_free_month
                }
            }
            trialDays != null && trialDays in 60..Int.MAX_VALUE -> {
                if (isButton) {
                    R.string.sub_button_free_two_months_long
                } else {
                    R.string.sub_button_free_two_months
                }
            }
            else -> {
                null
            }
        }

        return if (valueOf != null) {
            context.getText(valueOf)
        } else {
            null
        }
    }

    /**
     * Accepts only SKUs that parseSku accepts, which makes sure the fourth field read below
     * exists. Example: 5.sub.pro.monthly gives MONTHLY, 6.iap.pro.lifetime gives LIFETIME, and
     * 7.sub.pro.weekly gives null.
     */
    fun parseSubscriptionPeriod(s: String): SubscriptionPeriod? {
        val type = parseSku(s) ?: return null
        val period = s.split(".")[3]
        return when (period) {
            "monthly" -> SubscriptionPeriod.MONTHLY
            "yearly" -> SubscriptionPeriod.YEARLY
            "lifetime" -> SubscriptionPeriod.LIFETIME
            else -> null
        }
    }

    /** When the active pro purchase was made, read from the cached rows; null without one. */
    fun queryPurchaseDate(): java.util.Date? {
        // Reads the DAO on the calling thread, unlike awaitActivePurchase; it matches any active
        // pro SKU, subscription or one-time, and zero or several matches give null.
        val purchase = purchaseDao.getAll().singleOrNull { it.isActive() && parseSku(it.sku) != null }
        return purchase?.let { java.util.Date(it.purchaseTime) }
    }

    interface Callback {
        fun onUpdate()
    }

    interface StateListener {
        fun onStateChanged(state: PurchaseState)
    }

    /**
     * Connects the callback-style SKU query to the suspended caller of querySkuDetails; through
     * the weak reference, a continuation that has been collected simply drops the result.
     */
    inner class SkuDetailsResponseListener(continuation: CancellableContinuation<List<SkuDetails>>) : SkuResponseListener {
        val continuationRef = WeakReference(continuation)

        override fun onResult(result: ItemValue, list: List<SkuDetails>?) {
            // Code 0 resumes with the list, turning null into an empty list. Every other code
            // resumes with BRException: -1 first triggers a reconnect, and codes other than -1, 2
            // and 6 are logged as non-fatal.
            when (result.responseCode) {
                -1 -> {
                    promotion.reconnect()
                }
                0 -> {
                    continuationRef.get()?.resume(list ?: emptyList())
                    return
                }
                2, 6 -> {}
                else -> BRException(result).logNonFatal()
            }
            continuationRef.get()?.resumeWithException(BRException(result))
        }
    }

    /** The purchase button as the Java settings rows read it: title, summary and callback.onClick(view). */
    open class PurchaseButton(@JvmField val title: CharSequence?, @JvmField val summary: CharSequence?, @JvmField val callback: View.OnClickListener)

    /**
     * The subtitle doubles as the summary and onClick is wrapped as the View.OnClickListener, so
     * Kotlin and Java readers share one click handler.
     */
    class ButtonSpec(title: CharSequence?, val subtitle: CharSequence?, val onClick: (View) -> Unit) :
        PurchaseButton(title, subtitle, View.OnClickListener { onClick(it) }) {
        /** The names the sheets read it by. */
        val label get() = title
        val subtext get() = subtitle
        fun span(view: View) = onClick(view)
    }

    companion object {
        /**
         * Built-in SKUs used when remote config gives none; each one follows the dot layout
         * parseSku expects.
         */
        private const val YEARLY_SKU = "7.sub.pro.yearly"
        private const val MONTHLY_SKU = "5.sub.pro.monthly"
        private const val LIFETIME_SKU = "6.iap.pro.lifetime"
        /**
         * Comma-separated default for free_trial_days_per_sku, which getFreeTrialDays indexes by a
         * SKU's numeric prefix.
         */
        private const val DEFAULT_FREE_TRIAL_DAYS_PER_SKU = "0,7,7,61,0,0,7,14,0"

        /** addStateListener in the form the Java listeners call it: mask bit 2 leaves notifyNow at false. */
        @JvmStatic
        fun addStateListener(manager: ProPurchaseManager, listener: StateListener, notifyNow: Boolean, mask: Int) =
            manager.addStateListener(listener, if (mask and 2 != 0) false else notifyNow)

        /**
         * Same as addStateListener, including the mask handling.
         */
        @JvmStatic
        fun registerStateListener(manager: ProPurchaseManager, listener: StateListener, notifyNow: Boolean, mask: Int) =
            addStateListener(manager, listener, notifyNow, mask)

        /**
         * Exposed on the JVM as addStateListener$default, so callers of that name reach the same
         * mask handling.
         */
        @JvmStatic
        @JvmName("addStateListener\$default")
        fun addStateListenerDefault(manager: ProPurchaseManager, listener: StateListener, notifyNow: Boolean, mask: Int) =
            addStateListener(manager, listener, notifyNow, mask)
    }

    /** The scope the toolbar's purchase commands run in (the app's). */
    val scope: kotlinx.coroutines.CoroutineScope get() = deps

    /** Asks the store for the purchases again and republishes the state. */
    fun refreshPurchases() = refreshPurchasesState(true)

    /** Restores the purchases through the verifier and tells the outcome (RestorePurchasesAction). */
    suspend fun restorePurchases() = RestorePurchasesAction(this)()

    /** The stored purchases' order ids and SKUs, shown in a dialog (the toolbar's orders command). */
    suspend fun showOrders(activity: Activity) {
        // Reads the DAO on IO and then shows the dialog on Main, in that order; an empty table
        // gives an empty title.
        val orders = withContext(Dispatchers.IO) { purchaseDao.getAll() }
        val text = orders.joinToString("\n") { "${it.orderId} (${it.sku})" }
        withContext(Dispatchers.Main) {
            deps.dialogManager.showDialog(AlertDialogModel(activity, true) { it.title = text })
        }
    }

    /**
     * The toolbar's ignore commands: all purchases are ignored in place (ScreenUnlockTask: no token,
     * no further verification); [onlyInvalid] marks the unverified ones ignored (HiddenIconsUpdater).
     */
    suspend fun ignorePurchases(onlyInvalid: Boolean) {
        if (!onlyInvalid) return ScreenUnlockTask(this).run()
        HiddenIconsUpdater(this, true).update()
    }

    /**
     * A forced Pro state (the toolbar's pro0 command) is not granted: the purchase check stays in
     * force, so this always reads false and a write changes nothing.
     */
    var forcePro: Boolean
        get() = false
        set(@Suppress("UNUSED_PARAMETER") value) {}

    /** Publishes the purchase state again from the store's purchases. */
    fun updateStatus() = refreshPurchasesState()

    /** A prompt's state changed (an onboarding step's flag): it is registered again with the prompts, from its source. */
    fun handle(prompt: PromptType, source: SuggestionsChangeListener) = deps.contentProvider.register(prompt, source)

    /** The stored purchase rows, as HiddenIconsUpdater reads and marks them. */
    val model: PurchaseDao get() = purchaseDao

    /** Publishes the purchase state again ([force]: even when the store's list is unchanged). */
    fun refresher(force: Boolean) = refreshPurchasesState(force)
}
