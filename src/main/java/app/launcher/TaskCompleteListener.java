/*
 * Listener that reloads the owning coroutine's loader when a task completes.
 */
package app.launcher;

public final class TaskCompleteListener<ResultT> implements OnCompleteListener<Void> {

    public final LoadAppsCoroutine owner;

    public TaskCompleteListener(LoadAppsCoroutine loadApps) {
        this.owner = loadApps;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // The reload happens on success and failure alike.
        owner.outer.loader.load();
    }
}
