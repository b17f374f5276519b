package app.launcher;

import android.view.View;

/**
 * The hide button of the blacklist confirmation (BlacklistAddJob): the job's app is hidden.
 */
public final class SettingsActionHandler extends LambdaBase implements BinaryFunction {
    @Override
    public Object invoke(Object first, Object second) {
        // Both arguments are cast before use, so an argument of the wrong type throws
        // ClassCastException; the host and view are otherwise unused.
        AnimationOwner target = (AnimationOwner) first;
        View view = (View) second;
        BlacklistAddJob job = this.job;
        // The app goes to the blacklist: the apps node holds the hidden ones.
        job.owner.gridSaver.apps.addItem(job.source);
        return Unit.INSTANCE;
    }

    public final BlacklistAddJob job;

    public SettingsActionHandler(BlacklistAddJob job) {
        super(2);
        this.job = job;
    }
}
