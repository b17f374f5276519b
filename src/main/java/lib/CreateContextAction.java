/*
 * Wraps the container's root-scope creation in a Runnable, so a Runnable-taking helper such as
 * ModuleUtils.measureDurationMillis can run and time it.
 */
package lib;

/** Creates the root scope of the started container (timed by the caller). */
public final class CreateContextAction implements Runnable {
    public final StartContext startContext;

    public CreateContextAction(StartContext startContext) {
        this.startContext = startContext;
    }

    @Override
    public void run() {
        startContext.koin.scopeRegistry.createRootScope();
    }
}
