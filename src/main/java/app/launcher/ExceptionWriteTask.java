/*
 * A Runnable that writes one text file per non-fatal throwable into core.reportsDir, holding the
 * capture time in milliseconds, the thread's name and the full stack trace.
 */
package app.launcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * Writes one non-fatal report (time, thread and stack trace) to the reports folder, where it waits
 * for an upload; the upload server is not part of this program.
 */
public final class ExceptionWriteTask implements Runnable {
    public final CrashlyticsRegistry core;
    public final Date time;
    public final Throwable throwable;
    public final Thread thread;

    public ExceptionWriteTask(CrashlyticsRegistry core, Date time, Throwable throwable, Thread thread) {
        this.core = core;
        this.time = time;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        // Called before any disk access, so the thread check comes first.
        core.taskRunner.checkBackgroundThread();
        // When the folder is missing and can't be created, the report is dropped without a file or
        // an error.
        if (!core.reportsDir.isDirectory() && !core.reportsDir.mkdirs()) {
            return;
        }
        // The nanoTime suffix keeps two reports of the same millisecond from sharing a name,
        // giving names like nonfatal-<ms>-<nanos>.txt.
        File report = new File(core.reportsDir, "nonfatal-" + time.getTime() + "-" + System.nanoTime() + ".txt");
        // try-with-resources closes, and so flushes, the stream even when printStackTrace throws;
        // autoflush is off, so lines stay buffered until the close.
        try (PrintStream out = new PrintStream(new FileOutputStream(report), false, "UTF-8")) {
            out.println("time: " + time.getTime());
            out.println("thread: " + thread.getName());
            throwable.printStackTrace(out);
        } catch (IOException e) {
            // A report that can't be written is dropped.
        }
    }
}
