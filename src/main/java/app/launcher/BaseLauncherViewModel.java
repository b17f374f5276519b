package app.launcher;

public abstract class BaseLauncherViewModel {
  public int state;

  /**
   * Every subclass is retryable except ComponentManager.ProfileDialogParams.
   */
  public boolean isRetryable() {
    return !(this instanceof ComponentManager.ProfileDialogParams);
  }

  public abstract ActionContext<? extends BaseLauncherViewModel> createRequest(SheetHost host);

  /**
   * Subclasses may override this; the base class does nothing.
   */
  public void onReset() {
    // Default no-op
  }
}
