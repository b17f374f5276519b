/*
 * Wraps System.getProperty and turns only SecurityException into null, so a null or empty name
 * still throws.
 */
package app.launcher;

/**
 * Reads a system property; null when it is unset or can't be read.
 */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String read(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }
}
