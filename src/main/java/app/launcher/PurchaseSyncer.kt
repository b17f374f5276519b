package app.launcher

import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.util.SwitchCaseException
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncs new purchases with purchase cache.
 */
class PurchaseSyncer(
    val billing: PurchaseManager,
    val purchases: List<Purchase>
) {
    suspend fun sync() {
        val doVerification = withContext(Dispatchers.IO) {
            val cache = billing.purchaseDao.getAll()
            var doVerification = false

            // Step 1: extract the existing purchases that are already in cache
            val existing = purchases
                .map { p -> Pair(p, cache.firstOrNull { c -> billing.matchesPurchase(p, c) }) }
                .filter { it.second != null }
                .map { Pair(it.first, it.second!!) }

            // Step 2: find new purchases
            val new = purchases
                .filter { purchase ->
                    !cache.any { c -> billing.matchesPurchase(purchase, c) }
                }

            // Step 3: find cancelled purchases
            val removed = cache
                .filter { c ->
                    !purchases.any { p -> billing.matchesPurchase(p, c) }
                }

            // If we have any new purchases, put them in cache for verification
            if (new.isNotEmpty()) {
                val newCache = new.map { purchase ->
                    val flags = billing.getPurchaseFlags(purchase)
                    Flagged(
                        purchase.UgjgL30ksUqUZq6yj(),
                        purchase.vsDG6O1Rz0X2i9EiG6S4hN2oH61X(),
                        purchase.RoXrOCeUA0Iw(),
                        purchase.eKcNanXqR42(),
                        null,
                        flags
                    )
                }

                // Verification is requested even if saving fails, because the failure is only
                // logged.
                doVerification = true
                try {
                    billing.purchaseDao.insertAll(newCache)
                } catch (e: Exception) {
                    logException(e)
                }
            }

            // Flag cached purchases that are no longer reported (flag 8);
            // pending ones only trigger verification while they still await
            // acknowledgement and are not consumed
            removed.forEach {
                // A removed entry triggers verification when not pending, or when pending but
                // still awaiting acknowledgement and neither acknowledged nor consumed; only
                // non-pending entries get flag 8.
                if (!it.isPending() || it.isPaid() && !it.isAcknowledged() && !it.isExpired()) {
                    if (!it.isPending()) {
                        try {
                            billing.purchaseDao.updateFlags(it.purchaseToken, it.flags or 8)
                        } catch (e: Exception) {
                            logException(e)
                        }
                    }
                    doVerification = true
                }
            }

            // Update the cached entries of existing purchases
            existing.forEach { (purchase, cached) ->
                // Sanity checks
                if (purchase.vsDG6O1Rz0X2i9EiG6S4hN2oH61X() != cached.sku) {
                    ErrorReporter.report(
                        IllegalStateException("sku changed from: ${purchase.vsDG6O1Rz0X2i9EiG6S4hN2oH61X()} to ${cached.sku}")
                    )
                    // The entry is removed under the purchase's sku, not the cached one; the
                    // report's message lists the purchase sku as the "from" value.
                    try {
                        billing.purchaseDao.clearJwtBySku(purchase.vsDG6O1Rz0X2i9EiG6S4hN2oH61X(), purchase.UgjgL30ksUqUZq6yj())
                    } catch (e: Exception) {
                        logException(e)
                    }
                    doVerification = true
                }

                // Update the order id if it has changed
                if (purchase.eKcNanXqR42() != cached.orderId) {
                    try {
                        billing.purchaseDao.updateOrderId(
                            purchase.UgjgL30ksUqUZq6yj(),
                            purchase.eKcNanXqR42()
                        )
                    } catch (e: Exception) {
                        // Ignored
                    }
                }

                // Update state if it has changed
                if (purchase.RoXrOCeUA0Iw() != cached.purchaseTime) {
                    try {
                        billing.purchaseDao.updatePurchaseTime(
                            purchase.UgjgL30ksUqUZq6yj(),
                            purchase.RoXrOCeUA0Iw()
                        )
                    } catch (e: Exception) {
                        logException(e)
                    }
                }

                // Later checks read this local copy, so the stale test below sees the merged
                // flags, not the cached ones.
                var flags = cached.flags

                // Update the flags if they have changed (bits 0x84 are kept from the cache)
                val newFlags = (flags and 0x84) or billing.getPurchaseFlags(purchase)
                if (newFlags != flags) {
                    flags = newFlags

                    var success = false
                    try {
                        billing.purchaseDao.updateFlags(purchase.UgjgL30ksUqUZq6yj(), flags)
                        success = true
                    } catch (e: Exception) {
                        // Ignored
                    }

                    // Log cancellation events when flag 0x40 has been cleared
                    if (success && (flags and 0x40) == 0 && (cached.flags and 0x40) != 0) {
                        // Bit 0x100 is read from the merged flags, so it marks the extra
                        // free-trial event only when the current flags carry it.
                        if ((flags and 0x100) == 0x100) {
                            billing.config.analytics.logSimpleEvent("pro_sub_cancelled_free_trial")
                        }
                        billing.config.analytics.logSimpleEvent("pro_sub_cancelled")
                    }

                    doVerification = true
                }

                // Check for stale purchases
                if ((flags and 1) != 0 &&
                    (flags and 0x10) == 0 &&
                    billing.needsRefresh(cached)
                ) {
                    doVerification = true
                }

                // Check purchase state if it requires action
                when (purchase.BWqcuFOitgVlx2brLnmx8CE3()) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // A purchased entry for which this call returns false keeps requesting
                        // verification on every sync.
                        if (!purchase.AJebrKfv0D()) {
                            doVerification = true
                        }
                    }
                    Purchase.PurchaseState.PENDING -> {
                        // A purchase still pending holds no login token: clear a stored one
                        if (cached.jwt != null) {
                            try {
                                // Verification is requested only when clearing the token
                                // succeeded.
                                billing.purchaseDao.updateJwt(purchase.UgjgL30ksUqUZq6yj(), null)
                                doVerification = true
                            } catch (e: Exception) {
                                logException(e)
                            }
                        }
                    }
                    else -> {
                        // Unknown state: report it and continue
                        ErrorReporter.report(SwitchCaseException(purchase.BWqcuFOitgVlx2brLnmx8CE3()))
                    }
                }
            }

            LauncherApplication.launcherFlag
            // The block's result is the last expression, so this flag must stay the final line.
            doVerification
        }

        // Verification starts after leaving the IO context, so it runs on the caller's dispatcher.
        if (doVerification) {
            billing.startVerification()
        }
    }
}
