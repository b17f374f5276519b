package app.launcher;

/**
 * The item a LauncherCallback has selected.
 */
public class ItemModel {
}
