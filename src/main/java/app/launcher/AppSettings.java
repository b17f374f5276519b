/*
 * Three static names for the one shared ServiceLocator instance; the class has no instances.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class AppSettings {
    public static final ServiceLocator provider = ServiceLocator.INSTANCE;
    public static final ServiceLocator current = ServiceLocator.INSTANCE;
    public static final ServiceLocator settingsProvider = ServiceLocator.INSTANCE;

    private AppSettings() {
    }
}
