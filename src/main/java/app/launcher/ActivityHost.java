package app.launcher;

/**
 * The measurement client: its calls to the measurement service are Callbacks, each stamped
 * with the time it was made.
 */
public class ActivityHost {
    public ResumeListener listener;

    /** One call to the measurement service, made when run. */
    public abstract class Callback implements Runnable {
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
}
