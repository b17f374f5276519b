/*
 * Close callback of the pin request dialog: it finishes AddItemActivity only while the activity's
 * active flag is set, the same for every result the dialog closed with.
 */
package app.launcher;

import dralalio.launcher.shortcut.AddItemActivity;

import kotlin.jvm.functions.Function2;

/**
 * Closing the pin request dialog ends AddItemActivity, unless a confirmed widget request still
 * has its binding to finish (the activity is then no longer active).
 */
public final class DismissListener implements Function2<AnimationOwner, DialogResult, Unit> {
    public final AddItemActivity.DialogConfigurer configurer;

    public DismissListener(AddItemActivity.DialogConfigurer configurer) {
        this.configurer = configurer;
    }

    @Override
    public Unit invoke(AnimationOwner dialog, DialogResult result) {
        // With active false nothing happens; finish is not called from here.
        if (configurer.activity.active) {
            configurer.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
