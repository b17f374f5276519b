/*
 * The single method takes no arguments, so an implementer learns only that an update happened, not
 * which values changed.
 */
package app.launcher;

/**
 * Told when a fetch has activated new config values.
 */
public interface ConfigUpdateListener {
    void onConfigUpdated();
}
