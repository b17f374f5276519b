/*
 * A one-argument function that fills in an AlertDialogModel.Builder: cancel text from itemId,
 * dismiss on click, an optional message from flags, purchase handling from the controller's host
 * and a "keep disabled" neutral button, then returns Unit.
 */
package app.launcher;

import dralalio.launcher.R;

public final class ToggleItemAction extends LambdaBase implements UnaryFunction {
    public final PreferenceScreenController controller;
    public final int itemId;
    public final int flags;
    public ToggleItemAction(PreferenceScreenController controller, int i, int i2) {
        super(1);
        this.controller = controller;
        this.itemId = i;
        this.flags = i2;
    }
    @Override
    public Object invoke(final Object arg) {
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) arg;
        builder.setCancelText(this.itemId);
        builder.dismissOnClick = true;
        int i = this.flags;
        // A zero value skips the message; any other value is passed to setMessage unchanged.
        if (i != 0) {
            AlertDialogModel.Builder.setMessage(builder, i, false, 2);
        }
        builder.setFromAlertHelper(controller.host.purchaseManager, false);
        builder.setNeutralButton(R.string.button_keep_disabled, null);
        return Unit.INSTANCE;
    }
}
