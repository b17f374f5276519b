/*
 * defaultExecutor posts every command to a Handler on the main looper, so commands run later on
 * the main thread in posting order, even when execute is called from the main thread.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Where review listeners run: the main thread. */
public final class ListenerExecutors {
    private ListenerExecutors() {
    }

    public static final Executor defaultExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
