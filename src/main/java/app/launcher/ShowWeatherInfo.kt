/*
 * Plays a loading animation, resolves the device's current location to a label, shows that label
 * in a header, then hides the owning fragment. show drives the view timing and calls
 * loadLocationLabel, which fetches the location through host.owner.repo, saves a preference flag,
 * looks up an address on the IO dispatcher and stores the result. If no locality is found,
 * coordinateLabel formats the raw coordinates instead.
 */
package app.launcher

import android.location.Location
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs

class ShowWeatherInfo(
    private val host: WeatherHost,
    private val fragment: AnimationOwner,
    private val rootView: View
) {
    suspend fun show() {
        CoroutineUtils.delay(600)
        val animationView = rootView.findViewById<LottieAnimationView>(R.id.animation_view)
        val headerTextView = rootView.findViewById<TextView>(R.id.header_text_view)
        animationView.setAnimation(R.raw.loading_animation)
        animationView.playAnimation()
        ViewAnimations.FadeAnimator.fadeIn(animationView, 1000).awaitEnd()
        // The loading animation keeps playing during the lookup; a null result is shown as the
        // error_unknown string below.
        val text = loadLocationLabel()
        CoroutineUtils.delay(600)
        ViewAnimations.FadeAnimator.fadeOut(animationView, 250).awaitEnd()
        // The animation view is removed from layout once faded, so the header text replaces it.
        animationView.visibility = View.GONE
        animationView.cancelAnimation()
        headerTextView.text = text ?: fragment.context.getText(R.string.error_unknown)
        ViewAnimations.FadeAnimator.fadeIn(headerTextView, 300).awaitEnd()
        CoroutineUtils.delay(2000)
        fragment.hide()
    }

    private suspend fun loadLocationLabel(): String? {
        // With no location this returns null at once, so the preference and storeLocation steps
        // are skipped.
        val currentLocation = host.owner.repo.fetchCurrentLocation(
            host.owner.contextRef,
            isFromLocationProvider = true
        ) ?: return null
        IntentHelper.putBoolean(
            host.owner.repo.dependencies.preferences,
            "dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC",
            host.owner.locationIsDynamic
        )

        val place = CoroutineUtils.withContext(kotlinx.coroutines.Dispatchers.IO) {
            host.owner.repo.getAddress(
                currentLocation.latitude,
                currentLocation.longitude
            )
        }
        // Without an address, the raw coordinates are stored with a null place name.
        if (place != null) {
            host.owner.repo.storeLocation(
                place.latitude,
                place.longitude,
                ErrorLogger.getBestLocality(place)
            )
        } else {
            host.owner.repo.storeLocation(currentLocation.latitude, currentLocation.longitude, null)
        }

        // The locality is preferred; if getBestLocality yields null, the coordinate label is used
        // too.
        return place?.let { ErrorLogger.getBestLocality(it) } ?: coordinateLabel(currentLocation)
    }

    // Formats coordinates like 12°34'N 56°78'E, using the degree sign as decimal separator.
    private fun coordinateLabel(location: Location): String {
        val latitude = location.latitude.toFloat()
        val longitude = location.longitude.toFloat()
        val latDir = if (latitude >= 0) "N" else "S"
        val lonDir = if (longitude >= 0) "E" else "W"
        // The sign is dropped through abs and carried by the direction letter, so latitude -3.5
        // becomes 03°50'S.
        val latStr = DecimalFormat("00.00")
        val dfs = latStr.decimalFormatSymbols
        dfs.decimalSeparator = '\u00B0'
        // The symbols are assigned back because decimalFormatSymbols returns a copy.
        latStr.decimalFormatSymbols = dfs
        return "${latStr.format(abs(latitude))}'$latDir ${latStr.format(abs(longitude))}'$lonDir"
    }
}
