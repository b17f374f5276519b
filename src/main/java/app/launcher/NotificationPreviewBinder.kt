/*
 * Plays a two-stage notification preview: it shows the matched chat's icon and name, waits, fades
 * out the subtext wrapper, then retitles with the current time and reveals the subtext and
 * separator. Cancelling the coroutine during the delay skips every later step.
 */
package app.launcher

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import dralalio.launcher.R
import kotlinx.coroutines.delay

/**
 * Displays a notification preview for the message/contact combination
 */
suspend fun bindNotificationPreview(
    dataSource: NotificationDataSource,
    binding: OnboardingNotificationPeekBinding,
    bindingAvatar: ImageView,
    bindingTitle: TextView,
    bindingSubtextWrapper: ViewGroup,
    bindingSubtext: AppCompatTextView,
    bindingSeparator: View
) {
    val msgHelper = dataSource.access.helper
    val notifyItem = binding.group.notifier
    // With no matching chat, the function returns before any view changes.
    val findNotify = msgHelper.findMessagingChats(notifyItem) ?: return

    bindingAvatar.setImageDrawable(findNotify.resolveIcon())
    bindingTitle.text = findNotify.typeName

    // The 400 ms pause keeps the first title visible before the 300 ms fade.
    delay(400)

    FadeAnimator.fadeOut(bindingSubtextWrapper, 300L).awaitEnd()

    // The title, visibility and text changes after this animate on the root view.
    TransitionManager.beginDelayedTransition(binding.rootView)

    bindingTitle.text = binding.activity.concatWithDot(
        R.string.concatenation_dot,
        firstText = findNotify.typeName,
        secondText = SubtextInfo(binding.activity, System.currentTimeMillis()).toText()
    )

    bindingSubtext.visibility = View.VISIBLE
    bindingSeparator.visibility = View.VISIBLE

    bindingSubtext.text = binding.activity.concatWithDot(R.string.concatenation_dot, R.string.notification_onboarding_button_preview_sender, R.string.notification_onboarding_button_preview_message)
}
