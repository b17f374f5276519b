/*
 * Applied to an AlertDialogModel.Builder, it sets the pro-feature-discovered text and passes the
 * host view model's proManager with false. It then adds a cancel neutral button with no listener
 * and returns Unit.INSTANCE.
 */
package app.launcher;

/**
 * Configures the dialog shown when a pro feature is discovered.
 */
public final class ProFeatureAction extends LambdaBase implements Callback {
    public final AnalyticsHost analyticsHost;
    public ProFeatureAction(AnalyticsHost analyticsHost)
    {
        super(1);
        this.analyticsHost = analyticsHost;
    }

    @Override
    public Object invoke(Object arg0) {
        AlertDialogModel.Builder vo = (AlertDialogModel.Builder)arg0;
        {
            vo.setCancelText(dralalio.launcher.R.string.pro_feature_discovered);
            vo.setFromAlertHelper(this.analyticsHost.getViewModel().proManager, false);
            vo.setNeutralButton(dralalio.launcher.R.string.button_cancel, null);
        }
        return Unit.INSTANCE;
    }
}
