/*
 * Result listener for an ActivityHost: on success it delivers null to its waiter, and on failure
 * it passes the waiter to the host listener's getGmpAppId.
 */
package app.launcher;

public final class SignInTask extends ActivityHost.ResultListener {
    public final ActivityHost outer;
    public final BundleResultWaiter waiter;

    public SignInTask(ActivityHost outer, BundleResultWaiter waiter) {
        outer.super(true);
        this.outer = outer;
        this.waiter = waiter;
    }

    @Override
    public final void onSuccess() {
        this.waiter.deliver(null);
    }

    @Override
    public final void onFailure() {
        ActivityHost host = this.outer;
        host.listener.getGmpAppId(this.waiter);
    }
}
