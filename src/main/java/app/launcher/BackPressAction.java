/*
 * Handles a back press for an activity held through a weak reference. Settings screens are closed,
 * and other launcher activities handle the press themselves.
 */
package app.launcher;

import dralalio.launcher.settings.SettingsActivity;

import java.lang.ref.WeakReference;

public final class BackPressAction extends LambdaBase implements Callback {
    /**
     * Shared stateless instance, so one callback object serves every call.
     */
    public static final BackPressAction instance = new BackPressAction();

    public BackPressAction() {
        super(1);
    }

    @Override // app.launcher.Callback
    public Object invoke(Object obj) {
        // The argument must be a WeakReference. A cleared reference gives null, which fails both
        // type checks below, so nothing happens.
        BaseLauncherActivity activity = (BaseLauncherActivity) ((WeakReference) obj).get();
        boolean z = activity instanceof SettingsActivity;
        if (z) {
            activity.finish();
        } else if (activity instanceof BaseLauncherActivity) {
            activity.handlesBackPress();
        }
        return Unit.INSTANCE;
    }
}
