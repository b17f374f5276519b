/*
 * Opens a selection over setup.gridSaver.apps with reordering, shortcuts and folders turned off.
 * It preselects every item that source holds, so the picked set starts equal to the current hidden
 * list.
 */
package app.launcher

/**
 * The hidden apps edited: a selection page over the blacklist (the grid's apps node, kind 9),
 * listing every app, hidden ones too; the apps selected when it closes are the hidden ones.
 */
class HiddenAppsAction(setup: LauncherReceiverSetup) : SelectionSection(
    setup,
    setup.gridSaver.apps,
    isReorderable = false,
    showShortcuts = false,
    showFolders = false
) {
    /** Every app can be picked, not only the shown ones. */
    override val enabled = false

    init {
        // The selection starts as the apps hidden now, so closing the page keeps them hidden.
        selectedItems.addAll(dataSource.items)
    }
}
