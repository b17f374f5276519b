/*
 * Singleton supplier that, on each get, fetches the current database from
 * ShortcutGraph.databaseSupplier and returns its shortcut list.
 */
package app.launcher;

import java.util.List;

public final class ShortcutListSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ShortcutListSupplier();

    @Override
    public final Object get() {
        List shortcuts = SharedRegistry.shortcuts;
        return ((ShortcutDatabase) ShortcutGraph.databaseSupplier.get()).getShortcuts();
    }
}
