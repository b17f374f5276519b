package app.launcher;

public abstract class BaseLauncherViewModel {
  public int state;

  /** The views shown for this model, while it shows. */
  public ActionContext<? extends BaseLauncherViewModel> holder;

  /**
   * Every subclass is retryable except ProfileDialog.ProfileDialogParams.
   */
  public boolean isRetryable() {
    return !(this instanceof ProfileDialog.ProfileDialogParams);
  }

  public abstract ActionContext<? extends BaseLauncherViewModel> createRequest(DialogHost host);

  /**
   * Subclasses may override this; the base class does nothing.
   */
  public void onReset() {
    // Default no-op
  }

  /** Whether a back press or a tap outside may close the dialog. */
  public boolean isDismissible() {
    return true;
  }

  /**
   * Closes the views shown for this model; showing it again makes new ones. A model that closes
   * itself (the item pop-up) is then let go by the dialog manager as a dismissed one; where the
   * manager closed it, the manager has moved on by then and the dismiss does nothing.
   */
  public void close() {
    ActionContext<? extends BaseLauncherViewModel> shown = holder;
    holder = null;
    if (shown != null) {
      shown.job();
      shown.host.getContainer().post(() -> { if (holder == null) shown.dismiss(); });
    }
  }
}
