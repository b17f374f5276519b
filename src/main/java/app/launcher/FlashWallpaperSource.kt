package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlashWallpaperSource(setup: LauncherReceiverSetup, page: AtAGlancePage) :
    SuggestionProviderBase(setup, page) {
    private var idOffset = 1000000
    private val stores = mutableListOf<MediaItemStore>()
    private var loading = false
    private var job: Job? = null

    /**
     * Packs the store index and item index into one id: position 2 with hsiPosition 5 gives
     * (1000000 + 2) * 1000 + 5 = 1000002005.
     */
    private fun calculateId(position: Int, hsiPosition: Int): Int =
        ((idOffset + position) * 1000 + hsiPosition)

    /**
     * Always empty, because items are matched through findIcon against the loaded stores.
     */
    override fun loadItems(): List<LauncherItem> {
        return listOf()
    }

    fun canShow() =
        setup.widgetRepository.hasWidgets() && setup.flashState.current().flashEnabled

    override fun findIcon(item: LauncherItem): ItemResult? {
        if (!canShow())
            return null

        // Stores are scanned in load order, so the first store holding the item sets the id; no
        // match gives null.
        stores.forEachIndexed { index, data ->
            val hsiPos = data.hsis.indexOf(item)
            if (hsiPos >= 0) {
                return FlashIconResult(
                    setup,
                    8,
                    calculateId(index, hsiPos),
                    R.drawable.ic_flash_filled_on_wallpaper_24dp,
                    item
                )
            }
        }
        return null
    }

    /**
     * Clearing loading lets a later load() start again.
     */
    fun cancelLoad() {
        job?.cancel()
        job = null
        stores.clear()
        loading = false
    }


    private fun collectIcons(): List<MediaItemStore> =
        try {
            val icons = setup.page.shortcutHsi.entries
            icons.map {
                // The item's own node (kind 2), loaded from its Feed rows.
                setup.gridSaver.getNode(it.id, true)
            }
        } catch (e: Exception) {
            // A failure is reported and yields an empty list, so load() ends with no stores.
            ErrorReporter.report(e)
            listOf()
        }


    fun load() {
        synchronized(this) {
            // The lock makes the loading check and set atomic, so concurrent callers launch at
            // most one job.
            if (loading || !canShow())
                return
            loading = true
            job = setup.launch {
                val newItems = withContext(Dispatchers.IO) {
                    collectIcons()
                }
                // Stores are replaced after the IO read, then each store's items are pushed to the
                // page.
                stores.apply {
                    clear()
                    addAll(newItems)
                }
                stores.forEach { setup.profileManager.page!!.updateHsis(it.hsis) }
            }
        }
    }

    fun addMediaItem(mediaItem: MediaItemStore) {
        // This only updates the page; the store is not added to stores, so findIcon won't match
        // its items.
        setup.profileManager.page!!.updateHsis(mediaItem.hsis)
    }
}
