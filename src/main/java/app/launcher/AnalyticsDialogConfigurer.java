package app.launcher;

import dralalio.launcher.R;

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
        // This is called with the dialog builder as the receiver and returns Unit.
        AlertDialogModel.Builder receiver = (AlertDialogModel.Builder) o;
        receiver.setCancelText(R.string.pref_analytics);
        receiver.message = message;
        receiver.checkboxChecked = false;

        // The button labels depend on the current state. Positive reads "keep enabled" when
        // analytics is on and "enable" when it is off. Neutral reads "disable" or "keep disabled".
        AlertDialogModel.Builder.setPositiveButton$default(receiver,
                analytics.isAnalyticsEnabled() ? R.string.button_keep_enabled : R.string.button_enable,
                0, 0, new EnableListener(this), 6);
        receiver.setNeutralButton(analytics.isAnalyticsEnabled() ? R.string.button_disable : R.string.button_keep_disabled,
                new DisableListener(this));
        return Unit.INSTANCE;
    }
}
