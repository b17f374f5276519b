/*
 * Fills a pop-up preference screen with the pro-benefit title and the benefit items from the
 * listener's icon pack manager. It then adds a "use free version" button whose action receives
 * this prompt.
 */
package app.launcher;

import dralalio.launcher.R;

public final class ProBenefitPrompt extends LambdaBase implements Callback {
	public final OnboardingScope scope;
	public final LauncherReceiverSetup listener;

	public ProBenefitPrompt(OnboardingScope onboardingScope, LauncherReceiverSetup launcherReceiverSetup) {
		super(1);
		this.scope = onboardingScope;
		this.listener = launcherReceiverSetup;
	}

	@Override
	public Object invoke(Object obj) {
		PreferenceDsl.PreferenceScreen builder = (PreferenceDsl.PreferenceScreen) obj;
		builder.setTitle(R.string.pop_up_pro_benefit_title);
		this.listener.iconPackManager.addBenefitItems(builder);
		PreferenceDsl.PreferenceScreen.addButtonFromRes(builder, R.string.pop_up_button_use_free_version, 0, new UseFreeVersionAction(this), 2, (Object) null);
		return Unit.INSTANCE;
	}
}
