/*
 * Exposes the shared ServiceLocator instance under another name; it is the same object, not a new
 * locator.
 */
package app.launcher;

/**
 * Holds the flag service of one measurement flag group (see ServiceLocator).
 */
public final class ShortcutGraph {
    public static final ServiceLocator databaseSupplier = ServiceLocator.INSTANCE;

    private ShortcutGraph() {
    }
}
