/*
 * Creates one shared handler on the main looper when the class is loaded; anything posted to it
 * runs on the main thread.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the one handler on the main looper that MainThreadExecutor posts to.
 */
public final class MainHandlerHolder {
    public static final Handler HANDLER = new MainHandler(Looper.getMainLooper());

    private MainHandlerHolder() {
    }
}
