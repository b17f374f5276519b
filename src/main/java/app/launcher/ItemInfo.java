/*
 * A fixed page keyed to LauncherScreen.HOME that has no item ids, passes false as its ignored flag
 * and hangs under the given glance page.
 */
package app.launcher;

/**
 * The page under the glance page that shows one item's info; it is not selectable (see
 * ItemBase.isSelectable).
 */
public final class ItemInfo extends ItemBase {
    public ItemInfo(LauncherReceiverSetup setup, AtAGlancePage parent) {
        super(setup, LauncherScreen.HOME, new int[0], false, parent);
    }
}
