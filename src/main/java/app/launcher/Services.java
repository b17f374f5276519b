/*
 * Exposes the shared ServiceLocator.INSTANCE as current, so its get always throws
 * IllegalStateException.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class Services {
    public static final ServiceLocator current = ServiceLocator.INSTANCE;

    private Services() {
    }
}
