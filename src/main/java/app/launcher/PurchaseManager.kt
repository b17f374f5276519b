/*
 * Reads the store's current purchases, mirrors them into the purchase table, and checks the stored
 * rows against a login service before publishing the pro state to listeners. The constructor
 * observes table changes; each change queries the store again and, when the list has changed, runs
 * a sync and then a publish. startVerification runs acknowledgePurchases in a retry loop that
 * writes the shared fields isVerifying, verificationFailed, waitingForNetwork and lastError.
 * publishState derives showVerificationError from those fields, so it is called after they change.
 * Billing callbacks are bridged into coroutines by listeners that resume their continuation at
 * most once.
 */
package app.launcher

import android.text.TextUtils
import dralalio.launcher.util.BRException
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.PVException
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.Unit

class PurchaseManager(
    val config: AppConfig,
    val proManager: ProPurchaseManager,
    val billingClient: BillingClientImpl
) {
    /**
     * Set true only while the retry loop is suspended in awaitNetwork, and cleared as soon as that
     * call returns.
     */
    var waitingForNetwork = false
    /**
     * startVerification cancels this job before it stores the new one, so a new call supersedes
     * the loop it started earlier.
     */
    var flowJob: Job? = null
    var verificationFailed = false
    var isVerifying = false
    var showVerificationError = false
    /**
     * Stays set only while publishState sees pro enabled and verificationFailed set; otherwise
     * publishState clears it.
     */
    var lastError: PVException? = null

    val purchaseDao: PurchaseDao = config.database.purchaseDao()
    val appContext = config.appContext
    /**
     * Each fresh query in refreshPurchases is compared with this list. It starts empty, so the
     * first non-empty query triggers a sync.
     */
    var cachedPurchases: List<Purchase> = emptyList()

    /** The store's purchases as last read, under the name the pro manager reads. */
    fun purchases(): List<Purchase> = cachedPurchases

    /** Whether the purchase failure is shown (the home card's condition). */
    val hasFailedPurchase: Boolean get() = showVerificationError

    init {
        // Both observers are registered with observeForever and never removed, so every table
        // emission runs both for as long as the manager lives.
        purchaseDao.getAllLive().observeForever { refreshPurchases(false) }
        purchaseDao.getAllLive().observeForever(ListConsumer())
    }

    /**
     * A client that is not ready yields an empty list, which looks the same as having no
     * purchases. A null list from either query counts as empty, and in-app results come before
     * subscriptions.
     */
    fun queryPurchases(): List<Purchase> {
        if (!billingClient.isReady()) return emptyList()
        val inappRes = billingClient.queryPurchasesByType("inapp")
        val subsRes = billingClient.queryPurchasesByType("subs")
        return (inappRes.purchasesList ?: emptyList()) + (subsRes.purchasesList ?: emptyList())
    }

    /**
     * Verified, expired and inactive rows never need a refresh. A trial that is not pending always
     * does. Example for the lifetime rule: with start 0, expiry 1000 and now 850, tSlice is 800,
     * so the result is true; at now 700 it is false.
     */
    fun needsRefresh(itx: Flagged): Boolean {
        if (itx.isVerified() || itx.isExpired() || !itx.isActive()) return false
        if (itx.isTrial() && !itx.isPending()) return true

        // A row with no stored token, or one whose token cannot be parsed, is reported if needed
        // and then treated as needing a refresh.
        val rawJson = itx.jwt ?: return true
        val refresh = try {
            SubscriptionRecord(rawJson)
        } catch (t: Exception) {
            ErrorReporter.report(t)
            return true
        }

        val expiryMillis = refresh.info.expiryDate?.time ?: return true
        val startMillis = refresh.info.startDate?.time ?: return true
        val nowMillis = System.currentTimeMillis()
        // A token outside its validity window forces a refresh even for a pending row. The pending
        // exemption below applies only to the lifetime-fraction rule.
        if (startMillis > nowMillis || nowMillis > expiryMillis) return true

        if (itx.isPending()) return false
        // refresh once the last fifth of the token's lifetime has begun
        val tSlice = (expiryMillis - (expiryMillis - startMillis) * 0.19999999999999996).toLong()

        return nowMillis > tSlice
    }

    /**
     * Bit 0x1 marks a purchased state, 0x2 acknowledgement and 0x40 auto-renewal. For example, a
     * purchased, acknowledged, auto-renewing purchase gives 0x43.
     */
    fun getPurchaseFlags(purchase: Purchase): Int {
        var flags = 0
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            flags = 0x1
        }
        if (purchase.isAcknowledged) flags = flags or 0x2
        if (purchase.isAutoRenewing) flags = flags or 0x40
        return flags
    }

    /**
     * The two queries run one after the other, in-app first. A failure in either propagates as the
     * BRException that its listener throws.
     */
    suspend fun fetchPurchaseHistory(): List<PurchaseHistoryRecord> {
        return fetchHistoryByType("inapp") + fetchHistoryByType("subs")
    }

    fun updateEntitlementFlags(input: Flagged): Int {
        var flags = input.flags
        // A row with 0x200 set and 0x100 clear is returned unchanged. Any row that reaches the
        // 0x200 check further down therefore also has 0x100 set.
        if ((flags and 0x200) == 0x200 && (flags and 0x100) != 0x100) return flags

        val analytics = config.locationPermissionDatasource
        val skuType = proManager.parseSku(input.sku)

        when (skuType) {
            ProductType.PRO_IAP -> {
                if (input.isPaid()) {
                    analytics.logSimpleEvent("pro_unlocked")
                    analytics.logSimpleEvent("pro_paid")
                    analytics.logSimpleEvent("pro_iap_paid")
                }
                flags = flags or 0x200
            }

            else -> {
                // Only rows carrying 0x40 are looked up remotely. If the lookup fails, the error
                // is reported and the flags for this row are left as they were.
                if ((flags and 0x40) == 0x40) {
                    val response = try {
                        proManager.fetchPurchaseInfo(config.json, config.httpClient, input)
                    } catch (e: PVException) {
                        ErrorReporter.report(e)
                        null
                    }

                    if (response != null) {
                        val wasPro = (flags and 0x100) == 0x100
                        // A paymentState of 2 is treated as free. It sets 0x100, and any other
                        // state clears it.
                        val isFree = response.paymentState == 2
                        val isYearly =
                            proManager.parseSubscriptionPeriod(input.sku) == SubscriptionPeriod.YEARLY

                        // Because of the early return, wasPro is always true on this path. The
                        // paid events are therefore logged exactly when the response is not free.
                        if ((flags and 0x200) == 0x200) {
                            if (wasPro && !isFree) {
                                analytics.logSimpleEvent("pro_sub_paid")
                                if (isYearly) analytics.logSimpleEvent("pro_sub_yearly_paid")
                                analytics.logSimpleEvent("pro_paid")
                            }
                        } else {
                            if (input.isPaid()) {
                                if (isFree) {
                                    analytics.logSimpleEvent("pro_sub_started_free_trial")
                                    analytics.logSimpleEvent("pro_unlocked")
                                } else {
                                    analytics.logSimpleEvent("pro_sub_paid")
                                    if (isYearly) analytics.logSimpleEvent("pro_sub_yearly_paid")
                                    analytics.logSimpleEvent("pro_paid")
                                    analytics.logSimpleEvent("pro_unlocked")
                                }
                            }
                            flags = flags or 0x200
                        }
                        // Example: flags 0x340 with paymentState 1 log the paid events and return
                        // 0x240.
                        flags = if (isFree) flags or 0x100 else flags and 0x100.inv()
                    }
                }
            }
        }
        return flags
    }

    fun refreshPurchases(force: Boolean) {
        val activePurchases = queryPurchases()
        // Lists are compared by value. With force set, the sync runs even when the store list is
        // unchanged.
        if (activePurchases != cachedPurchases || force) {
            cachedPurchases = activePurchases
            // The syncer receives this snapshot, and publishState runs only after its sync
            // finishes, inside the same launched coroutine.
            config.launch {
                PurchaseSyncer(this@PurchaseManager, activePurchases).sync()
                publishState()
            }
        }
    }

    suspend fun acknowledgePurchases() {
        val candidates = purchaseDao.getAll()
            .filter { it.isActive() && !it.isExpired() && !it.isVerified() }
            .distinct()
        val list = candidates.filter { !it.isAcknowledged() && it.jwt != null && !it.isTrial() }
        val toRefreshJwt = candidates.filter { needsRefresh(it) }

        // Acknowledgements run on Main before any token refresh. A PVException thrown by one of
        // them stops the rest of this pass, including the refreshes.
        if (list.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                for (item in list) {
                    verifyPurchase(item)
                }
            }
        }
        if (toRefreshJwt.isEmpty()) return

        // A key that can't be loaded fails the verification like any other step of it.
        val clientInfo = try {
            LauncherKeyProvider.loadLauncherKey(appContext, config.preferences)
        } catch (e: Exception) {
            throw PVException(5, toRefreshJwt[0], e)
        }
        // Rows are refreshed in order, and a throw skips the rows after it until the next attempt
        // in startVerification. A row is acknowledged here only after its refresh succeeded.
        for (item in toRefreshJwt) {
            val refreshed = verifyAndUpdate(item, item.jwt, clientInfo)
            if (!item.isAcknowledged() && refreshed) {
                withContext(Dispatchers.Main) { verifyPurchase(item) }
            }
        }
    }

    /** The pro state the cached rows grant. */
    fun cacheStore(items: PurchaseItems.ItemsResult): PurchaseState = PurchaseState.of(computeEntitlements(items))

    fun computeEntitlements(items: PurchaseItems.ItemsResult): Entitlements {
        val types = items.items.map { proManager.parseSku(it.sku) }
        val hasIap = ProductType.PRO_IAP in types
        val hasSub = ProductType.PRO_SUB in types
        val trial = items.items.any { (it.flags and 0x40) == 0x40 }
        val pending = items.pending.isNotEmpty()
        // The value is true whenever no previous item parses as PRO_SUB, which includes an empty
        // previous list.
        val grandfathered = items.previous.none { proManager.parseSku(it.sku) == ProductType.PRO_SUB }
        return Entitlements(hasIap, hasSub, trial, pending, grandfathered)
    }

    suspend fun syncPurchases(): Boolean {
        val remoteHistory = fetchPurchaseHistory()
        val cached = withContext(Dispatchers.IO) { purchaseDao.getAll() }

        // History records whose sku matches no cached row become new rows with flags 15. That
        // value contains the 0x1 and 0x2 bits that getPurchaseFlags sets for a purchased,
        // acknowledged purchase.
        val newFromHistory = remoteHistory.filter { p ->
            cached.none { it.sku == p.sku }
        }.map {
            Flagged(
                it.purchaseToken,
                it.sku,
                it.purchaseTime,
                "",
                null,
                15
            )
        }

        // Expired cached rows are deleted in the same IO block that inserts the new rows.
        val reconciledCached = cached.filter { it.isExpired() }

        // When there is nothing to insert or delete, no write happens and false is returned.
        if (newFromHistory.isEmpty() && reconciledCached.isEmpty()) return false

        withContext(Dispatchers.IO) {
            purchaseDao.insertAll(newFromHistory)
            purchaseDao.deleteAll(reconciledCached)
        }
        // A refresh is forced because the store list may match the cache even though the table has
        // just changed.
        refreshPurchases(true)
        return true
    }

    fun publishState() {
        // The failure card shows only when pro is enabled, verification has failed and an error is
        // recorded. In every other case the error is cleared.
        val enabled = proManager.currentState().enabled && verificationFailed && lastError != null

        showVerificationError = enabled

        if (!enabled) {
            lastError = null
        }

        // The content provider is updated before listeners are called. Each listener receives
        // currentState() as read at the moment it is notified.
        proManager.deps.contentProvider.update(PromptType.PURCHASE_FAILED, proManager)

        for (listener in proManager.stateListeners) {
            listener.onStateChanged(proManager.currentState())
        }

        val entitled = proManager.currentState.get().entitled
    }

    suspend fun fetchHistoryByType(type: String): List<PurchaseHistoryRecord> =
        suspendCancellableCoroutine { cont ->
            val listener = PurchaseHistoryListener(cont)
            val client = billingClient as BillingClientImpl
            // When the client is not ready, or the async call cannot be scheduled, the listener is
            // fed an error result at once, so the coroutine fails with a BRException instead of
            // waiting. A scheduled query is given 30000 ms, with a timeout task bound to the same
            // listener.
            if (!client.isReady()) {
                listener.onPurchaseHistoryResult(BillingResults.SERVICE_DISCONNECTED, null)
            } else if (client.executeAsync(
                    HistoryQueryTask(client, type, listener),
                    30000L,
                    HistoryTimeoutTask(listener)
                ) == null
            ) {
                listener.onPurchaseHistoryResult(client.connectionErrorResult(), null)
            }
        }

    fun startVerification() {
        // There are up to 6 attempts. The delay starts at 1000 ms and doubles after each failed
        // attempt, capped at 16000 ms: 1000, 2000, 4000, 8000, 16000, 16000. A recoverable error
        // first raises the delay to at least 6000 ms.
        var delayMillis = 1000L
        var retryableErrors = 0
        var errorCount = 0

        isVerifying = true
        verificationFailed = false
        publishState()

        flowJob?.cancel()
        flowJob = config.launch {
            var verified = false
            var attempt = 0
            while (attempt < 6) {
                try {
                    // acknowledgePurchases runs on IO and switches to Main on its own for each
                    // acknowledgement.
                    withContext(Dispatchers.IO) { acknowledgePurchases() }
                    verified = true
                    break
                } catch (pe: PVException) {
                    errorCount++
                    if (pe.recoverable) {
                        if (delayMillis < 6000L) delayMillis = 6000L
                        // A second recoverable error ends the loop at once, and lastError is not
                        // updated for that error.
                        if (++retryableErrors >= 2) break
                    }
                    lastError = pe
                    // From the fourth failure onward, the card can show while retries continue.
                    if (errorCount >= 4) {
                        verificationFailed = true
                        publishState()
                    }
                    // After a network error the loop suspends until the network returns, then
                    // still waits out the delay before the next attempt.
                    if (pe.isNetworkError()) {
                        waitingForNetwork = true
                        verificationFailed = true
                        publishState()
                        config.networkMonitor.awaitNetwork()
                        waitingForNetwork = false
                        verificationFailed = false
                        publishState()
                    } else {
                        ErrorReporter.report(pe)
                    }
                }
                // A success breaks out before this line, so it never waits.
                delay(delayMillis)
                delayMillis = (delayMillis * 2.0).toLong().coerceAtMost(16000L)
                attempt++
            }
            isVerifying = false
            if (verified) {
                lastError = null
            } else {
                // The flag is set after the sixth failure and after an early break, so the final
                // publishState can show the card.
                verificationFailed = true
            }
            publishState()
        }
    }

    fun matchesPurchase(p: Purchase, i: Flagged): Boolean {
        return p.purchaseToken == i.purchaseToken
    }

    /**
     * An expired row fails the check with IllegalStateException. A trial row is rejected before
     * the store is queried. The store purchase is matched by sku, not by token.
     */
    suspend fun verifyPurchase(input: Flagged) {
        check(!input.isExpired())
        if (input.isTrial()) throw PVException(6, input, RuntimeException("not cached"))

        val purchase = queryPurchases().find { it.sku == input.sku }
            ?: throw PVException(8, input, null)

        // Purchases that are already acknowledged or not in the purchased state return without any
        // billing call.
        if (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            check(!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
            // A failed acknowledgement ends as the PVException its listener hands on.
            suspendCancellableCoroutine<Unit> { cont ->
                val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                val params = TextHolder()
                params.text = token
                val listener: AcknowledgeListener = PurchaseAcknowledger(PurchaseCallback(cont), this@PurchaseManager, purchase)
                val client = billingClient as BillingClientImpl
                // The checks run in this order: client readiness, token emptiness, acknowledge
                // support, then scheduling. The first that fails answers the listener at once with
                // its result. A scheduled call is given 30000 ms.
                if (!client.isReady()) {
                    listener.onAcknowledged(BillingResults.SERVICE_DISCONNECTED)
                } else if (TextUtils.isEmpty(params.text)) {
                    BillingHelper.warn("BillingClient", "Please provide a valid purchase token.")
                    listener.onAcknowledged(BillingResults.INVALID_TOKEN)
                } else if (!client.supportsAcknowledge) {
                    listener.onAcknowledged(BillingResults.NOT_SUPPORTED)
                } else if (client.executeAsync(
                        BillingServiceCallable(client, params, listener),
                        30000L,
                        AcknowledgeTimeoutTask(listener)
                    ) == null
                ) {
                    listener.onAcknowledged(client.connectionErrorResult())
                }
            }
        }
    }

    suspend fun verifyAndUpdate(input: Flagged, token: String?, clientInfo: LauncherKeyProvider.KeyHolder): Boolean {
        check(input.isActive() && !input.isExpired())

        try {
            // The login yields the new token or null, and the stored token is then overwritten
            // whenever it differs from the old one, including with null.
            val newToken = LoginClient.login(config.dataDatasource, config.httpClient, input, token, clientInfo)
            // For a trial row that received a token, the sku must appear in the store history for
            // its type. A missing type raises PVException 10; an absent sku or a billing error
            // raises PVException 9.
            if (input.isTrial() && newToken != null) {
                try {
                    val purchaseType = proManager.getSkuType(input.sku)
                        ?: throw PVException(10, input, null)
                    val history = fetchHistoryByType(purchaseType)
                    if (history.none { it.sku == input.sku }) {
                        throw PVException(9, input, null)
                    }
                } catch (e: BRException) {
                    throw PVException(9, input, e)
                }
            }
            if (input.jwt != newToken) {
                purchaseDao.updateJwt(input.purchaseToken, newToken)
            }
            // A null token fails a non-trial row with PVException 3 wrapping HttpException 401. A
            // trial row is instead marked 0x10 and reports false.
            if (newToken == null) {
                if (!input.isTrial()) {
                    throw PVException(3, input, HttpException(401))
                }
                purchaseDao.updateFlags(input.purchaseToken, input.flags or 0x10)
                return false
            }
            var updatedFlagsValue = updateEntitlementFlags(input)
            // For a pending row, 0x20 is cleared from the new flags, and the flags are written
            // only when they differ from the stored value.
            if (input.isPending()) {
                updatedFlagsValue = updatedFlagsValue and 0x20.inv()
            }
            if (updatedFlagsValue != input.flags) {
                purchaseDao.updateFlags(input.purchaseToken, updatedFlagsValue)
            }
            return true
        } catch (e: PVException) {
            if (e.recoverable) {
                // Bit 0x20 is added to the flags the row arrived with, not to any value computed
                // above, and then the error is rethrown.
                purchaseDao.updateFlags(input.purchaseToken, input.flags or 0x20)
            }
            throw e
        } catch (e: CancellationException) {
            // Cancellation is rethrown as PVException 11, so the retry loop catches it like any
            // other verification failure.
            throw PVException(11, input, e)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            // Any other exception is reported and then wrapped as PVException 5.
            throw PVException(5, input, e)
        }
    }

    inner class PurchaseHistoryListener(
        continuation: CancellableContinuation<List<PurchaseHistoryRecord>>
    ) : PurchaseHistoryResultListener {
        /**
         * This guard keeps a late result and the timeout task from resuming the same continuation
         * twice.
         */
        var isCompleted = false
        /**
         * If the continuation has already been collected, the resume is skipped without any error.
         */
        val callbackRef = WeakReference(continuation)

        override fun onPurchaseHistoryResult(result: BillingResponse, list: List<PurchaseHistoryRecord>?) {
            if (isCompleted) return
            isCompleted = true

            val code = result.responseCode
            // Code 0 resumes with the list, or an empty list if null. Code -1 first asks the
            // promotion to reconnect. Every nonzero code ends in a BRException, and only codes
            // other than 2 and 6 are reported.
            if (code != -1) {
                if (code == 0) {
                    val finalList = list ?: emptyList()
                    callbackRef.get()?.resume(finalList)
                    return
                }
                if (code != 2 && code != 6) {
                    ErrorReporter.report(BRException(result))
                }
            } else {
                proManager.promotion.reconnect()
            }

            callbackRef.get()?.resumeWithException(BRException(result))
        }
    }

    /** The Purchase rows' consumer: each change of them is judged and the pro state published again. */
    inner class ListConsumer : androidx.lifecycle.Observer<List<Flagged>> {
        val holder: PurchaseManager get() = this@PurchaseManager

        /**
         * Each emission launches its own persist job, and the job receives the list as it was
         * emitted.
         */
        override fun onChanged(value: List<Flagged>) {
            config.launch { ItemPersister(this@ListConsumer, value).persist() }
        }
    }

    companion object
}
