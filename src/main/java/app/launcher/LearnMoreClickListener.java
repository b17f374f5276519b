/*
 * Click handler for the changelog dialog: it reaches the Launcher through the stored action's host
 * app and asks the Launcher's weather component to show its info dialog.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The changelog dialog's "learn more": the new weather forecast it tells of opens. */
public final class LearnMoreClickListener extends LambdaBase<Unit> implements Function2<AnimationOwner, View, Unit> {
    public final ChangelogDialogAction action;

    public LearnMoreClickListener(ChangelogDialogAction action) {
        super(2);
        this.action = action;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        ((Launcher) action.host.app).weather.showWeatherInfoDialog();
        return Unit.INSTANCE;
    }
}
