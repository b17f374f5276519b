package app.launcher

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import dralalio.launcher.core.LauncherApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends events to Firebase Analytics, switches Analytics and Crashlytics collection to follow a
 * stored preference, and records each item open as a row in the usage database.
 */
class Analytics(
    context: Context,
    private val preferences: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    var lastEventTime = 0L

    init {
        // Registration happens during construction, and SharedPreferences holds its listeners
        // weakly, so this instance must stay referenced elsewhere to keep receiving changes.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    fun isAnalyticsEnabled(): Boolean {
        // A missing key reads as true, so collection counts as on until false is stored.
        return preferences.getBoolean("dralalio.launcher.key.ANALYTICS", true)
    }

    fun setAnalyticsEnabled(enabled: Boolean) {
        // The disabled event is logged before false is written and the enabled event after true is
        // written, so each is logged while the stored flag reads true; an unchanged false logs
        // nothing.
        if (isAnalyticsEnabled() != enabled) {
            if (!enabled) {
                logSimpleEvent("analytics_disabled")
            }

            preferences.edit().putBoolean("dralalio.launcher.key.ANALYTICS", enabled).apply()

            if (enabled) {
                logSimpleEvent("analytics_enabled")
            }
        } else if (enabled) {
            logSimpleEvent("analytics_keep_enabled")
        }
    }

    suspend fun fetchInstanceId(): String {
        // Suspends the caller while the instance ID is read on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            firebaseAnalytics.firebaseInstanceId
        }
    }

    @JvmOverloads
    fun logSimpleEvent(name: String, bundle: Bundle = Bundle()) {
        logEvent(name, bundle)
    }

    fun logOpenItem(launcher: LauncherReceiverSetup, item: LauncherItem, viewHolder: ClickSource?) {
        val now = System.currentTimeMillis()

        val iconPackEnabled = launcher.iconPackManager.hasActivePrompt()
        // at most one open event per item every 30 minutes
        val shouldSend = now >= item.lastUpdated
        if (shouldSend) {
            item.lastUpdated = now + 1_800_000L
            // The item-type event is only logged while an item pop-up is showing.
            if (iconPackEnabled) {
                logEvent("open_action_item", Bundle().apply {
                    putInt("info_type", item.key.type)
                })
            }

            val bundle = Bundle()

            // Outside the home screen only the mode decides; on home, HomeHsi kind codes 5 and 8
            // share one label, as do 6 and 10, and unlisted codes or other holder types give
            // home_misc.
            val location = when (launcher.profileManager.getMode()) {
                LauncherScreen.HOME -> {
                    when (viewHolder) {
                        is ItemViewHolder -> "home_tutorial"
                        // kind codes of the home screen items
                        is HomeHsi -> when (BitHelper.kind(viewHolder.kind())) {
                            2 -> "home_clock"
                            5 -> "home_media"
                            8 -> "home_media"
                            6 -> "home_warning"
                            10 -> "home_warning"
                            11 -> "home_prediction"

                            9 -> "home_favorite"
                            else -> "home_misc"
                        }
                        else -> "home_misc"
                    }
                }
                LauncherScreen.ALL -> "all"
                LauncherScreen.BLACKLIST -> "blacklist"
                LauncherScreen.SEARCH -> "search"
                else -> "unknown"
            }
            bundle.putString("location", location)

            logEvent("open_item", bundle)
        }

        // The usage row is written on every call, throttled or not, on the IO dispatcher within
        // the launcher's coroutine scope; any exception from insert is caught and dropped.
        launcher.launch {
            withContext(Dispatchers.IO) {
                val usageEvent = UsageEvent(
                    now,
                    launcher.clockFormatter.timeZoneOffset,
                    0,
                    item.key,
                    1L
                )

                try {
                    launcher.database.usageDao().insert(usageEvent)
                } catch (e: Exception) {}
            }
        }
    }

    fun logEvent(name: String, bundle: Bundle? = null) {
        // Every event in this class passes through here, so the testing flag silences all Firebase
        // logging.
        if (!LauncherApplication.testing) {
            firebaseAnalytics.logEvent(name, bundle)
        }
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.ANALYTICS" -> {
                // The flag is re-read from storage and the same value goes to both Analytics and
                // Crashlytics; other keys are ignored.
                val isAnalyticsEnabled = isAnalyticsEnabled()
                firebaseAnalytics.setAnalyticsCollectionEnabled(isAnalyticsEnabled)
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isAnalyticsEnabled)
            }
        }
    }

    companion object {
        /** The Java callers' form of [logSimpleEvent]: bit 2 of [mask] gives the bundle its default. */
        @JvmStatic
        fun logSimpleEvent(analytics: Analytics, name: String, bundle: Bundle?, mask: Int) {
            // For example mask 3 gives 3 and 2 = 2, so an empty Bundle replaces the one passed,
            // while mask 1 with a non-null bundle passes it through.
            analytics.logSimpleEvent(name, if (mask and 2 != 0 || bundle == null) Bundle() else bundle)
        }
    }
}
