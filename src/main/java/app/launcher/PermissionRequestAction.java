/*
 * Kotlin function object that configures a permission dialog builder: it sets the texts and
 * message, adds a grant button that runs a ScopedAction bound to this action, and adds a cancel
 * button that dismisses the dialog.
 */
package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionRequestAction extends Lambda<Unit>
    implements Function1<AlertDialogModel.Builder, Unit> {
  public final PermissionRequester requester;
  public final int requestCode;
  public final String permission, packageName;

  public PermissionRequestAction(PermissionRequester requester,
      int requestCode, String permission) {
    // The arity of 1 matches Function1.
    super(1);
    this.requester = requester;
    this.requestCode = requestCode;
    // The same permission string is stored in both permission and packageName.
    this.permission = this.packageName = permission;
    // Unused value.
    int mask = 3 | 1;
  }

  @Override
  public Unit invoke(AlertDialogModel.Builder builder) {
    builder.setCancelText(R.string.dialog_permission_required_title);
    // requestCode is passed as the message argument.
    AlertDialogModel.Builder.setMessage$default(builder, requestCode, false, 2);
    AlertDialogModel.Builder.setPositiveButton$default(builder, R.string.button_grant_permission, 0, 0,
        new ScopedAction(this), 6);
    builder.setNeutralButton(R.string.button_cancel, ViewAction.DISMISS);
    return Unit.INSTANCE;
  }
}
