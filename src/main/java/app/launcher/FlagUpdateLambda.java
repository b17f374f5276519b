/*
 * A callback taking a numeric flag. It widens the flag to a long, asks the OnboardingManager for
 * the matching prompt through promptForFlag, and passes that prompt and the manager to the
 * manager's controller before returning Unit.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public final class FlagUpdateLambda extends LambdaBase implements Function1 {
    public final OnboardingManager onboardingManager;

    public FlagUpdateLambda(OnboardingManager onboardingManager) {
        super(1);
        this.onboardingManager = onboardingManager;
    }

    @Override
    public Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        OnboardingManager onboardingManager = this.onboardingManager;
        onboardingManager.controller.handle(onboardingManager.promptForFlag(longValue), this.onboardingManager);
        return kotlin.Unit.INSTANCE;
    }
}
