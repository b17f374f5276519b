/*
 * Turns a billing step's result into the resumption of a suspended coroutine. An
 * ActionEvents.Failure resumes it with its PVException, and anything else, such as EmptyResult,
 * resumes it normally. PurchaseWrapper exposes a store Purchase's SKU, token and acknowledged flag
 * through ErrorType.
 */
package app.launcher

import com.android.billingclient.api.Purchase
import dralalio.launcher.util.PVException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Takes the result of a billing step. */
interface ResultSink {
    fun emit(result: Any)
}

/** The acknowledgement's result handed to the waiting verification: only the first answer counts. */
class PurchaseCallback(private val continuation: CancellableContinuation<kotlin.Unit>) : ResultSink {
    override fun emit(result: Any) {
        // Once the continuation is resumed or cancelled it is inactive, so a later emit does
        // nothing.
        if (!continuation.isActive) return
        if (result is ActionEvents.Failure) continuation.resumeWithException(result.error)
        else continuation.resume(kotlin.Unit)
    }
}

/** A billing step that ended well with nothing to hand on. */
object EmptyResult

object ActionEvents {
    /** A billing step that failed. */
    class Failure(val error: PVException)
}

/** A store purchase as the verification errors name it. */
class PurchaseWrapper(private val purchase: Purchase) : ErrorType {
    override fun currentSku(): String = purchase.sku

    override fun currentPurchaseToken(): String = purchase.purchaseToken

    override fun isCompleted(): Boolean = purchase.isAcknowledged
}
