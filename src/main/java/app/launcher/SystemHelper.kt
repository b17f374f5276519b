package app.launcher

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.ui.FakeActivity
import dralalio.launcher.util.BRException

object SystemHelper {
    /**
     * Retry a suspend block with exponential backoff.
     *
     * @param times Maximum number of attempts (including the initial attempt).
     * @param initialDelay Initial delay in milliseconds before the first retry.
     * @param maxDelay Cap on the delay between retries.
     * @param shouldRetry Called with the caught exception; return `true` to retry,
     *   `false` to abort and return `null`.
     * @param block The operation to execute.
     * @return The successful result, or `null` if retrying is aborted or all attempts fail.
     */
    suspend fun <T> retryWithBackoff(
        times: Int,
        initialDelay: Long,
        maxDelay: Long,
        shouldRetry: (Exception) -> Boolean,
        block: suspend (attempt: Int) -> T,
    ): T? {
        var currentDelay = initialDelay
        var attempt = 0
        // Runs at most times - 1 attempts here; if times is 1 or less the loop is skipped and only
        // the final attempt below runs.
        while (attempt < times - 1) {
            try {
                return block(attempt)
            } catch (e: Exception) {
                if (!shouldRetry(e)) return null
                CoroutineUtils.delay(currentDelay)
                // Doubles the wait after each failure, capped by maxDelay; with initialDelay 500
                // and maxDelay 2000 the waits are 500, 1000, 2000, 2000.
                currentDelay = DelayMath.capDelay((currentDelay * 2.0).toLong(), maxDelay)
                attempt++
            }
        }
        // Final attempt: a failure is still passed to shouldRetry, but no further attempt follows.
        try {
            return block(times - 1)
        } catch (e: Exception) {
            // The result is ignored: abort and exhaustion both end in null, but the callback still
            // sees the last exception.
            shouldRetry(e)
            return null
        }
    }

    /**
     * Run a suspend block with exponential backoff, retrying only on [BRException].
     *
     * Other exceptions propagate immediately. A [BRException] thrown by the last
     * attempt is dropped.
     *
     * @param maxAttempts Maximum number of attempts (including the initial attempt).
     * @param initialDelay Initial delay in milliseconds before the first retry.
     * @param maxDelay Cap on the delay between retries.
     * @param block The operation to execute.
     */
    suspend fun <T> repeatWithBackoff(
        maxAttempts: Int = Int.MAX_VALUE,
        initialDelay: Long = 500L,
        maxDelay: Long = 64_000L,
        block: suspend (attemptNumber: Int) -> T,
    ) {
        var currentDelay = initialDelay
        var attempt = 0
        // With the default maxAttempts of Int.MAX_VALUE this keeps retrying for as long as block
        // throws BRException.
        while (attempt < maxAttempts - 1) {
            try {
                block(attempt)
                return
            } catch (e: BRException) {
                CoroutineUtils.delay(currentDelay)
                currentDelay = DelayMath.capDelay((currentDelay * 2.0).toLong(), maxDelay)
                attempt++
            }
        }
        try {
            block(maxAttempts - 1)
        } catch (e: BRException) {
            // Last attempt failed; give up silently.
        }
    }

    fun getSettingBoolean(
        contentResolver: ContentResolver,
        settingKey: String,
    ): Boolean? {
        return try {
            // Only a stored value of exactly 1 counts as true; any other integer reads as false.
            Settings.System.getInt(contentResolver, settingKey) == 1
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting yields null so callers can fall back to another setting or a
            // default.
            null
        }
    }

    /** Check if this app is configured as the default launcher. */
    fun isDefaultLauncher(context: Context): Boolean {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = packageManager.resolveActivity(intent, 0)
        try {
            return resolveInfo?.activityInfo != null &&
                StringUtils2.sameString(context.packageName, resolveInfo.activityInfo.packageName)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            // If the comparison throws, the error is reported and the app is treated as the
            // default launcher.
            return true
        }
    }

    /** Perform haptic feedback if system settings allow it. */
    fun performHapticFeedback(context: Context): Boolean {
        val cr = context.contentResolver

        // Check system-wide haptic/vibrate settings first
        val systemEnabled = getSettingBoolean(cr, "vibrate_on")

        val shouldGive =
            when {
                // A present vibrate_on setting takes precedence; the haptic feedback setting is
                // read only when it is absent, and vibration is allowed when both are absent.
                systemEnabled != null -> systemEnabled
                else -> getSettingBoolean(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED) ?: true
            }

        if (!shouldGive) return false

        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Returns false when no vibration happens, whether because of the settings or missing
        // hardware; true means a vibration was requested.
        if (!vibrator.hasVibrator()) return false

        when {
            FeatureFlags.hapticPredefined -> {
                vibrator.vibrate(
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK),
                )
            }
            FeatureFlags.hapticWaveform -> {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        longArrayOf(0, 10, 20, 30),
                        -1,
                    ),
                )
            }
            else -> {
                @Suppress("DEPRECATION")
                vibrator.vibrate(30)
            }
        }
        return true
    }

    /** Open Android's default Home Settings panel. */
    fun openHomeSettings(
        context: Context,
        from: View?,
    ) {
        // Open HOME_SETTINGS; if that fails, briefly enable FakeActivity and start the HOME intent instead.

        val intent =
            Intent(Settings.ACTION_HOME_SETTINGS).apply {
                ErrorReporter.prepareIntent(this)
                sourceBounds = from?.let { ErrorReporter.viewBounds(it) }
            }

        val options =
            ViewAnimations.FadeAnimator.sceneOptions(from)
                ?: ViewAnimations.FadeAnimator.defaultOptions(context)
        // Set only after startActivity returns, so any failure above sends control to the HOME
        // intent fallback.
        var success = false

        try {
            context.startActivity(intent, options)
            success = true
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ToastHelper.showToastWithException(context, R.string.error_unknown, context, 0, e, null)
        }

        try {
            if (!success) {
                val pm = context.packageManager
                val component = ComponentName(context, FakeActivity::class.java)
                // Enabling FakeActivity adds a second HOME handler, so the HOME intent can show a
                // chooser instead of going straight to the current launcher.
                pm.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
                context.startActivity(
                    Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
                // Returns FakeActivity to its manifest state right after the start call;
                // DONT_KILL_APP keeps this process alive across both changes.
                pm.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP,
                )
            }
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(context, R.string.error_unknown, context, 0)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            CrashReporter.report(e)
        }
    }

    /** The helper as callers name its one instance. */
    val instance: SystemHelper get() = this

    /** Opens the mail app to write feedback about the launcher (the first-start dialog's contact button). */
    fun showFeedback(context: Context, view: View) {
        val intent = Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.pref_contact_us))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
        }
    }
}
