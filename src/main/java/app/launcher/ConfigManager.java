/*
 * A loader of one value, returned as an untyped object by load.
 */
package app.launcher;

public interface ConfigManager {
    Object load();
}
