/*
 * Immutable bundle of a request code, a target, options and a clearTask flag for one launch.
 */
package app.launcher;

public class LaunchRequest {

    public final int requestCode;
    public final LaunchTarget target;
    public final LaunchOptions options;
    public final boolean clearTask;

    public LaunchRequest(int n, LaunchTarget target, LaunchOptions options, boolean bl) {
        this.requestCode = n;
        this.target = target;
        this.options = options;
        this.clearTask = bl;
    }
}
