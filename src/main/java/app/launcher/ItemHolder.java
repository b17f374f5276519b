/*
 * Keeps the item helper it is given for the item list's callbacks.
 */
package app.launcher;

public final class ItemHolder implements ItemList.ItemCallbacks {
    public final ItemSource.ItemHelper helper;

    public ItemHolder(ItemSource.ItemHelper helper) {
        this.helper = helper;
    }
}
