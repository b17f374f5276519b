/*
 * Another static handle on the shared ServiceLocator; the class cannot be instantiated.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class AppRegistry {
    public static final ServiceLocator instance = ServiceLocator.INSTANCE;

    private AppRegistry() {
    }
}
