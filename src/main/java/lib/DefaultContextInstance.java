/*
 * Keeps at most one StartContext: register refuses a second one until stop clears the slot, and
 * get refuses before any register.
 */
package lib;

/** The process-wide holder of the started container. */
public final class DefaultContextInstance implements ContextInstance {
    private StartContext app;

    @Override
    public StartContext get() {
        if (app == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return app;
    }

    @Override
    public void register(StartContext startContext) {
        if (app != null) {
            throw new IllegalStateException("A Koin Application has already been started");
        }
        app = startContext;
    }

    @Override
    public void stop() {
        if (app != null) {
            // The held container is closed before the slot is cleared; with nothing held, stop
            // only resets the slot.
            app.koin.close();
        }
        app = null;
    }
}
