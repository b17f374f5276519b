package app.launcher;

/**
 * A dependency a LauncherService is built with; no member of it is called.
 */
public interface MediaStorage {
}
