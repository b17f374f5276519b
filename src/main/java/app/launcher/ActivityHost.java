/*
 * Holds the measurement client's calls as Runnable subclasses, each stamped with wall and elapsed
 * time when constructed, not when run. ClientTask runs its work; on a runtime failure it logs if
 * asked and answers the waiting caller with null. LifecycleCallback just runs its report, and
 * ResultListener maps its own hook names onto ClientTask. reportError handles failures outside
 * these calls.
 */
package app.launcher;

/**
 * The measurement client: its calls to the measurement service are Callbacks, each stamped
 * with the time it was made.
 */
public class ActivityHost {
    public ResumeListener listener;

    /** One call to the measurement service, made when run. */
    public abstract class Callback implements Runnable {
        /**
         * Set when the Callback is created, so a call queued for later still carries its creation
         * time.
         */
        public final long timestamp = System.currentTimeMillis();
        /** The elapsed-realtime stamp that lifecycle reports carry. */
        public final long elapsedTime = android.os.SystemClock.elapsedRealtime();
        /** Whether a failure of the call is reported. */
        public final boolean reportErrors;

        public Callback(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }
    }

    /** A call that a caller waits on: when the call fails, the caller is answered with null. */
    public abstract class ClientTask extends Callback {
        public ClientTask(boolean reportErrors) {
            super(reportErrors);
        }

        public abstract void execute();

        public abstract void deliverNull();

        @Override
        public final void run() {
            try {
                execute();
            } catch (RuntimeException e) {
                if (reportErrors) {
                    android.util.Log.w("FA", "Measurement service call failed", e);
                }
                deliverNull();
            }
        }
    }

    /** A lifecycle report of the client: its run is the report. */
    public abstract class LifecycleCallback extends Callback {
        /** The report's stamp: the call's elapsed time. */
        public final long key = elapsedTime;

        public LifecycleCallback(boolean reportErrors) {
            super(reportErrors);
        }

        public abstract void onDestroy();

        @Override
        public final void run() {
            // The run is the onDestroy hook alone, with no error handling around it.
            onDestroy();
        }
    }

    /** The activity lifecycle registration of a client, bound to that client. */
    public static class LifecycleCallbacks {
        public final ActivityHost this$0;

        public LifecycleCallbacks(ActivityHost owner) {
            this.this$0 = owner;
        }

        public ActivityHost getOwner() {
            return this$0;
        }
    }

    /**
     * A call that a caller waits on, under the hook names its subclasses write: onFailure is the
     * call, onSuccess answers the caller with null when the call fails.
     */
    public abstract class ResultListener extends ClientTask {
        public ResultListener(boolean reportErrors) {
            super(reportErrors);
        }

        public abstract void onSuccess();

        public abstract void onFailure();

        @Override
        public final void execute() {
            onFailure();
        }

        @Override
        public final void deliverNull() {
            onSuccess();
        }
    }

    /** Whether the measurement module is loaded preferring the highest version over the app's own. */
    public static boolean useLocalModule;

    /** The package the client measures for, handed to the service when it is initialized. */
    public String packageName;

    /** A pair is handed to the service only when both its origin and its action are given. */
    public static boolean isDynamicAllowed(String origin, String action) {
        return origin != null && action != null;
    }

    public static void ensureContext(android.content.Context context) {
        // A null context throws NullPointerException with the message "null reference".
        java.util.Objects.requireNonNull(context, "null reference");
    }

    /** Logs a failed call when log is set; with rethrow the failure is thrown on. */
    public void reportError(Exception error, boolean log, boolean rethrow) {
        if (log) {
            android.util.Log.w("FA", "Error with data collection. Data lost.", error);
        }
        // Logging and rethrowing are independent: with both false the error is dropped silently,
        // and when rethrown it is wrapped in IllegalStateException.
        if (rethrow) {
            throw new IllegalStateException(error);
        }
    }
}
