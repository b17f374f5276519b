/*
 * One shared locator, reachable under many alias fields. Every accessor funnels into get, which
 * always throws an IllegalStateException naming the locator.
 */
package app.launcher;

/**
 * Holds the flag service that measurement flag suppliers read from. That service lives in the
 * Play services app, which is not present here: every read throws IllegalStateException, which
 * FlagCache answers with the flag's default value.
 */
public final class ServiceLocator {
    /**
     * All the aliases below point to this one object, so they behave identically and share the
     * name shown in the exception message.
     */
    public static final ServiceLocator INSTANCE = new ServiceLocator("measurement");
    public static final ServiceLocator instance = INSTANCE;
    public static final ServiceLocator provider = INSTANCE;
    public static final ServiceLocator lazyProvider = INSTANCE;
    public static final ServiceLocator PROVIDER = INSTANCE;
    public static final ServiceLocator PURCHASE_INFO_READER = INSTANCE;
    public static final ServiceLocator locator = INSTANCE;
    public static final ServiceLocator readerProvider = INSTANCE;
    public static final ServiceLocator configManagerSupplier = INSTANCE;

    private final String name;

    public ServiceLocator(String name) {
        this.name = name;
    }

    public Object get() {
        // Always throws, so no accessor here ever returns a value; for INSTANCE the message
        // contains "measurement".
        throw new IllegalStateException("No flag service for " + name + ": Play services is not available");
    }

    public Object getService() {
        return get();
    }

    public Object resolve() {
        return get();
    }

    public Object invoke() {
        return get();
    }

    public Object getState() {
        return get();
    }
}
