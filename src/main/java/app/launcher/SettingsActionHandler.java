package app.launcher;

import android.view.View;

/**
 * Click handler that hands the job's source to the settings source's action.
 */
public final class SettingsActionHandler extends LambdaBase implements BinaryFunction {
    @Override
    public Object invoke(Object first, Object second) {
        // Both arguments are cast before use, so an argument of the wrong type throws
        // ClassCastException; the host and view are otherwise unused.
        AnimationOwner target = (AnimationOwner) first;
        View view = (View) second;
        BlacklistAddJob job = this.coroutine.job;
        // Reads the job from the coroutine when clicked, not when the handler was created.
        job.owner.settings.source.onAction(job.source);
        return Unit.INSTANCE;
    }

    public final LoadAppsCoroutine coroutine;

    public SettingsActionHandler(LoadAppsCoroutine coroutine) {
        super(2);
        this.coroutine = coroutine;
    }
}
