/*
 * Supplies a value through load, typed only as Object.
 */
package app.launcher;

public interface ConfigSource {
    Object load();
}
