/*
 * Wraps the container's createEagerInstances call in a Runnable, so a helper such as
 * ModuleUtils.measureDurationMillis can run and time it.
 */
package lib;

/** Creates the instances declared to start eagerly (timed by the caller). */
public final class StartInstancesAction implements Runnable {
    public final StartContext startContext;

    public StartInstancesAction(StartContext startContext) {
        this.startContext = startContext;
    }

    @Override
    public void run() {
        startContext.koin.createEagerInstances();
    }
}
