/*
 * Clears focus from a dialog's header text when invoked, then returns Unit.
 */
package app.launcher;

public final class ClearFocusAction extends LambdaBase implements NoArgFunction {
	
	public final DetailsDialog dialog;
	
	public ClearFocusAction(DetailsDialog dialog) {
		super(0);
		this.dialog = dialog;
	}
	
	@Override
	public Object invoke() {
		dialog.headerText.clearFocus();
		return Unit.INSTANCE;
	}
	
}
