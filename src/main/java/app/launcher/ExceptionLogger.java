/*
 * Wraps a throwable in a RuntimeException and queues a write task on the crash reporter's serial
 * runner, so that failures inside the reporting never reach the caller. The overloads that take
 * flags all route through logExceptionDefaults, which calls the two-argument form with a null
 * message.
 */
package app.launcher;

import java.util.Date;
import java.util.Objects;

/**
 * Reports caught exceptions to the crash reporter.
 */
public final class ExceptionLogger {

    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    public static void logExceptionDefaults(final Throwable cause, final String message, final int flags) {
        final int actualFlags = flags & 2;
        logException(cause, null);
    }

    public static final void logException(final Throwable cause, final String message) {
        final String causeStr = String.valueOf(cause);
        // cause must be non-null: this call sits outside the try, so a null would throw to the
        // caller.
        final StackTraceElement[] stackTraceElements = cause.getStackTrace();
        // Stack frames are joined one per line.
        final String stack = CoroutineUtils.joinToString(stackTraceElements, "\n", null, null, 0, null, null, 62);

        final StringBuilder sb = new StringBuilder();
        sb.append("logException: ");
        sb.append("message: ").append(message).append(" ");
        sb.append("cause: ").append(causeStr).append("\n");
        sb.append("stackTrace: ").append(stack);

        try {
            final RuntimeException throwable;
            // A null message wraps the cause alone, so the wrapper's message comes from the cause.
            // Otherwise the given message is kept and the cause is chained.
            if (message == null) {
                throwable = new RuntimeException(cause);
            } else {
                throwable = new RuntimeException(message, cause);
            }

            // Any failure from here on, including a missing crash reporter instance, falls into
            // the catch below instead of escaping.
            final CrashlyticsRegistry crashlytics = CrashReporter.getInstance().app.core;
            final Thread thread = Thread.currentThread();
            Objects.requireNonNull(crashlytics);

            final Date now = new Date();
            final SerialTaskRunner taskRunner = crashlytics.taskRunner;
            // Time and thread are captured on the reporting thread before queuing, so they
            // describe the report rather than when the runner reaches it.
            final ExceptionWriteTask runnable = new ExceptionWriteTask(crashlytics, now, throwable, thread);
            taskRunner.enqueue(new SerialTask(taskRunner, runnable));
        } catch (final Exception ignored) {
            // Shielded from nested exceptions during logging
            ignored.getMessage();
        }
    }

    /** The forms the app's callers use: without a message, and with the default-argument mask. */
    public static void logException(final Throwable cause) {
        logException(cause, null);
    }

    public static void logException(final Throwable cause, final String message, final int flags) {
        // Same path as report below.
        logExceptionDefaults(cause, message, flags);
    }

    public static void report(final Throwable cause, final String message, final int flags) {
        logExceptionDefaults(cause, message, flags);
    }
}
