/*
 * Shared single instance that fills in an alert dialog builder for the update prompt. It sets the
 * cancel text from the update title string, adds a positive button handled by UpdatePromptListener
 * and adds a neutral cancel button with no listener.
 */
package app.launcher;

import dralalio.launcher.R;

public final class UpdatePromptConfigurer extends LambdaBase implements
        Callback {

    /**
     * showUpdateDialog passes this instance to the dialog manager.
     */
    public static final UpdatePromptConfigurer INSTANCE = new UpdatePromptConfigurer();

    public UpdatePromptConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object builder) {

        AlertDialogModel.Builder receiver = (AlertDialogModel.Builder) builder;

        receiver.setCancelText(R.string.update_prompt_title);
        AlertDialogModel.Builder.setPositiveButton$default(receiver, R.string.update_prompt_positive, 0, 0, UpdatePromptListener.INSTANCE, 6);
        receiver.setNeutralButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }
}
