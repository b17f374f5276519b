/*
 * A search-hint tile for a Sesame "quickSearch" shortcut. When the shortcut's label differs from
 * the current query, a click runs a Sesame search for that query on the IO dispatcher and takes
 * the shortcut of the first quick-search result. If a shortcut is found, it is launched. Otherwise
 * the click falls back to the ordinary hint behaviour.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend

class QuickSearchItem (
        val searchContext: SearchSuggestController,
        setup : LauncherReceiverSetup,
        val item2 : SesameShortcutItem,
        viewType : Int
) : SearchHintItem(setup, item2, viewType) {
    init {
        // Any other shortcut type makes construction fail with IllegalArgumentException.
        require(item2.shortcut.type == "quickSearch")
    }

    override fun onClick(tile : HomeTileAdapter.TileViewHolder, view: View) {
        // The query already equals this shortcut's label, so no search is needed.
        if (item2.shortcut.plainLabel == searchContext.queryText) {
            super.onClick(tile, view)
            return
        }

        scope.launch {
            val mainThreadCallback = withContext(Dispatchers.IO) {
                val result = scope.run {
                    // When the integration is inactive the result is null, which leads to the
                    // fallback click.
                    if (integration.isIntegrationActive()) SesameFrontend.search(searchContext.queryText, 0, 0, true, null, 0) else null
                }
                val item = result?.quickSearchResults?.firstOrNull()?.let { scope.integration.getShortcut(it) }

                item
            }

            // Holds the resolved shortcut, or null when the search gave nothing.
            if (mainThreadCallback != null)
                LauncherItem.launchShortcut(mainThreadCallback, scope, view, this@QuickSearchItem)
            else
                super.onClick(tile, view)
        }
    }
}
