/*
 * Fills an AlertDialogModel.Builder for the dialog that asks the user to enable notification dots,
 * and returns Unit. The dialog gets a title, a message, a change-settings button backed by
 * BadgeSettingsAction, and a cancel button backed by CancelAction.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public final class NotificationDotsDialog extends LambdaBase implements Function1
{
  /**
   * The helper is kept here so the button actions, which receive this function, can reach it.
   */
  public final NotificationAccessHelper activity;
  
  public NotificationDotsDialog(NotificationAccessHelper this_)
  {
    super(1);this.activity = this_;
  }
  
  @Override
  public final Object invoke(Object object)
  {
    AlertDialogModel.Builder nodes = (AlertDialogModel.Builder)object;
    nodes.setCancelText(dralalio.launcher.R.string.notification_dots_enable_title_short);
    
    AlertDialogModel.Builder.setMessage$default(nodes, dralalio.launcher.R.string.notification_dots_enable_text, false, 2);
    // Built with this so the action can reach activity when the button is pressed.
    BadgeSettingsAction changeSettings = new BadgeSettingsAction(this);
    AlertDialogModel.Builder.setPositiveButton$default(nodes, dralalio.launcher.R.string.button_change_settings, 0, 0, changeSettings, 6);
    nodes.setNeutralButton(dralalio.launcher.R.string.button_cancel, new CancelAction(this));
    return Unit.INSTANCE;
  }
}
