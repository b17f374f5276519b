package app.launcher;

/**
 * The scope a container definition (CreateFunction) is created in.
 */
public class AppScope {
}
