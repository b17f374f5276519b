package app.launcher;

import android.view.View;

public final class ViewAction extends LambdaBase implements BinaryFunction {

  public static final ViewAction INSTANCE = new ViewAction();
  /** The name dialogs use for it as a button that only closes the dialog. */
  public static final ViewAction DISMISS = INSTANCE;

  public ViewAction() {
    super(2);
  }

  /**
   * Runs the owner's action; the clicked view is not used.
   */
  @Override
  public Object invoke(Object owner, Object clicked) {
    ActionContext h = (AnimationOwner) owner;
    View view = (View) clicked;
    h.run();
    return Unit.INSTANCE;
  }
}
