/*
 * Keeps a billing client bound to the Play billing service, starting at construction and again a
 * few seconds after reconnect. connectIfNeeded runs only when the client isn't ready and no other
 * attempt holds the isConnecting flag. It then runs a retried block that either confirms
 * readiness, reports the client's state, or registers the purchases receiver and binds the
 * service. It then takes one BillingResult from resultChannel, which onBillingResult also feeds,
 * and acts on its response code. When retrying ends it logs success or failure to analytics and
 * clears the flag.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dralalio.launcher.util.BRException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Unit

/**
 * Results from setup and from outside callers meet in resultChannel, so one coroutine decides what
 * happens next.
 */
class BillingConnectionManager(
    private val scope: CoroutineScope,
    private val billingClient: BillingClient,
    private val analytics: Analytics,
    private val onConnected: CertificateSupplier<Unit>
) : BillingManager {
    companion object
    /**
     * UNLIMITED capacity means trySend never fails for lack of room, so sending from setup code or
     * from onBillingResult cannot block or drop a result while the channel is open.
     */
    private val resultChannel = Channel<BillingResult>(Channel.UNLIMITED)
    /**
     * Set by getAndSet in connectIfNeeded and cleared at the end of its coroutine, so at most one
     * connection coroutine runs at a time.
     */
    private val isConnecting = AtomicBoolean(false)


    /**
     * Runs after the two properties above because Kotlin initializes in declaration order; moving
     * this block higher would call connectIfNeeded while resultChannel and isConnecting are still
     * null.
     */
    init {
        connectIfNeeded()
    }

    override fun onBillingResult(result: BillingResult) {
        resultChannel.trySend(result)
    }

    /**
     * Waits 8_000 ms before retrying, and the isConnecting guard still applies, so a reconnect
     * during an attempt does nothing.
     */
    override fun reconnect() {
        scope.launch {
            delay(8_000)
            connectIfNeeded()
        }
    }

    fun connectIfNeeded() {
        if (!billingClient.isReady && !isConnecting.getAndSet(true)) {
            scope.launch {
                SystemHelper.repeatWithBackoff(
                    maxAttempts = 6,
                    initialDelay = 4_000
                ) {
                    // If the client became ready between attempts, onConnected runs and this
                    // attempt ends without reading the channel.
                    if (billingClient.isReady) {
                        onConnected()
                        return@repeatWithBackoff
                    }

                    // The code needs the concrete type for its state and contexts; any other
                    // BillingClient makes this cast throw ClassCastException.
                    val billingClientImpl = billingClient as BillingClientImpl
                    run {
                        if (billingClientImpl.isReady) {
                            BillingHelper.info(
                                "BillingClient",
                                "Service connection is valid. No need to re-initialize."
                            )
                            resultChannel.trySend(BillingResults.OK)
                            return@run
                        } else if (billingClientImpl.state == 1) {
                            BillingHelper.warn(
                                "BillingClient",
                                "Client is already in the process of connecting to billing service."
                            )
                            resultChannel.trySend(BillingResults.NOT_READY)
                            return@run
                        } else if (billingClientImpl.state == 3) {
                            BillingHelper.warn(
                                "BillingClient",
                                "Client was already closed and can't be reused. Please create another instance."
                            )
                            resultChannel.trySend(BillingResults.CLIENT_CLOSED)
                            return@run
                        } else {
                            // Marks the client as connecting before binding, so a second pass sees
                            // the "already connecting" branch instead of binding twice.
                            billingClientImpl.state = 1
                            val wrapperBroadcastReceiverHolder =
                                billingClientImpl.clientContext.receiverHolder
                            val context = billingClientImpl.clientContext.context
                            val intentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")

                            // The isRegistered flag stops the same receiver from being registered
                            // again on later attempts.
                            if (!wrapperBroadcastReceiverHolder.isRegistered) {
                                context.registerReceiver(
                                    wrapperBroadcastReceiverHolder.parent.broadcastReceiver,
                                    intentFilter
                                )
                                wrapperBroadcastReceiverHolder.isRegistered = true
                            }


                            BillingHelper.info("BillingClient", "Starting in-app billing setup.")
                            // The connection gets this manager so it can report back, which is how
                            // a successful bind later produces a result.
                            billingClientImpl.serviceConnection =
                                BillingServiceConnection(
                                    billingClientImpl,
                                    this@BillingConnectionManager
                                )
                            val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                            serviceIntent.setPackage("com.android.vending")
                            // Only the first resolved service is used, and only if it belongs to
                            // com.android.vending and names a class; anything else falls through
                            // to the unavailable path.
                            val resolveInfos = billingClientImpl.appContext.packageManager
                                .queryIntentServices(serviceIntent, 0)
                            if (resolveInfos != null && resolveInfos.isNotEmpty()) {
                                val serviceInfo = resolveInfos[0].serviceInfo
                                if (serviceInfo != null) {
                                    val packageName = serviceInfo.packageName
                                    val className = serviceInfo.name
                                    if ("com.android.vending" == packageName && className != null) {
                                        val component = ComponentName(packageName, className)
                                        // A copy of the implicit intent made explicit with the
                                        // resolved component, carrying the library version as an
                                        // extra.
                                        val correctedIntentServerAdmin =
                                            Intent(serviceIntent)
                                        correctedIntentServerAdmin.setComponent(component)
                                        correctedIntentServerAdmin.putExtra(
                                            "playBillingLibraryVersion",
                                            billingClientImpl.playBillingVersion
                                        )
                                        if (billingClientImpl.appContext.bindService(
                                                correctedIntentServerAdmin,
                                                billingClientImpl.serviceConnection,
                                                Context.BIND_AUTO_CREATE
                                            )
                                        ) {
                                            BillingHelper.info(
                                                "BillingClient",
                                                "Service was bonded successfully."
                                            )
                                            // A successful bind sends nothing here, so the receive
                                            // below waits until a result arrives, for example
                                            // through onBillingResult.
                                            return@run
                                        }
                                        BillingHelper.warn(
                                            "BillingClient",
                                            "Connection to Billing service is blocked."
                                        )
                                    } else {
                                        BillingHelper.warn(
                                            "BillingClient",
                                            "The device doesn't have valid Play Store."
                                        )
                                    }
                                }
                            }


                            // Every failed bind path ends here, resetting the state so a later
                            // attempt can try again, and sends UNAVAILABLE for the receive below.
                            billingClientImpl.state = 0
                            BillingHelper.info(
                                "BillingClient",
                                "Billing service unavailable on device."
                            )
                            resultChannel.trySend(BillingResults.UNAVAILABLE)

                            return@run

                        }
                    }

                    // process current
                    val bresult = resultChannel.receive()
                    // Codes -3, 3 and 5 are only logged, -1 throws without reporting, 0 calls
                    // onConnected, and any other code is reported and then thrown.
                    when (bresult.responseCode) {
                        -3 -> {
                            bresult.logResult()
                        }
                        3 -> {
                            bresult.logResult()
                        }
                        5 -> {
                            bresult.logResult()
                        }
                        -1 -> {
                            throw BRException(bresult)
                        }
                        0 -> {
                            onConnected()
                        }
                        else -> {
                            val error = BRException(bresult)
                            error.report()
                            throw error
                        }
                    }
                }
                // The message reflects isReady when retrying ends, not the last result read, so a
                // client that became ready still logs success.
                val message = if (billingClient.isReady)
                    "billing_connection_successful"
                else
                    "billing_connection_failed"
                analytics.logSimpleEvent(message)
                // Cleared last, so a new connectIfNeeded can start only after the analytics event
                // is logged.
                isConnecting.set(false)
            }
        }
    }

}
