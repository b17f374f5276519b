package app.launcher;

/**
 * A copyable list of unboxed ints.
 */
public interface PrimitiveIntList extends CopyableList {
}
