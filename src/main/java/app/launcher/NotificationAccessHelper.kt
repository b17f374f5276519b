/*
 * Drives the notification-dots onboarding. showDialog opens a dialog whose confirm path,
 * onPositiveClick, turns dots on and, when notifications cannot yet be read, opens the system
 * notification-listener settings for NotificationListener, showing a toast if that fails.
 * findMessagingChats loads chat items off the main thread and picks one by a fixed package
 * priority.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationAccessHelper(
    @JvmField val settings: NotificationDotsController,
    @JvmField val owner: AppDependencies,
) {
    @JvmField val context: Context = owner.context

    fun showDialog() {
        owner.dialogManager.show(callback = OnboardingDialogConfigurer(this))
    }

    // Called by the dialog when the user confirms.
    fun onPositiveClick(commandResult: AnimationOwner, view: View?) {
        // Dots are switched on before the access check, so they stay on whether or not access is
        // then granted.
        settings.setDotsEnabled(owner, true)

        if (!settings.canReadNotifications()) {
            val component = ComponentName(context, NotificationListener::class.java)
            // With FeatureFlags.v25_4 set, the per-listener detail screen is opened; in every
            // other case the general listener list is opened.
            val action = if (FeatureFlags.v25_4) {
                Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS
            } else if (FeatureFlags.v21) {
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
            } else {
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
            }
            val intent = Intent(action)
            ErrorReporter.prepareIntent(intent)

            // The detail screen reads the flattened component from the standard extra; otherwise
            // ErrorReporter attaches it.
            if (FeatureFlags.v25_4) {
                intent.putExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME, component.flattenToString())
            } else {
                ErrorReporter.putComponentExtra(intent, component.flattenToString())
            }
            ErrorReporter.prepareIntent(intent)

            intent.sourceBounds = view?.let { ErrorReporter.getSourceBounds(it) }

            val bundle = ViewAnimations.FadeAnimator.bundleFor(view)
            // Falls back to default options when bundleFor gives null.
            val safeBundle = bundle ?: ViewAnimations.FadeAnimator.defaultOptions(context)

            // A missing settings screen gets its own message; any other failure is shown together
            // with the exception.
            try {
                context.startActivity(intent, safeBundle)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
            } catch (e: Exception) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
            }
        }

        // Logged on every confirm, whether or not settings were opened.
        owner.analytics.logSimpleEvent("notif_dialog_positive")
    }

    suspend fun findMessagingChats(notifier: ItemChangeNotifier): LauncherItem? {
        val messagingApps = arrayListOf(
            "org.telegram.messenger",
            "com.whatsapp",
            "com.discord",
            "com.tencent.mm",     // WeChat
            "com.tencent.mobileqq", // QQ
            "com.google.android.apps.messaging",   // Google Messages
            "com.samsung.android.messaging",       // Samsung Messages
            "com.android.mms",
            "com.facebook.mlite", // Messenger Lite
            "com.facebook.orca",  // Messenger
            "com.google.android.gm"               // Gmail
        )

        // Loading runs on the IO dispatcher; the rest of the method resumes in the caller's
        // context.
        val messagingChats = withContext(Dispatchers.IO) {
            notifier.loadMessagingChats()
        }

        var result: LauncherItem? = null
        // The outer loop over packages sets priority by list position, not chat order: if the
        // chats hold a Gmail item and a WhatsApp item, WhatsApp wins because it comes second in
        // the list while Gmail is last. No match leaves null.
        for (pkg in messagingApps) {
            val item = messagingChats.firstOrNull {
                StringUtils2.areEqual((it as AppInfoItem).container.packageName, pkg)
            }
            if (item != null) {
                result = item
                break
            }
        }

        return result
    }
}
