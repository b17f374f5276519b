/*
 * Queues a user-properties lookup as a task of the host: execute forwards the stored package name,
 * key and restrictions flag to the host's listener along with the waiter. deliverNull gives the
 * waiter a null result instead, so the waiter still gets an answer when the lookup is not run.
 */
package app.launcher;

public final class GetUserPropertiesTask extends ActivityHost.ClientTask {
    public final String val$key;
    public final boolean val$returnRestrictions;
    public final BundleResultWaiter val$waiter;
    public final String val$packageName;
    public final ActivityHost val$this_synchronized;

    public GetUserPropertiesTask(ActivityHost activityController, String string, String string2, boolean bl, BundleResultWaiter bundleResultWaiter) {
        // The base task is built on the host instance passed in, with true as its constructor
        // argument.
        activityController.super(true);
        this.val$this_synchronized = activityController;
        this.val$packageName = string;
        this.val$key = string2;
        this.val$returnRestrictions = bl;
        this.val$waiter = bundleResultWaiter;
    }

    @Override
    public final void deliverNull() {
        this.val$waiter.deliver(null);
    }

    @Override
    public final void execute() {
        this.val$this_synchronized.listener.getUserProperties(this.val$packageName, this.val$key, this.val$returnRestrictions, this.val$waiter);
    }
}
