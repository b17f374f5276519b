/*
 * Exposes the shared ServiceLocator.INSTANCE as sdkHost; the class cannot be instantiated.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class ConfigFlags {
    public static final ServiceLocator sdkHost = ServiceLocator.INSTANCE;

    private ConfigFlags() {
    }
}
