/*
 * Uninstantiable holder that exposes the shared ServiceLocator.INSTANCE as INSTANCE.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class StateHolder {
    public static final ServiceLocator INSTANCE = ServiceLocator.INSTANCE;

    private StateHolder() {
    }
}
