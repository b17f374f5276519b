/*
 * Shared function that fills an AlertDialogModel.Builder for the no-icon-pack dialog and returns
 * Unit. It sets the title text, the message, a button bound to PickIconPackAction, and a cancel
 * button.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public final class IconPackDialog extends LambdaBase implements Function1
{
  public static final IconPackDialog INSTANCE = new IconPackDialog();
  
  public IconPackDialog()
  {
    // The arity of one matches the single builder argument that Function1 receives.
    super(1);
  }
  
  @Override
  public final Object invoke(Object object)
  {
    AlertDialogModel.Builder nodes = (AlertDialogModel.Builder)object;
    // This setter is given the dialog title resource.
    nodes.setCancelText(dralalio.launcher.R.string.dialog_title_get_more_icon_packs);
    
    AlertDialogModel.Builder.setMessage(nodes, dralalio.launcher.R.string.dialog_no_icon_pack_text, false, 2);
    AlertDialogModel.Builder.setButtons(nodes, dralalio.launcher.R.string.dialog_no_icon_pack_positive, 0, 0, PickIconPackAction.INSTANCE, 6);
    // The cancel button gets no action, so it only closes the dialog.
    nodes.setNeutralButton(dralalio.launcher.R.string.button_cancel, null);
    return Unit.INSTANCE;
  }
}
