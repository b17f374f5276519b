/*
 * Gives the shared ServiceLocator.INSTANCE the name SUPPLIER; the class has no instances.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class ConfigHolder {
    public static final ServiceLocator SUPPLIER = ServiceLocator.INSTANCE;

    private ConfigHolder() {
    }
}
