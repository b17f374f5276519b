/*
 * When run, it asks the profile manager held by the given receiver setup to refresh.
 */
package app.launcher;

/** Shows the home list again (the profile picker's request ends on the home page). */
public final class RefreshAction implements Runnable {
    public final LauncherReceiverSetup appComponents;

    public RefreshAction(LauncherReceiverSetup appComponents) {
        this.appComponents = appComponents;
    }

    @Override
    public void run() {
        appComponents.profileManager.refresh();
    }
}
