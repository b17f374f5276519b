/*
 * Kotlin two-argument function whose invoke casts its arguments to AnimationOwner and View,
 * ignores both, and starts a weather check with the wrapped LaunchAction's repository and activity
 * reference.
 */
package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class ViewAction2 extends LambdaBase implements Function2 {
    public final LaunchAction action;

    public ViewAction2(LaunchAction launchAction) {
        super(2);
        action = launchAction;
    }

    @Override
    public Object invoke(Object ownerArg, Object viewArg) {
        AnimationOwner taskOwner = (AnimationOwner) ownerArg;
        View view = (View) viewArg;
        LaunchAction launch = action;
        WeatherRepository.launchWeatherCheck(launch.repository, launch.activityRef, false);
        return Unit.INSTANCE;
    }
}
