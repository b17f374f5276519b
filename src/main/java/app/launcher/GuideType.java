package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * The left-alphabet guide of the onboarding cards: a dialog node resolved to the animated side
 * handles over the home screen.
 */
public final class GuideType extends LambdaBase<ActionContext<? extends BaseLauncherViewModel>> implements Function2<ResolverNode, DialogHost, ActionContext<? extends BaseLauncherViewModel>> {
    public static final GuideType INSTANCE = new GuideType();

    public GuideType() {
        super(2);
    }

    @Override
    public ActionContext<? extends BaseLauncherViewModel> invoke(ResolverNode node, DialogHost host) {
        return new AlphabetOnboardingDialog(host, node);
    }
}
