/*
 * An item container that keeps a reference to the caller's array of app items rather than a copy.
 */
package app.launcher;

public final class ArrayHolder implements ItemContainer {
    public final AppInfoItem[] items;
    public ArrayHolder(AppInfoItem[] items) {
        this.items = items;
    }
}
