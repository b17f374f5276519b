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

  /** Closes the views shown for this model; showing it again makes new ones. */
  public void close() {
    ActionContext<? extends BaseLauncherViewModel> shown = holder;
    holder = null;
    if (shown != null) {
      shown.job();
    }
  }
}
