/*
 * Keeps the weather feature's location and forecast. It finds the device position through the
 * fused location services, names it with the geocoder, and stores the coordinates, name and save
 * time in shared preferences, which getSavedLocation reads back. Location work starts from
 * requestLocation or refreshWhenOnline: each runs fetchCurrentLocation in a coroutine on a weakly
 * held launcher activity, then passes the fix through updateLocation, resolveLocation and
 * saveLocation in that order. fetchWeatherData fetches a forecast for a saved point, caches the
 * raw body and wraps it in an HourlyTimeline. The companion maps condition ids to icons and levels
 * and formats temperatures and precipitation.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.ComponentActivity
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.WeatherCondition
import dralalio.launcher.backend.model.common.WeatherForecast
import dralalio.launcher.util.SwitchCaseException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Holds no state of its own beyond the preferences field taken from dependencies, so every setting
 * is read fresh from shared preferences on each call.
 */
class WeatherRepository(val dependencies: AppComponent) {

    /**
     * Sample forecast entries, with temperatures in the user's units
     */
    fun getWeatherSampleData(): List<CurrentSummary> {
        // The units are read once, so all samples in one call share the same scale.
        val isMetric = usesMetricUnits()
        val samples = listOf(
            Pair(28.0F, WeatherCondition(800, "clear sky", "01d")),
            Pair(12.0F, WeatherCondition(501, "moderate rain", "10d")),
            Pair(12.0F, WeatherCondition(771, "squalls", "50d")),
            Pair(22.0F, WeatherCondition(800, "clear sky", "01n")),
            Pair(26.0F, WeatherCondition(802, "few clouds", "03d")),
            Pair(-2.0F, WeatherCondition(601, "snow", "13d")),
            Pair(17.0F, WeatherCondition(301, "drizzle", "09d")),
            Pair(10.0F, WeatherCondition(801, "few clouds", "02n")),
            Pair(32.0F, WeatherCondition(211, "thunderstorm", "11n")),
            Pair(18.0F, WeatherCondition(803, "overcast clouds", "04dn")),
            Pair(0.0F, WeatherCondition(611, "sleet", "13d")),
            Pair(3.0F, WeatherCondition(741, "fog", "50d")),
            Pair(16.0F, WeatherCondition(522, "heavy intensity shower rain", "09d")),
        )
        // Each sample is converted and then rounded, e.g. 28.0 stays 28.0 in metric and goes
        // through celsiusToFahrenheit otherwise, before showing as "28°". The icon "04dn" ends in
        // 'n', so id 803 picks the broken-clouds night drawable.
        return samples.map { (celsius, condition) ->
            val temperature = if (isMetric) celsius else celsiusToFahrenheit(celsius)
            CurrentSummary(0L, getFormattedTemperature(temperature), getIconResource(condition))
        }
    }

    /**
     * Shows a dialog when offline, otherwise updates the location from the device
     */
    fun refreshWhenOnline(context: WeakReference<BaseLauncherActivity>) {
        // When offline, no coroutine starts and the location is left as it was. Only the dialog is
        // shown.
        if (!dependencies.connectivity.isOnline()) {
            dependencies.dialogs.showDialog { WeatherLocationErrorDialog.INSTANCE(this) }
        } else {
            val activity = context.get()
            // A finishing activity gets no coroutine, so no location request outlives it.
            if (activity != null && !activity.isFinishing) {
                context.get()?.launch {
                    fetchCurrentLocation(context, true)?.let { updateLocation(it) }
                }
            }
        }
    }

    fun requestLocation(context: WeakReference<BaseLauncherActivity>, isFromLocationProvider: Boolean) {
        // No work starts if the activity has already been collected. The stored location changes
        // only when fetchCurrentLocation returns a fix.
        context.get()?.launch {
            fetchCurrentLocation(context, isFromLocationProvider)?.let { updateLocation(it) }
        }
    }

    /**
     * Tries to reverse geocode the address from lat and long coordinates
     * Returns null if no geocoder is present or the lookup fails
     */
    fun getAddress(lat: Double, long: Double): Address? {
        var address: Address? = null
        // Without a geocoder, or when the lookup throws, the result is null, and resolveLocation
        // then stores a null name. The lookup blocks, which is why resolveLocation calls this on
        // Dispatchers.IO.
        if (Geocoder.isPresent()) {
            val geocoder = Geocoder(dependencies.context, Locale.getDefault())
            try {
                address = geocoder.getFromLocation(lat, long, 1)?.firstOrNull()
            } catch (e: Exception) {
                // lookup failed, no address
            }
        }
        return address
    }

    /**
     * Checks the location settings and queries a single location.
     * If the settings can be resolved and this is allowed, asks the user to change them and tries again.
     */
    suspend fun fetchCurrentLocation(context: WeakReference<BaseLauncherActivity>, isFromLocationProvider: Boolean): Location? {
        // The activity is held weakly and fetched again before each callback step, since it may be
        // gone by the time a later step runs.
        val activity = context.get() ?: return null
        val locationClient = LocationServices.getFusedLocationProviderClient(activity)
        val settingsRequest = LocationSettingsRequest.Builder()
        val request = LocationRequest().apply {
            isWaitForAccurateLocation = true
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            numUpdates = 1
            setExpirationDuration(8000L)
        }
        settingsRequest.addLocationRequest(request)

        // null when the location settings are satisfied
        val settingsError = suspendCoroutine<Exception?> { continuation ->
            val currentActivity = context.get()
            if (currentActivity == null) {
                continuation.resume(NullPointerException())
            } else {
                LocationServices.getSettingsClient(currentActivity)
                    .checkLocationSettings(settingsRequest.build())
                    .addOnSuccessListener { continuation.resume(null) }
                    .addOnFailureListener(currentActivity) { continuation.resume(it) }
            }
        }

        // Once the settings pass, the code tries a fresh single fix and then the last known
        // location. If both are null, it falls through to the check at 177, which returns null
        // because settingsError is null.
        if (settingsError == null) {
            val locationRequest = LocationRequest().apply {
                isWaitForAccurateLocation = true
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                numUpdates = 1
                setExpirationDuration(8000L)
            }
            // On timeout, withTimeoutOrNull cancels the inner coroutine, which runs
            // invokeOnCancellation to drop the callback and then yields null.
            val currentLocation = withTimeoutOrNull(8000L) {
                suspendCancellableCoroutine<Location?> { continuation ->
                    val callback = object : LocationCallback() {
                        override fun onLocationResult(result: LocationResult) {
                            locationClient.removeLocationUpdates(this)
                            // This guards against resuming a continuation that the timeout has
                            // already cancelled.
                            if (continuation.isActive) {
                                continuation.resume(result.lastLocation)
                            }
                        }
                    }
                    continuation.invokeOnCancellation { locationClient.removeLocationUpdates(callback) }
                    try {
                        locationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
                    } catch (e: SecurityException) {
                        continuation.resume(null)
                    }
                }
            }
            if (currentLocation != null) {
                return currentLocation
            }

            val lastLocation = suspendCoroutine<Location?> { continuation ->
                try {
                    locationClient.lastLocation
                        .addOnSuccessListener { continuation.resume(it) }
                        .addOnFailureListener { continuation.resume(null) }
                } catch (e: SecurityException) {
                    continuation.resume(null)
                }
            }
            if (lastLocation != null) {
                return lastLocation
            }
        }

        // A settings dialog is offered only when the error can be resolved and the caller allows
        // prompting. requestLocation from the weather toggle passes true.
        if (settingsError !is ResolvableApiException || !isFromLocationProvider) {
            return null
        }

        // This waits for the activity result of the settings dialog through the handler list on
        // dependencies.eventTracker. The handler removes itself on the first result and also on
        // cancellation, so it never stays registered.
        val resolved = suspendCancellableCoroutine<Boolean> { continuation ->
            val currentActivity: ComponentActivity? = context.get()
            if (currentActivity == null) {
                continuation.resume(false)
            } else {
                val dispatcher = dependencies.eventTracker
                val listener = object : StatusBarController.ActivityResultHandler {
                    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                        // resolved becomes true for any result with request code 5403, whatever
                        // the resultCode was. The retry then checks the settings again on its own.
                        val handled = requestCode == 5403
                        dispatcher.resultHandlers.remove(this)
                        continuation.resume(handled)
                        return handled
                    }

                    override fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean): Boolean {
                        return false
                    }
                }
                if (!dispatcher.resultHandlers.contains(listener)) {
                    dispatcher.resultHandlers.add(listener)
                }
                continuation.invokeOnCancellation { dispatcher.resultHandlers.remove(listener) }
                // 5403 identifies the location settings resolution result
                settingsError.startResolutionForResult(currentActivity, 5403)
            }
        }
        if (!resolved) {
            return null
        }
        // The retry passes false, so a second failure returns null instead of opening the dialog
        // again.
        return fetchCurrentLocation(context, false)
    }

    /**
     * Looks up the name of the given coordinates and stores them
     */
    suspend fun resolveLocation(lat: Double, long: Double) {
        // Geocoding runs on Dispatchers.IO, while the preference write below runs back on the
        // caller's dispatcher.
        val locationName = withContext(Dispatchers.IO) {
            getAddress(lat, long)?.let { ErrorLogger.getBestLocality(it) }
        }
        storeLocation(lat, long, locationName)
    }

    suspend fun updateLocation(location: Location) {
        resolveLocation(location.latitude, location.longitude)
    }

    fun storeLocation(lat: Double, long: Double, name: String?) {
        // Coordinates are narrowed to Float because the preferences store Floats. A point such as
        // 48.8566 keeps about seven significant digits.
        saveLocation(lat.toFloat(), long.toFloat(), name)
    }

    fun saveLocation(lat: Float, long: Float, name: String?) {
        val editor = dependencies.sharedPreferences.edit()
        // A null name is written as is, and the save time is recorded on every call, including
        // clearLocation.
        editor.putString("dralalio.launcher.key.WEATHER_LOCATION_NAME", name)
        editor.putFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", lat)
        editor.putFloat("dralalio.launcher.key.WEATHER_LOCATION_LONG", long)
        editor.putLong("dralalio.launcher.key.WEATHER_LOCATION_TIMESTAMP", System.currentTimeMillis())
        editor.apply()
    }

    /**
     * Fetches the forecast for a point from the weather server, whose base URL the system property
     * launcher.weather.url sets. The answer is kept as the cached forecast ("weather2" in the cache
     * folder, read back at start) and its hourly timeline returned; null when the fetch or the
     * answer fails.
     */
    fun fetchWeatherData(point: GeoPoint, language: String?): HourlyTimeline? {
        // The base URL is taken from the system property when set. The lat, lon and lang values
        // are put into the query without encoding, and the language defaults to "en".
        val base = System.getProperty("launcher.weather.url") ?: "https://weather.example/api"
        val url = "$base/forecast?lat=${point.latitude}&lon=${point.longitude}&lang=${language ?: "en"}"
        return try {
            val request = Request.Builder().url(url).method("GET", null).build()
            // The call runs synchronously and blocks the calling thread until the response
            // arrives. `use` closes the response on every path.
            dependencies.apiServices.newCall(request).execute().use { response ->
                if (response.code != 200) throw java.io.IOException("Weather server answered ${response.code}")
                val body = response.body.source().readUtf8()
                val forecast = dependencies.dataDatasource.decode(WeatherForecast.serializer(), body)
                // The cache file is written only after the body decodes. A non-200 answer or an
                // undecodable body leaves the previous cache in place, and the method returns null
                // after logging.
                java.io.File(dependencies.context.cacheDir, "weather2").writeText(body)
                HourlyTimeline(forecast, System.currentTimeMillis(), usesMetricUnits())
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e, null)
            null
        }
    }

    /** Drops the cached forecast ("weather2" in the cache folder) that the weather plugin reads at start. */
    fun clearCache() {
        // The delete result is ignored, so a missing file is not an error.
        java.io.File(dependencies.context.cacheDir, "weather2").delete()
    }

    fun clearLocation() {
        // -1.0F in both keys is the marker that getSavedLocation treats as no location.
        saveLocation(-1.0F, -1.0F, null)
    }

    fun getSavedLocation(): GeoPoint? {
        val preferences = dependencies.sharedPreferences
        val lat = preferences.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", -1.0F)
        val long = preferences.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LONG", -1.0F)
        // If either coordinate equals the -1.0F marker, the result is null. Only a pair of real
        // values gives a GeoPoint.
        if (lat != -1.0F && long != -1.0F) {
            return GeoPoint(lat, long)
        }
        return null
    }

    fun isWeatherEnabled(): Boolean {
        // Weather counts as enabled only while the preference is on and the pro state allows it
        // (as the glance sources are kept: GlanceInfoManager.refresh).
        return dependencies.sharedPreferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false) &&
            dependencies.purchaseManager.getState().enabled
    }

    /** The app's preferences, where the weather settings are kept (the locale receiver clears one). */
    @JvmField
    val preferences: android.content.SharedPreferences = dependencies.sharedPreferences

    /** The saved location under the name the start-up migration and the location task read. */
    fun loadSavedLocation(): GeoPoint? = getSavedLocation()

    fun isLocationDynamic(): Boolean {
        // This defaults to false when the key was never written.
        return dependencies.sharedPreferences.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false)
    }

    fun usesMetricUnits(): Boolean {
        // With no stored choice, metric is assumed for every locale country except US, LR and MM.
        return dependencies.sharedPreferences.getBoolean(
            "dralalio.launcher.key.USE_METRIC_UNITS",
            Locale.getDefault().country !in listOf("US", "LR", "MM"),
        )
    }

    fun formatCoordinates(coordinates: GeoPoint): String {
        val lat = coordinates.latitude
        val long = coordinates.longitude
        val latHemisphere = if (lat >= 0.0F) "N" else "S"
        val longHemisphere = if (long >= 0.0F) "E" else "W"
        // Replacing the decimal separator with '°' makes, for example, lat 5.5 and long -0.25
        // print as "05°50'N 00°25'W". The hemisphere letters carry the sign, which is why abs is
        // applied.
        val format = DecimalFormat("00.00")
        val dfs = format.decimalFormatSymbols
        dfs.decimalSeparator = '°'
        format.decimalFormatSymbols = dfs
        return format.format(abs(lat)) + "'" + latHemisphere + " " + format.format(abs(long)) + "'" + longHemisphere
    }

    fun showWeatherInfoDialog() {
        // The dialog's builder receives this block, so title, message and toggle configure that
        // dialog.
        dependencies.dialogs.showDialog {
            title(R.string.pref_weather)
            checkable = true
            message = SpannableStringBuilder().apply {
                append(dependencies.context.getString(R.string.weather_forecast_hint))
                append(' ')
                val context = dependencies.context
                // Flag 0 is passed for each span, so the link and the italic credit cover only the
                // text appended with them.
                append(
                    context.getText(R.string.button_learn_more),
                    UrlSpan(context, "https://help.example/article/105-weather-widget"),
                    0,
                )
                append('\n')
                append('\n')
                append(
                    context.getString(R.string.powered_by_company, context.getString(R.string.open_weather)),
                    StyleSpan(Typeface.ITALIC),
                    0,
                )
            }
            cancelable = true
            // The enabled state is read once when the dialog opens. The toggle start state and
            // WeatherCardBinder both use that snapshot and do not follow later changes.
            val weatherEnabled = isWeatherEnabled()
            toggle(
                dependencies.statusBar,
                weatherEnabled,
                { activity: BaseLauncherActivity ->
                    preferences.edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).apply()
                    // Passing true lets fetchCurrentLocation open the location settings dialog if
                    // the settings block a fix.
                    requestLocation(WeakReference(activity), true)
                },
                { activity: BaseLauncherActivity -> refreshWhenOnline(WeakReference(activity)) },
            )
            // The preview (clock, date, sample weather); the location and units entries only when
            // weather was enabled at the time the dialog opened.
            layout = R.layout.weather_dialog_content
            neutralListener = WeatherCardBinder(this@WeatherRepository, weatherEnabled)
        }
    }

    companion object {
        /** The device's place taken once for the weather (requestLocation), as ViewAction2 calls it. */
        @JvmStatic
        fun launchWeatherCheck(repository: WeatherRepository, activityRef: WeakReference<BaseLauncherActivity>, isFromLocationProvider: Boolean) =
            repository.requestLocation(activityRef, isFromLocationProvider)

        /**
         * These ranges and id sets feed getIconResource and getIconLevel. Where they overlap, such
         * as 500 in LIGHT_RAIN_IDS and RAIN_RANGE, the earlier branch of the `when` wins.
         */
        private val SUCCESS_RANGE = 200..299

        private val DRIZZLE_RANGE = 300..399

        private val RAIN_RANGE = 500..599

        private val SNOW_RANGE = 600..699

        private val ATMOSPHERE_RANGE = 700..799

        /**
         * Starting at 801 leaves id 800 to its own branch, which checks the day or night suffix.
         */
        private val CLOUDS_RANGE = 801..809

        private val LIGHT_RAIN_IDS = arrayOf(500, 520)

        private val MODERATE_RAIN_IDS = arrayOf(501, 521, 531)

        private val HEAVY_RAIN_IDS = arrayOf(502, 522)

        /**
         * This range lies inside SNOW_RANGE, so it must be tested first for 611..622 to get the
         * sleet icon.
         */
        private val SLEET_RANGE = 611..622

        private val WINDY_IDS = arrayOf(771, 781)

        private val SCATTERED_CLOUD_IDS = arrayOf(802, 803)

        fun getFormattedPrecipitation(precipitation: Float, forceDisplay: Boolean): String? {
            // Convert float to int and make it round to nearest ten
            val precipFormatted = 10.0F * (precipitation * 10.0F).roundToInt()
            // The value is scaled by ten, rounded, then scaled by ten again. For example, 0.27
            // gives 30 and "30%", while 0.23 gives 20, which falls below 25 and yields null unless
            // forceDisplay is set.
            if (precipFormatted >= 25.0F || forceDisplay) {
                return "${precipFormatted.roundToInt()}%"
            }
            return null
        }

        fun getFormattedTemperature(temperature: Float): String {
            // roundToInt rounds halves upward, so 21.5 shows as "22°" and -2.5 as "-2°".
            return "${temperature.roundToInt()}°"
        }

        @Suppress("MagicNumber")
        fun getIconResource(condition: WeatherCondition): Int {
            val conditionId = condition.id
            // Branch order matters here. 511 gets the snow icon before RAIN_RANGE catches it, and
            // 771 and 781 get the windy icon before ATMOSPHERE_RANGE.
            return when {
                conditionId in SUCCESS_RANGE -> R.drawable.ic_weather_thunderstorm
                conditionId in DRIZZLE_RANGE || conditionId in LIGHT_RAIN_IDS -> R.drawable.ic_weather_rain_light
                conditionId in MODERATE_RAIN_IDS -> R.drawable.ic_weather_rain_moderate
                conditionId in HEAVY_RAIN_IDS -> R.drawable.ic_weather_rain_heavy
                conditionId == 511 -> R.drawable.ic_weather_snow
                conditionId in RAIN_RANGE -> R.drawable.ic_weather_rain_moderate
                conditionId in SLEET_RANGE -> R.drawable.ic_weather_sleet
                conditionId in SNOW_RANGE -> R.drawable.ic_weather_snow
                conditionId in WINDY_IDS -> R.drawable.ic_weather_windy
                conditionId in ATMOSPHERE_RANGE -> R.drawable.ic_weather_fog
                // The last character of the icon code picks the day or night drawable, e.g. "01n"
                // gives the clear night icon. Any other suffix, or an empty icon string, throws.
                conditionId == 800 -> when (condition.icon.last()) {
                    'd' -> R.drawable.ic_weather_clear
                    'n' -> R.drawable.ic_weather_clear_night
                    else -> throw SwitchCaseException("Invalid icon type ${condition.icon}")
                }
                conditionId == 801 -> when (condition.icon.last()) {
                    'd' -> R.drawable.ic_weather_few_clouds
                    'n' -> R.drawable.ic_weather_few_clouds_night
                    else -> throw SwitchCaseException("Invalid icon type ${condition.icon}")
                }
                conditionId in SCATTERED_CLOUD_IDS -> when (condition.icon.last()) {
                    'd' -> R.drawable.ic_weather_broken_clouds
                    'n' -> R.drawable.ic_weather_broken_clouds_night
                    else -> throw SwitchCaseException("Invalid icon type ${condition.icon}")
                }
                // 804..809 reach this branch, since 801..803 were handled above.
                conditionId in CLOUDS_RANGE -> R.drawable.ic_weather_cloudy
                else -> throw SwitchCaseException("Unhandled weather ${condition.id} with icon ${condition.icon}")
            }
        }

        /**
         * Unlike getIconResource, this ignores the icon suffix, and the light, moderate and heavy
         * rain ids all share level 2. Ids outside every branch, such as 900, throw
         * SwitchCaseException here too.
         */
        @Suppress("MagicNumber")
        fun getIconLevel(condition: WeatherCondition): Int {
            val conditionId = condition.id
            return when {
                conditionId in SUCCESS_RANGE -> 5
                conditionId in DRIZZLE_RANGE -> 2
                conditionId == 511 -> 3
                conditionId in RAIN_RANGE -> 2
                conditionId in SLEET_RANGE -> 4
                conditionId in SNOW_RANGE -> 3
                conditionId in ATMOSPHERE_RANGE -> 1
                conditionId == 800 -> 1
                conditionId in CLOUDS_RANGE -> 1
                else -> throw SwitchCaseException("Unhandled weather ${condition.id} with icon ${condition.icon}")
            }
        }
    }
}
