package app.launcher;

/**
 * The permission manager CreateFunction makes for the container.
 */
public class PermissionManager {
}
