/*
 * Maps SkuDetails, Purchase and PurchaseHistoryRecord members to the names the rest of the code
 * calls, adds ItemValue aliases, and routes billing failures to ErrorReporter. Most functions read
 * one library getter. The JSON readers parse originalJson anew on every call, so each read yields
 * a fresh JSONObject and throws JSONException if the text is not valid JSON. The package reader
 * gives "" when the field is absent, and both sku properties give "" when the list of SKUs is
 * empty. The two BRException functions do the same thing.
 */
package app.launcher

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import dralalio.launcher.util.BRException
import org.json.JSONObject

// The billing library's members under the names the purchase code calls them.

/** The SKU's type ("inapp" or "subs"). */
fun SkuDetails.vsDG6O1Rz0X2i9EiG6S4hN2oH61X(): String = type

/** The SKU itself. */
fun SkuDetails.RoXrOCeUA0Iw(): String = sku

/** The package the SKU belongs to, empty when the details name none. */
fun SkuDetails.AJebrKfv0D(): String = JSONObject(originalJson).optString("packageName")

/** The details as JSON. */
val SkuDetails.BWqcuFOitgVlx2brLnmx8CE3: JSONObject get() = JSONObject(originalJson)

/** The details' JSON text. */
val SkuDetails.eKcNanXqR42: String get() = originalJson

/** A purchase's (first) SKU. */
val Purchase.sku: String get() = skus.firstOrNull() ?: ""

/** A purchase history record's (first) SKU. */
val PurchaseHistoryRecord.sku: String get() = skus.firstOrNull() ?: ""

/** A billing result under the name the connection code uses. */
typealias BillingResult = ItemValue

/** A billing result under the name the purchase code uses. */
typealias BillingResponse = ItemValue

/** Logs a billing result that ends a connection attempt without an error report. */
fun ItemValue.logResult() {
    // Only logs the described result at warning level under the client's tag; nothing is sent to
    // the error report.
    BillingHelper.warn("BillingClient", ErrorReporter.describe(this))
}

/** Reports a billing failure as non-fatal. */
fun BRException.report() = ErrorReporter.report(this)

/** Reports a billing failure as non-fatal. */
fun BRException.logNonFatal() = ErrorReporter.report(this)

/** A purchase's (first) SKU, under the name the pro manager calls. */
fun Purchase.vsDG6O1Rz0X2i9EiG6S4hN2oH61X(): String = sku

/** A purchase's verification token (a signed JWT) under the name the refresh check reads. */
typealias SubscriptionRecord = SignedToken

/** A purchase's store token. */
fun Purchase.UgjgL30ksUqUZq6yj(): String = purchaseToken

/** When the purchase was made. */
fun Purchase.RoXrOCeUA0Iw(): Long = purchaseTime

/** The purchase's order id. */
fun Purchase.eKcNanXqR42(): String = orderId

/** The purchase's state (purchased, pending or unspecified). */
fun Purchase.BWqcuFOitgVlx2brLnmx8CE3(): Int = purchaseState

/** Whether the store has the purchase acknowledged. */
fun Purchase.AJebrKfv0D(): Boolean = isAcknowledged
