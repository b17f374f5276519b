/*
 * Configures an AlertDialogModel.Builder for the hide-apps explanation dialog. It sets the title,
 * the message and the cancel-slot text, then adds a neutral cancel button and a dialog-closed
 * listener, and returns Unit.
 */
package app.launcher;

import dralalio.launcher.R;

public final class HideAppsDialogAction
        extends LambdaBase implements
        Callback
{
    public final LauncherReceiverSetup setup;

    public HideAppsDialogAction(LauncherReceiverSetup setup) {
        super(1);
        this.setup = setup;
    }

    @Override
    public Object invoke(Object self) {
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) self;

        // Set basic properties
        builder.setCancelText(R.string.hide_apps_optimize_app_list);
        AlertDialogModel.Builder.setMessage$default(builder, R.string.hide_apps_explanation, false, 2);
        AlertDialogModel.Builder.setTitle$default(builder, R.string.hide_apps_title, 0, 0, null, 14);

        // Add the cancel button and the close listener
        builder.setNeutralButton(R.string.button_cancel, new DismissClickListener(this));
        builder.setDialogClosedListener(new DialogClosedListener(this));

        Unit result = Unit.INSTANCE;
        return result;
    }
}
