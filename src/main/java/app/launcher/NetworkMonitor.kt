/*
 * Reads the active network's capabilities to tell whether there is internet access, and suspends a
 * caller on a default-network callback until a network appears. The callback is unregistered once,
 * on the first onAvailable or on cancellation, whichever comes first.
 */
package app.launcher

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Unit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Tells whether the device has a network with internet access, and waits until it has one. */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    fun isNetworkAvailable(): Boolean {
        // No active network, or no capabilities for it, counts as offline.
        val network = connectivity.activeNetwork ?: return false
        val capabilities = connectivity.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isOnline(): Boolean = isNetworkAvailable()

    /** Returns at once when online, else when the default network becomes available. */
    suspend fun awaitNetwork() {
        if (isNetworkAvailable()) return
        suspendCancellableCoroutine<Unit> { continuation ->
            val registered = AtomicBoolean(true)
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (registered.getAndSet(false)) {
                        connectivity.unregisterNetworkCallback(this)
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                }
            }
            // Registered after the check above; the system calls onAvailable at once if a default
            // network already exists, so a network that arrived in between still resumes the
            // caller.
            connectivity.registerDefaultNetworkCallback(callback)
            continuation.invokeOnCancellation {
                if (registered.getAndSet(false)) connectivity.unregisterNetworkCallback(callback)
            }
        }
    }
}
