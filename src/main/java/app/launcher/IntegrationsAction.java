/*
 * A one-argument function called with the preference screen: it sets the title, reads once whether
 * the integration is enabled, and adds a single row for it.
 */
package app.launcher;

import dralalio.launcher.R;

import kotlin.jvm.functions.Function2;

/**
 * The app integrations sheet of the features settings: a row for each integration the launcher
 * has (the search shortcuts one), its state as the summary; a tap opens that integration's dialog.
 */
public final class IntegrationsAction extends LambdaBase implements OneArgFunction {
    public final PrefsDialogHelper helper;

    public IntegrationsAction(PrefsDialogHelper helper) {
        super(1);
        this.helper = helper;
    }

    @Override
    public Object invoke(Object arg) {
        PreferenceDsl.PreferenceScreen screen = (PreferenceDsl.PreferenceScreen) arg;
        screen.setTitle(R.string.pref_app_integrations);
        final SesameIntegration sesame = helper.context.fusedBatteryProvider;
        // The summary is chosen when the sheet is built, so it does not follow changes while the
        // sheet stays open.
        final int state = sesame.isIntegrationEnabled() ? R.string.state_enabled : R.string.state_disabled;
        // Mask 20: the title and the summary are read from their resources.
        PreferenceDsl.PreferenceScreen.addPlainItem(screen, "KEY_SESAME_INTEGRATION", R.string.pref_sesame_integration, null,
                state, null, null, (Function2<Object, Object, Object>) (view, checked) -> {
                    // The click arguments are ignored; every tap opens the dialog the same way.
                    sesame.showIntegrationDialog(true, null);
                    return Unit.INSTANCE;
                }, false, 20, null);
        // Returns Unit, as Kotlin callers of a function type expect.
        return Unit.INSTANCE;
    }
}
