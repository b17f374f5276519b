package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the permission dialog. requestCode goes to setMessage, the grant button runs a
 * ScopedAction built from this action, and the neutral button dismisses.
 */
public final class PermissionRequestAction extends Lambda
    implements Function1<AppDialog.Builder, Unit> {
  public final PermissionRequester requester;
  public final int requestCode;
  public final String permission;

  public PermissionRequestAction(PermissionRequester requester,
      int requestCode, String permission) {
    super(1);
    this.requester = requester;
    this.requestCode = requestCode;
    this.permission = permission;
    // Unused value.
    int mask = 3 | 1;
  }

  @Override
  public Unit invoke(AppDialog.Builder builder) {
    builder.setCancelText(R.string.dialog_permission_required_title);
    // The trailing ints of the $default calls are bit masks that pick which parameters take their
    // default values.
    AppDialog.Builder.setMessage$default(builder, requestCode, false, 2);
    AppDialog.Builder.setPositiveButton$default(builder, R.string.button_grant_permission, 0, 0,
        new ScopedAction(this), 6);
    builder.setNeutralButton(R.string.button_cancel, ViewAction.DISMISS);
    return Unit.INSTANCE;
  }
}
