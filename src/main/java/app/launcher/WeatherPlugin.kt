/*
 * Keeps a weather forecast for the glance area and decides when to fetch a new one. On
 * construction a coroutine loads a cached forecast file no older than 12 hours, applies it, then
 * subscribes to clock ticks, preference changes and the location prompt before making a first
 * refresh check. Clock ticks and preference changes feed maybeRefresh, which starts at most one
 * active fetch job; fetchWeatherData resolves a location and a language and asks WeatherRepository
 * for data. Each result goes through updateWeatherData, which sets hourlyTimeline, schedules
 * nextUpdateTime and pushes a fresh summary to GlanceInfoManager and the callback.
 */
package app.launcher

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.MinutelyWeatherDataPoint
import dralalio.launcher.backend.model.common.WeatherForecast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps the weather shown in the glance area up to date: loads the cached forecast,
 * fetches new data when an update is due and follows changes of the location and the
 * related preferences.
 *
 * @param glanceInfoManager Manager of the glance widget data
 * @param appComponents Interface to various app components
 */
class WeatherPlugin(val glanceInfoManager: GlanceInfoManager,
                    val appComponents: LauncherReceiverSetup)
        : SuggestionsChangeListener, OnSharedPreferenceChangeListener, ClockFormatter.TimeListener {

    /** Listener that is told when the weather data changes. */
    interface Callback {
        /** Called when a new weather timeline is loaded. */
        fun onUpdate()
    }

    /**
     * Taken from appComponents in init and used for the cache directory and for system services.
     */
    public val context: Context
    val weatherData: WeatherRepository
    /**
     * The running fetch started by refreshWeather; it is replaced, and the old one cancelled, on
     * each new fetch.
     */
    var updateJob: Job?

    var hourlyTimeline: HourlyTimeline? = null
    /**
     * The point the last fetch was made for. The location preference handler compares it with the
     * saved location to ignore changes that match it.
     */
    var geoPoint: GeoPoint? = null
    /**
     * Summary of hourlyTimeline at some instant. maybeRefresh recomputes it once the clock passes
     * its timestamp.
     */
    var currentSummary: CurrentSummary?
    var nextUpdateTime: Long

    /**
     * Set from outside; it is null until then, so updateWeatherData may run with nobody notified.
     */
    public var callback: Callback?

    init {
        context = appComponents.context
        weatherData = appComponents.weatherRepository
        currentSummary = null
        // Zero puts the first deadline in the past, so the first maybeRefresh always passes its
        // time check.
        nextUpdateTime = 0
        updateJob = null
        callback = null
        appComponents.launch {
            val cachedTimeline: HourlyTimeline? = withContext(Dispatchers.IO) {
                // The cache file is read only here; its last-modified time serves as the
                // forecast's timestamp.
                val file: File = File(context.cacheDir, "weather2")
                if (!file.exists()) {
                    null
                } else {
                    val timestamp: Long = file.lastModified()
                    // Files older than 12 hours (60 * 12 * 60 * 1000 ms) are deleted and ignored.
                    // A 13-hour-old file gives null, and the first refresh then fetches fresh
                    // data.
                    if (System.currentTimeMillis() > timestamp + 60 * 12 * 60 * 1000) {
                        file.delete()
                        null
                    } else {
                        try {
                            file.bufferedReader().use { reader ->
                                parseWeather(reader.readText(), timestamp)
                            }
                        } catch (e: Exception) {
                            // A read failure leaves the plugin with no cached data instead of
                            // failing the startup coroutine.
                            logException(e)
                            null
                        }
                    }
                }
            }
            if (cachedTimeline != null) {
                updateWeatherData(cachedTimeline)
            }
            // Listeners are registered only after the cached timeline is applied, so the first
            // clock tick or preference change already sees it.
            appComponents.clockFormatter.addTimeListener(this@WeatherPlugin)
            appComponents.preferences.registerOnSharedPreferenceChangeListener(this@WeatherPlugin)
            registerListener()
            maybeRefresh(System.currentTimeMillis(), false)
        }
    }

    /**
     * Decodes a JSON forecast with the app's Json instance and wraps it with its timestamp and the
     * current unit setting; any decode or construction error is logged and gives null.
     */
    fun parseWeather(str: String, timestamp: Long): HourlyTimeline? {
        var timeline: HourlyTimeline?
        try {
            val weatherResponse: WeatherForecast = appComponents.json.decodeFromString(WeatherForecast.serializer(), str)
            timeline = HourlyTimeline(weatherResponse, timestamp, weatherData.usesMetricUnits())
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            timeline = null
        }
        return timeline
    }

    /**
     * Returns a new location only when the saved one is stale and the device is at least 50 km
     * away; in every other case it returns null and the caller keeps lastLocation.
     */
    suspend fun fetchLocation(lastLocation: GeoPoint): Location? {
        val timeMillis: Long = System.currentTimeMillis()
        // A stored timestamp that lies in the future is treated as 0, as if no location had ever
        // been saved.
        val lastUpdateTime: Long = weatherData.dependencies.preferences
                .getLong("dralalio.launcher.key.WEATHER_LOCATION_TIMESTAMP", 0L)
                .takeIf { it < timeMillis } ?: 0L
        val timeDiff: Long = timeMillis - lastUpdateTime
        // Checks are spaced at least 2 hours apart. A timestamp saved 90 minutes ago returns at
        // once without asking the location provider.
        if (timeDiff < 2 * 60 * 60 * 1000) {
            return null
        }
        // Less than a day since the last save selects the low-power request in
        // fetchCurrentLocation; older timestamps use balanced accuracy.
        val updateGps: Boolean = timeDiff < 24 * 60 * 60 * 1000
        var location: Location? = fetchCurrentLocation(context, updateGps)
        if (location == null) {
            // With no fix for over 14 days the saved location is dropped, but not while power
            // saving, where fixes are skipped on purpose. A timestamp of 0 means nothing was
            // saved, so nothing is cleared.
            if (timeDiff > 14 * 24 * 60 * 60 * 1000 && lastUpdateTime != 0L) {
                val powerManager: PowerManager? = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                if (powerManager == null || !powerManager.isPowerSaveMode) {
                    weatherData.clearLocation()
                }
            }
            return null
        } else if (location.time < lastUpdateTime) {
            return null
        }

        // a position within 50 km of the last one only refreshes the timestamp
        val results = FloatArray(1)
        Location.distanceBetween(lastLocation.latitude.toDouble(), lastLocation.longitude.toDouble(),
                                 location.latitude, location.longitude, results)
        // A fix 30 km from lastLocation only moves the timestamp to now, so the next check waits
        // another 2 hours; at 60 km the location is returned.
        if (results[0] < 50000) {
            appComponents.preferences.edit()
                    .putLong("dralalio.launcher.key.WEATHER_LOCATION_TIMESTAMP", timeMillis)
                    .apply()
            return null
        }
        return location
    }

    override fun onTimeChanged(time: Long) {
        maybeRefresh(time, false)
    }

    /**
     * Waits for app initialization, then fetches on the IO dispatcher. Without network the saved
     * point is reused, but the repository call is still made.
     */
    suspend fun fetchWeatherData(lastLocation: GeoPoint): HourlyTimeline? {
        appComponents.initialization.await()
        var location: Location? = null
        if (appComponents.networkState.isNetworkAvailable()) {
            location = fetchLocation(lastLocation)
        }
        var newLocation: GeoPoint
        if (location != null) {
            newLocation = GeoPoint(location.latitude.toFloat(),
                                   location.longitude.toFloat())
        } else {
            newLocation = lastLocation
        }
        // The language is resolved once and stored; later calls read the stored value.
        var language: String? = weatherData.dependencies.preferences
                .getString("dralalio.launcher.key.WEATHER_LANGUAGE", null)
        if (language == null) {
            val locales: List<Locale>
            val configuration: Configuration = weatherData.dependencies.context.resources.configuration
            if (FeatureFlags.localeTags) {
                locales = ErrorLogger.localeListToList(configuration.locales)
            } else {
                @Suppress("DEPRECATION")
                locales = listOf(configuration.locale)
            }
            // Locales are tried in the user's order, and the first entry of LANGUAGES matching
            // either the bare language or language_country wins. zh_CN matches "zh_cn". pt_BR
            // matches "pt", because "pt" appears before "pt_br" and equals the bare language.
            for (locale: Locale in locales) {
                language = LANGUAGES.firstOrNull { it == locale.language ||
                                                   it == locale.language + '_' + locale.country.lowercase(Locale.ROOT) }
                if (language != null) {
                    break
                }
            }
            if (language == null) {
                language = "en"
            }
            // Storing the language fires onSharedPreferenceChanged, but that handler reloads only
            // when the value is null.
            weatherData.dependencies.preferences.edit()
                    .putString("dralalio.launcher.key.WEATHER_LANGUAGE", language)
                    .apply()
        }
        val timeline: HourlyTimeline? = withContext(Dispatchers.IO) {
            weatherData.fetchWeatherData(newLocation, language)
        }
        // geoPoint is set before updateLocation. If that call changes the saved location, the
        // preference handler then finds it equal to geoPoint and does not reload.
        geoPoint = newLocation
        if (location != null) {
            weatherData.updateLocation(location)
        }
        return timeline
    }

    public fun registerListener() {
        // Registers this object as the provider of the ENTER_LOCATION prompt, answered by
        // isAvailable and createSettingsItem.
        appComponents.prompts.register(PromptType.ENTER_LOCATION, this)
    }

    fun reloadWeather() {
        // Clearing the timeline also sets nextUpdateTime to now, so the next maybeRefresh fetches.
        updateWeatherData(null)
        appComponents.launch {
            weatherData.clearCache()
        }
    }

    /**
     * Without network nothing happens. Without a saved location the location prompt is registered
     * instead of fetching.
     */
    fun refreshWeather() {
        if (appComponents.networkState.isNetworkAvailable()) {
            val point: GeoPoint? = weatherData.getSavedLocation()
            if (point == null) {
                registerListener()
            } else {
                if (updateJob != null) {
                    // Any fetch still running is cancelled so a late result cannot overwrite the
                    // newer one.
                    updateJob!!.cancel()
                }
                updateJob = appComponents.launch {
                    updateWeatherData(fetchWeatherData(point))
                }
            }
        }
    }

    fun setWeatherInfo(info: CurrentSummary?) {
        currentSummary = info
        glanceInfoManager.notifyListeners()
    }

    /**
     * Stores the timeline, sets the next refresh deadline, and publishes the summary for the
     * current time.
     */
    fun updateWeatherData(timeline: HourlyTimeline?) {
        this.hourlyTimeline = timeline
        val currentTime: Long = System.currentTimeMillis()
        if (timeline != null) {
            // refresh sooner while only part of the minutely forecast has precipitation
            val lastHours: List<MinutelyWeatherDataPoint> = timeline.forecast.minutely
            // Share of minutely points with at least 0.1 precipitation. For 60 points with 30 wet
            // the share is 0.5, so the next update is 15 minutes after the forecast's timestamp
            // instead of 60. An empty list gives NaN, but the isNotEmpty test keeps the hourly
            // interval.
            val avgPrecip: Double = lastHours.count {
                                                    it.precipitation >= 0.1f
                                                }.toDouble() / lastHours.size
            this.nextUpdateTime = timeline.timestampMillis +
                                    if (lastHours.isNotEmpty() && avgPrecip in 0.1..0.9)
                                        15 * 60 * 1000
                                    else
                                        60 * 60 * 1000
        } else {
            // Without a timeline the deadline is now, so the next check refreshes.
            this.nextUpdateTime = currentTime
        }
        setWeatherInfo(hourlyTimeline?.summarizeAt(currentTime))
        callback?.onUpdate()
    }

    /**
     * force skips the deadline only when a timeline exists and is more than 15 minutes old. With a
     * 10-minute-old timeline and the deadline not reached, a forced call still returns.
     */
    public fun maybeRefresh(time: Long, force: Boolean) {
        if (currentSummary != null && time > currentSummary!!.timestamp) {
            setWeatherInfo(hourlyTimeline?.summarizeAt(time))
        }
        if (time < nextUpdateTime && (!force || hourlyTimeline == null || time <= hourlyTimeline!!.timestampMillis + 15 * 60 * 1000)) {
            return
        }
        // A new fetch starts only when none is active.
        if (updateJob == null || !updateJob!!.isActive) {
            refreshWeather()
        }
    }

    @Override
    public override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == null) {
            return
        }
        when (key) {
            "dralalio.launcher.key.USE_METRIC_UNITS" -> {
                // With no timeline loaded a units change has nothing to redo.
                val ht: HourlyTimeline = hourlyTimeline ?: return
                ht.apparent = weatherData.usesMetricUnits()
                setWeatherInfo(ht.summarizeAt(System.currentTimeMillis()))
            }
            "dralalio.launcher.key.WEATHER_LOCATION_LONG" -> {
                // Ignores writes that match the point the current data was fetched for.
                if (weatherData.getSavedLocation() == geoPoint) {
                    return
                }
                reloadWeather()
                registerListener()
                // the new place is fetched at once rather than at the next tick of the clock
                maybeRefresh(System.currentTimeMillis(), false)
            }
            "dralalio.launcher.key.WEATHER_LANGUAGE" -> {
                // Only removal of the stored language triggers a reload; the next fetch then
                // resolves the language again.
                if (weatherData.dependencies.preferences
                                .getString("dralalio.launcher.key.WEATHER_LANGUAGE", null) == null) {
                    reloadWeather()
                }
            }
        }
    }

    public override fun createSettingsItem(type: PromptType, listener: ItemViewHolder.CardActionHandler): ItemViewHolder {
        // Only the ENTER_LOCATION prompt is supported; any other type throws
        // IllegalArgumentException.
        require(type == PromptType.ENTER_LOCATION)
        return ItemViewHolder(listener, R.string.weather_enter_location,
                              iconId = R.drawable.ic_location_on_24dp,
                              onClick = { _, view -> LaunchAction.show(weatherData, view) },
                              postActions = { view -> view.refresh() })
    }

    public override fun isAvailable(type: PromptType): Boolean {
        require(type == PromptType.ENTER_LOCATION)
        // The prompt is offered only while weather is enabled and no location is saved.
        return !(!weatherData.isWeatherEnabled()
                || weatherData.getSavedLocation() != null)
    }

    /**
     * Returns null unless location is enabled, fine-location permission is granted and Google Play
     * services is available. A cached last fix is preferred; a new fix is requested only outside
     * power-save mode.
     */
    suspend fun fetchCurrentLocation(context: Context, updateGps: Boolean): Location? {
        val client: FusedLocationProviderClient? = withContext(Dispatchers.IO) {
            val enabled: Boolean
            if (FeatureFlags.locationEnabledSupported) {
                val providerManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                enabled = providerManager?.isLocationEnabled() ?: false
            } else {
                // Older releases read LOCATION_MODE; anything other than off counts as enabled.
                enabled = @Suppress("DEPRECATION")
                            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE,
                                                   Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
            }
            if (!enabled) {
                return@withContext null
            }

            val permissions: PermissionRequester = appComponents.permissionRequester
            if (!permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                return@withContext null
            }
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                return@withContext null
            }
            LocationServices.getFusedLocationProviderClient(context)
        }
        if (client == null) {
            return null
        }

        // Task callbacks resume the coroutine; failures and a SecurityException both give null.
        val lastLocation: Location? = suspendCancellableCoroutine { cont ->
            try {
                client.lastLocation
                        .addOnSuccessListener { location -> cont.resume(location) }
                        .addOnFailureListener { cont.resume(null) }
            } catch (e: SecurityException) {
                cont.resume(null)
            }
        }
        if (lastLocation != null) {
            return lastLocation
        }
        val powerManager: PowerManager? = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null && powerManager.isPowerSaveMode) {
            return null
        }

        val req: LocationRequest = LocationRequest.create()
        // updateGps true picks PRIORITY_LOW_POWER, false PRIORITY_BALANCED_POWER_ACCURACY.
        req.priority = if (updateGps) LocationRequest.PRIORITY_LOW_POWER else LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // A single fix is requested. It expires after 8 s, and withTimeoutOrNull uses the same limit
        // so the coroutine cannot hang past it.
        req.numUpdates = 1
        val timeout: Long = 8000
        req.setExpirationDuration(timeout)

        return withTimeoutOrNull(timeout) {
            client.lastLocation(req)
        }
    }

    public companion object {
        /**
         * Language codes sent with the forecast request. Order matters, because fetchWeatherData
         * takes the first match.
         */
        private val LANGUAGES = arrayOf("af", // Afrikaans
                                        "al", // Albanian
                                        "ar", // Arabic
                                        "az", // Azerbaijani
                                        "bg", // Bulgarian
                                        "ca", // Catalan
                                        "cz", // Czech
                                        "da", // Danish
                                        "de" /* German */, "el" /* Greek */, "en" /* English */,
                                        "es" /* Spanish */, "eu" /* Basque */, "fa" /* Persian (Farsi) */,
                                        "fi" /* Finnish */, "fr" /* French */, "gl" /* Galician */,
                                        "he" /* Hebrew (modern) */, "hi" /* Hindi */,
                                        "hr" /* Croatian */, "hu" /* Hungarian */, "id" /* Indonesian */,
                                        "it" /* Italian */, "ja" /* Japanese */, "kr" /* Korean */,
                                        "la" /* Latvian */, "lt" /* Lithuanian */, "mk" /* Macedonian */,
                                        "no" /* Norwegian */, "nl" /* Dutch */, "pl" /* Polish */,
                                        "pt" /* Portuguese */, "pt_br" /* Português Brasil */, "ro" /* Romanian */,
                                        "ru" /* Russian */, "se" /* Swedish */, "sk" /* Slovak */,
                                        "sl" /* Slovenian */, "sp" /* Spanish */, "sr" /* Serbian */,
                                        "sv" /* Swedish */, "th" /* Thai */, "tr" /* Turkish */,
                                        "ua" /* Ukrainian */, "uk" /* Ukrainian */, "vi" /* Vietnamese */,
                                        "zh_cn" /* Chinese Simplified */, "zh_tw" /* Chinese Traditional */,
                                        "zu" /* Zulu */)
    }
}
