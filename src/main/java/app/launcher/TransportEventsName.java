package app.launcher;

/**
 * Provides the event transport name.
 */
public final class TransportEventsName implements ValueProvider {

    @Override
    public Object get() {
        // Constant name returned on every call, so all callers see the same transport identifier.
        return "com.google.android.datatransport.events";
    }

    /**
     * Holds the shared instance.
     */
    public static final class Companion {
        public static final TransportEventsName INSTANCE = new TransportEventsName();
    }
}
