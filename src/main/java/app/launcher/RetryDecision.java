package app.launcher;

public final class RetryDecision {
    /**
     * Compare these sentinels by identity; each one is a unique object.
     */
    public static final Object NO_DECISION = new NamedMarker("NO_DECISION");
    public static final Object RETRY_ATOMIC = new NamedMarker("RETRY_ATOMIC");
}
