/*
 * Closes the shown dialog whenever a value reaches keys. The constructor registers an observer
 * that is never removed, so each delivered Tile.VALUE triggers exactly one dismissCurrent call.
 */
package app.launcher;

import dralalio.launcher.dialog.DialogManager;

/**
 * The home widget sheet's dismiss event (PrefsDialogHelper.setDismissed): a row that has done its
 * job posts Tile.VALUE into keys, and the sheet shown now is closed once for it. keys delivers
 * each posted value once, to one observer.
 */
public final class TabHost {
    public final ChangedKeys<Tile> keys = new ChangedKeys<>();

    public TabHost(DialogManager dialogs) {
        // The sheet cannot be cancelled by the user (cancelable = false), so it is closed without
        // respecting that.
        keys.observeForever(tile -> dialogs.dismissCurrent(false));
    }
}
