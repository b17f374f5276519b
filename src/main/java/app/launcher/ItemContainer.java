package app.launcher;

/**
 * A container of app items (ArrayHolder holds them as an array).
 */
public interface ItemContainer {
}
