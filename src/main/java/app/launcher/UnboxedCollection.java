package app.launcher;

/**
 * Marks a collection that stores its primitive elements unboxed.
 */
public interface UnboxedCollection {
}
