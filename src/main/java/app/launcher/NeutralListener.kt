/*
 * Binds the content of the notification onboarding dialog when the dialog calls it with its view.
 * It launches on the main dispatcher in the helper owner's scope and hands the preview views to
 * bindNotificationPreview. OnboardingNotificationPeekBinding bundles the root, the owner and the
 * context for that call, and concatWithDot joins two texts through a format resource.
 */
package app.launcher

import android.content.Context
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.Unit

/** The preview's source: the onboarding dialog's content binder, whose helper finds the app to show. */
typealias NotificationDataSource = NeutralListener

/**
 * Fills the content of the notification onboarding dialog: a notification preview of the first
 * installed messaging app, animated in by [bindNotificationPreview].
 */
class NeutralListener(@JvmField val access: OnboardingDialogConfigurer) : (View) -> Unit {
    override fun invoke(view: View) {
        // The view passed in must be a ViewGroup; anything else throws ClassCastException.
        val root = view as ViewGroup
        val helper = access.helper
        // The binding runs as a coroutine in the owner's scope, so invoke returns at once.
        helper.owner.launch(Dispatchers.Main) {
            // The views are found by id under root on every call, so a reused view is bound
            // afresh.
            bindNotificationPreview(
                this@NeutralListener,
                OnboardingNotificationPeekBinding(root, helper.owner, root.context),
                root.findViewById(R.id.icon_image_view),
                root.findViewById(R.id.header_text_view),
                root.findViewById(R.id.notification_preview_wrapper),
                root.findViewById(R.id.notification_preview_subtext),
                root.findViewById(R.id.notification_preview_separator)
            )
        }
    }
}

/** The views and services of the dialog's preview: its root, the components (app items) and its context. */
class OnboardingNotificationPeekBinding(
    @JvmField val rootView: ViewGroup,
    @JvmField val group: AppDependencies,
    @JvmField val activity: Context,
)

/** Two texts (each given, else its resource) joined by the format [formatRes], e.g. "a · b". */
fun Context.concatWithDot(
    formatRes: Int,
    firstRes: Int = 0,
    secondRes: Int = 0,
    firstText: CharSequence? = null,
    secondText: CharSequence? = null,
): String = StringResources.concat(this, formatRes, firstRes, secondRes, firstText, secondText, 0)
