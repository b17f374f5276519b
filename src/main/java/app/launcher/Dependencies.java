/*
 * Exposes the ServiceLocator singleton as a static field on a class that cannot be instantiated.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class Dependencies {
    public static final ServiceLocator settings = ServiceLocator.INSTANCE;

    private Dependencies() {
    }
}
