/*
 * Writes log lines under the "PlayCore" tag, prefixed with uid, pid and this tag, only when that
 * tag is loggable at the priority.
 */
package app.launcher;

import android.util.Log;

/**
 * Logs a service connection's steps under its tag.
 */
public final class ComponentInfo {
    public final String tag;

    public ComponentInfo(String tag) {
        this.tag = tag;
    }

    public void log(int priority, String message) {
        if (Log.isLoggable("PlayCore", priority)) {
            Log.println(priority, "PlayCore", "UID: [" + android.os.Process.myUid() + "]  PID: ["
                    + android.os.Process.myPid() + "] " + tag + " : " + message);
        }
    }

    /**
     * Logs a formatted message (as String.format, Locale.US); a Throwable as the last argument
     * adds its stack trace.
     */
    public void log(int priority, String format, Object... args) {
        // Without arguments the text is used as is, so a percent sign in it is not read as a
        // format.
        String message = args.length > 0 ? String.format(java.util.Locale.US, format, args) : format;
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            message = message + "\n" + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        log(priority, message);
    }

    /** Logs a failed call at error level with its stack trace. */
    public void e(Throwable t, String message) {
        // The "%s" format uses only message; t is an extra argument that String.format ignores and
        // that the varargs overload then turns into the appended stack trace.
        log(Log.ERROR, "%s", message, t);
    }

    /** The same as e, under the name KeepAliveTask calls. */
    public void logger(Throwable t, String message) {
        e(t, message);
    }
}
