/*
 * Executor that runs each command immediately on the calling thread, so execute returns only after
 * the command completes.
 */
package app.launcher;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final Executor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
