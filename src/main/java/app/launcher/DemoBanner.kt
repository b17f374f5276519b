/*
 * Mirrors one int preference as a nullable property: read once at construction, with a stored 0
 * standing for no version, and written back only when update is called.
 */
package app.launcher

import android.content.SharedPreferences

/**
 * The Android version the home screen's demo banner shows ([androidVersion], none while null),
 * kept in the preferences by [update] (the toolbar's demo command switches it).
 */
class DemoBanner(private val prefs: SharedPreferences) {
    /**
     * 0 maps to null, so 0 can never be held as a version; later changes to the preference are not
     * picked up.
     */
    var androidVersion: Int? = prefs.getInt(KEY_VERSION, 0).takeIf { it != 0 }

    fun update() {
        val version = androidVersion
        // A null version removes the key rather than storing 0; apply writes asynchronously.
        prefs.edit().apply { if (version == null) remove(KEY_VERSION) else putInt(KEY_VERSION, version) }.apply()
    }

    companion object {
        const val KEY_VERSION = "dralalio.launcher.key.DEMO_ANDROID_VERSION"
    }
}
