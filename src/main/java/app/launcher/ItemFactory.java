/*
 * Single-method factory: create's result is typed Object, so callers must cast it.
 */
package app.launcher;

/**
 * Makes one item (ChipItemFactory makes ChipItems).
 */
public interface ItemFactory {
    Object create();
}
