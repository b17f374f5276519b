/*
 * Singleton callback that takes a WeakReference to a launcher activity and finishes it unless it
 * has been collected or is a HomeActivity.
 */
package app.launcher;

import android.app.Activity;

import dralalio.launcher.ui.HomeActivity;

import java.lang.ref.WeakReference;

public final class ActivityFinisher extends LambdaBase implements Callback {
    public static final ActivityFinisher INSTANCE = new ActivityFinisher();

    public ActivityFinisher() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Activity activity = (BaseLauncherActivity) ((WeakReference) obj).get();
        // A cleared reference gives null, so nothing is finished.
        if (activity != null && !(activity instanceof HomeActivity)) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
