/*
 * Points at a reports folder under the app's files directory and builds one worker thread, named
 * and daemon, behind a SerialTaskRunner.
 */
package app.launcher;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The crash reporter's core: its reports folder and the single background worker that writes
 * reports there in order.
 */
public final class CrashlyticsRegistry {
    public final File reportsDir;
    public final SerialTaskRunner taskRunner;

    public CrashlyticsRegistry(Context context) {
        // The path is only built here; this constructor does not create the folder.
        this.reportsDir = new File(context.getFilesDir(), ".crash-reports");
        this.taskRunner = new SerialTaskRunner(Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "crash-reports");
            // A daemon thread, so a pending write does not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }));
    }
}
