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
        /** Whether a failure of the call is reported. */
        public final boolean reportErrors;

        public Callback(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }
    }
}
