/*
 * Wraps loading a list of modules into the container in a Runnable, so a helper such as
 * ModuleUtils.measureDurationMillis can run and time it.
 */
package lib;

import java.util.List;

/** Loads the given modules into the started container (timed by the caller). */
public final class LoadModulesAction implements Runnable {
    public final StartContext startContext;
    /**
     * Raw List, handed to loadModules as it stands when run is called.
     */
    public final List modules;

    public LoadModulesAction(StartContext startContext, List modules) {
        this.startContext = startContext;
        this.modules = modules;
    }

    @Override
    public void run() {
        startContext.koin.loadModules(modules);
    }
}
