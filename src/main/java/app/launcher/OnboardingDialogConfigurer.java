/*
 * Fills in the notification onboarding dialog builder that it receives: its texts, message,
 * content layout and the button listeners. Each listener is handed this configurer, so the
 * callbacks reach the helper's context and settings. The neutral button's label depends on
 * notification read access and the dots setting. As a one-argument Kotlin lambda, it returns Unit.
 */
package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OnboardingDialogConfigurer extends Lambda implements Function1 {
    public final NotificationAccessHelper helper;

    public OnboardingDialogConfigurer(NotificationAccessHelper helper) {
        super(1);
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) obj;
        builder.setCancelText(R.string.notification_onboarding_title);
        builder.message = ErrorReporter.buildMessage(this.helper.context, R.string.concatenation_space, R.string.notification_onboarding_message, R.string.notification_access_note, null, null, 24);
        builder.checked = false;
        builder.themeRes = R.layout.dialog_content_homescreen_notifications;
        builder.neutralListener = new NeutralListener(this);
        NotificationDotsController notificationSettings = this.helper.settings;
        // Neutral button label: without read access it asks for notification access; with access
        // it shows keep-enabled when dots are on, else enable.
        boolean dotsEnabled = notificationSettings.getDotsEnabled();
        // the last argument marks which parameters take their default values
        AlertDialogModel.Builder.setNeutralButton(builder, notificationSettings.canReadNotifications() ? dotsEnabled ? R.string.button_keep_enabled : R.string.button_enable : R.string.notification_onboarding_button_allow_notification_access, 0, 0, new PositiveListener(this), 6);
        // This reuses the dots flag read above, so the button label and the dismiss setup come
        // from the same settings read.
        builder.setDismissButton(dotsEnabled, new DialogClosedListener(this));
        return Unit.INSTANCE;
    }
}
