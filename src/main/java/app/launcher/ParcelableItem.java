package app.launcher;

/**
 * An item that can be put into a Bundle.
 */
public interface ParcelableItem {
}
