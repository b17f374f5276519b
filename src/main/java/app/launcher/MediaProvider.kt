/*
 * A selection section over the grid saver's fourth node with shortcuts and folders hidden. Its
 * selection starts from that node's current items.
 */
package app.launcher

/**
 * The music apps edited (the settings' media row): a selection page over the media node (kind 1,
 * "Media"), the apps the launcher treats as media players. Shortcuts and folders are not offered.
 */
class MediaProvider(setup: LauncherReceiverSetup) : SelectionSection(
    setup,
    setup.gridSaver.fourthNode,
    showShortcuts = false,
    showFolders = false
) {
    init {
        // The selection starts as the media apps saved now, so closing the page keeps them.
        selectedItems.addAll(dataSource.items)
    }
}
