/*
 * Static holder for the process's ContextInstance, next to a shared lock object.
 */
package lib;

/** The one started dependency container context of the process (none until the application starts it). */
public final class GlobalContext {
    public static final Object lock = new Object();
    /**
     * Volatile, so a holder written by one thread is seen by the others; null until assigned.
     */
    public static volatile ContextInstance context;

    private GlobalContext() {}
}
