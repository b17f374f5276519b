/*
 * Runs tasks on the main thread, with one shared instance held in INSTANCE.
 */
package app.launcher;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public static final MainThreadExecutor INSTANCE;

    @Override
    public final void execute(Runnable r) {
        Handler handler = MainHandlerHolder.HANDLER;
        // On the main thread the task runs before execute returns. Elsewhere it is posted to the
        // main handler and runs later.
        if (ThreadCheck.isMainThread()) {
            r.run();
        } else {
            MainHandlerHolder.HANDLER.post(r);
        }
    }

    static {
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
        INSTANCE = mainThreadExecutor;
    }
}
