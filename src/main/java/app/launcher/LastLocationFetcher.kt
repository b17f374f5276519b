/*
 * Wraps the fused location client's update stream as a suspend call that returns one location or
 * null. A callback on the main looper resumes the coroutine with the newest location in a result,
 * and a SecurityException from the request resumes with null instead of throwing.
 */
package app.launcher

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient as LocationClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Get last location with coroutine
 */
suspend fun LocationClient.lastLocation(
    locationRequest: LocationRequest
): Location? = suspendCancellableCoroutine { cont ->
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // An empty or missing location list yields null rather than letting last() throw.
            val resultValue = if (result?.locations.isNullOrEmpty()) {
                null
            } else {
                result?.locations?.last()
            }

            cont.resume(resultValue)
        }
    }

    try {
        requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    } catch (permissionException: SecurityException) {
        // A missing permission ends the call like a result with no fix.
        cont.resume(null)
    }
}
