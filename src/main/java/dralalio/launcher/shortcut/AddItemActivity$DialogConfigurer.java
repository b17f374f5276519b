package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;

import app.launcher.AlertDialogModel;
import app.launcher.DismissListener;
import app.launcher.LambdaBase;
import app.launcher.PositiveClickListener;
import app.launcher.ShortcutPreviewClickListener;
import app.launcher.SingleArgFunction;
import app.launcher.Unit;
import app.launcher.WidgetPreviewClickListener;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

/**
 * Fills in the dialog builder for AddItemActivity, choosing the preview layout and neutral-button
 * listener by request type.
 */
public final class AddItemActivity$DialogConfigurer extends LambdaBase implements SingleArgFunction {
    public final AddItemActivity this$0;

    public AddItemActivity$DialogConfigurer(AddItemActivity addItemActivity) {
        super(1);
        this.this$0 = addItemActivity;
    }

    @Override
    public Object invoke(Object o) {
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) o;
        builder.setCancelText(R.string.app_options_add_to_home_screen);
        // The listener holds this configurer, so clicks reach the activity through this$0.
        AlertDialogModel.Builder.setPositiveButton(builder, R.string.button_okay, 0, 0, new PositiveClickListener(this), 6);
        // The null listener is replaced below, where each request type sets its own
        // neutralListener.
        builder.setNeutralButton(R.string.button_cancel, null);
        builder.setDismissListener(new DismissListener(this));
        LauncherApps.PinItemRequest request = this.this$0.pinItemRequest;
        SingleArgFunction onNeutralClicked;
        // Type 1 is a shortcut and 2 an app widget; onCreate lets only these two through, so the
        // default case is reached only if that filter changes.
        switch (request.getRequestType()) {
            case 1:
                onNeutralClicked = new ShortcutPreviewClickListener(this);
                builder.themeRes = R.layout.dialog_content_shortcut_preview;
                builder.neutralListener = onNeutralClicked;
                break;
            case 2:
                onNeutralClicked = new WidgetPreviewClickListener(this);
                builder.themeRes = R.layout.dialog_content_widget_preview;
                builder.neutralListener = onNeutralClicked;
                break;
            default:
                LauncherApps.PinItemRequest request2 = this.this$0.pinItemRequest;
                throw new SwitchCaseException(Integer.valueOf(request2.getRequestType()));
        }
        // The function result is unused; the work is done on the builder.
        return Unit.INSTANCE;
    }
}
