/*
 * Builds one StoreRegistry from the setup at construction. invalidate drops a store's cached grid
 * data through the grid saver.
 */
package app.launcher;

/** The automation profiles being edited on the home screen: their open stores. */
public final class ProfileJob {
    public final StoreRegistry registry;
    public final LauncherReceiverSetup receiverSetup;

    public ProfileJob(LauncherReceiverSetup receiverSetup) {
        this.receiverSetup = receiverSetup;
        this.registry = new StoreRegistry(receiverSetup);
    }

    /** The profile's saved list changed: the grid reads it again on the next request. */
    public void invalidate(int storeId) {
        receiverSetup.gridSaver.forget(storeId, 2);
    }
}
