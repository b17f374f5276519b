/*
 * At least one method must be overridden: with neither, getItem and asItem call each other without
 * end.
 */
package app.launcher;

/**
 * Gives one item of the launcher. Implementers write one of the two names; each falls back on
 * the other.
 */
public interface ProviderSource {
    default LauncherItem getItem() {
        return asItem();
    }

    default LauncherItem asItem() {
        return getItem();
    }
}
