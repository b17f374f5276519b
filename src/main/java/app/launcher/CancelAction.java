/*
 * A button action that dismisses the owning dialog with false and returns Unit.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

/** The cancel button of a notification dialog: it closes the dialog it is on. */
public final class CancelAction extends LambdaBase implements Function2 {
    /** The dialog builder block the button belongs to. */
    public final Object dialog;

    public CancelAction(Object dialog) {
        // Arity two: the owner and the clicked view.
        super(2);
        this.dialog = dialog;
    }

    /**
     * The owner must be an ActionContext, or the cast throws ClassCastException; the view is not
     * read.
     */
    @Override
    public Object invoke(Object owner, Object view) {
        ((ActionContext) owner).dismiss(false);
        return Unit.INSTANCE;
    }
}
