/*
 * A one-argument callback that fills an alert dialog builder with the edit-icon-or-name title, its
 * explanation text and a single okay button. It then attaches a close listener built from this
 * action, which gives that listener the adapter.
 */
package app.launcher;

public final class EditIconOrNameAction extends LambdaBase implements Callback {
    public final DetailsAdapter adapter;

    public EditIconOrNameAction(DetailsAdapter detailsAdapter) {
        super(1);
        this.adapter = detailsAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an AlertDialogModel.Builder; anything else fails here with
        // ClassCastException.
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) obj;
        builder.title(dralalio.launcher.R.string.app_options_edit_icon_or_name);
        AlertDialogModel.Builder.setMessage(builder, dralalio.launcher.R.string.app_options_edit_icon_or_name_explanation, false, 2);
        AlertDialogModel.Builder.setNeutralButton(builder, dralalio.launcher.R.string.button_okay, 0, 0, null, 14);
        builder.setDialogClosedListener(new EditIconOrNameListener(this));
        return Unit.INSTANCE;
    }
}
