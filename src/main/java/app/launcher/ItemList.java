/*
 * Groups the ItemCallbacks marker interface, which declares no methods.
 */
package app.launcher;

/**
 * An item list; ItemCallbacks are its callbacks (ItemHolder is one).
 */
public interface ItemList {
    interface ItemCallbacks {
    }
}
