/*
 * Configures the analytics consent dialog: given the dialog builder, it sets the text and two
 * buttons whose labels depend on whether collection is on at that moment. The positive button
 * always turns collection on and the neutral button always turns it off. Each button uses a small
 * listener that keeps a reference to this configurer to reach the shared analytics object, then
 * marks the dialog to close when clicked.
 */
package app.launcher;

import dralalio.launcher.R;

import kotlin.jvm.functions.Function2;

public final class AnalyticsDialogConfigurer extends LambdaBase implements Callback {
    public final Analytics analytics;
    public final String message;

    public AnalyticsDialogConfigurer(Analytics analytics, String message) {
        super(1);
        this.analytics = analytics;
        this.message = message;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be an AlertDialogModel.Builder; any other type fails this cast.
        AlertDialogModel.Builder receiver = (AlertDialogModel.Builder) o;
        receiver.setCancelText(R.string.pref_analytics);
        receiver.message = message;
        receiver.checked = false;

        // Labels are chosen once, here: with collection on, the buttons read keep enabled and
        // disable; with it off, they read enable and keep disabled.
        AlertDialogModel.Builder.setPositiveButton$default(receiver,
                analytics.isAnalyticsEnabled() ? R.string.button_keep_enabled : R.string.button_enable,
                0, 0, new EnableListener(this), 6);
        receiver.setNeutralButton(analytics.isAnalyticsEnabled() ? R.string.button_disable : R.string.button_keep_disabled,
                new DisableListener(this));
        return Unit.INSTANCE;
    }

    /** The positive button: collection turned on, or kept on. */
    public static final class EnableListener extends LambdaBase implements Function2 {
        public final AnalyticsDialogConfigurer configurer;

        public EnableListener(AnalyticsDialogConfigurer configurer) {
            super(2);
            this.configurer = configurer;
        }

        @Override
        public Object invoke(Object owner, Object view) {
            // The new state is written before the dismiss flag is set; the owner passed in must be
            // an AnimationOwner or the cast fails.
            configurer.analytics.setAnalyticsEnabled(true);
            ((AnimationOwner) owner).setDismissOnClick(true);
            return Unit.INSTANCE;
        }
    }

    /** The neutral button: collection turned off, or kept off. */
    public static final class DisableListener extends LambdaBase implements Function2 {
        public final AnalyticsDialogConfigurer configurer;

        public DisableListener(AnalyticsDialogConfigurer configurer) {
            super(2);
            this.configurer = configurer;
        }

        @Override
        public Object invoke(Object owner, Object view) {
            configurer.analytics.setAnalyticsEnabled(false);
            ((AnimationOwner) owner).setDismissOnClick(true);
            return Unit.INSTANCE;
        }
    }
}
