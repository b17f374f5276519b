package app.launcher

import com.android.billingclient.api.Purchase
import dralalio.launcher.util.BRException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Ends the wait for a purchase's acknowledgement: success refreshes the purchases and resumes the
 * caller; a lost connection asks for a reconnect; every failure resumes the caller with the
 * billing failure (reported unless the store was just unavailable or erred).
 */
class AcknowledgeListener(
    private val continuation: CancellableContinuation<kotlin.Unit>,
    private val manager: PurchaseManager,
    private val purchase: Purchase
) : Callback2 {
    private var completed = false

    override fun handle(value: ItemValue) = onAcknowledged(value)

    fun onAcknowledged(result: ItemValue) {
        // the task and its timeout share this listener: only the first answer counts
        if (completed) return
        completed = true
        when (result.responseCode) {
            0 -> {
                manager.refreshPurchases(false)
                continuation.resume(kotlin.Unit)
                return
            }
            -1 -> manager.proManager.promotion.reconnect()
            2, 6 -> {}
            else -> BRException(result).report()
        }
        continuation.resumeWithException(BRException(result))
    }
}
