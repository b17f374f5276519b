/*
 * Drives an icon-picker page for one launcher item. It loads icons and their categories from a
 * resource resolver, shows them as page items, and applies the chosen icon to the requested item.
 * performWork fills categories and children, either from the icon manager's cache when the package
 * matches or by collecting the resolver's flow, and returns early once categories exist.
 * loadingState is set true by attach and cleared after a flow load or by resetJob.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomIconItem(
    val setup: LauncherReceiverSetup,
    private val iconRepository: ResourceResolver,
    val iconRequest: LauncherItem
) : JobBackedRequest(
    setup,
    LauncherScreen.CUSTOM_ICON
), ContainerHost {

    val loadingState = setup.eventTracker.state

    /**
     * Holds up to 100 badged drawables keyed by resource id; only loadIcon fills it and
     * getCachedIcon reads it.
     */
    private val iconCache = LruCache<Int, Drawable>(100)
    private val bitmapProcessor = setup.iconManager.createIconLoader()

    /**
     * Joins the edit-icon label and the item's typeName using the concatenation_dot format string.
     */
    private val summaryItem = PreviewItem(
        setup.context.getString(
            R.string.concatenation_dot,
            setup.context.getText(R.string.app_options_edit_icon),
            iconRequest.typeName
        )
    )

    /**
     * Fixed search drawable returned by displayIcon; nothing in this class reassigns it.
     */
    private var icon =
        ResourceDrawable(setup.context, R.drawable.ic_search_24dp)

    val isReorderable: Boolean = false

    override var categories = emptyList<SuggestEntry>()

    override fun resetJob() {
        super.resetJob()
        // Clears the loading flag so a cancelled load does not leave it set.
        loadingState.value = false
    }

    /** The picker page closes; the app's row shows the new icon once it is applied (IconPackFactory.applyIcon). */
    fun onItemClicked(): Boolean {
        // Returns exactly what registry.back() reports, so false means no page was popped.
        if (registry.back()) {
            return true
        } else {
            return false
        }
    }

    override fun attach() {
        super.attach()
        loadingState.value = true
    }

    override val displayIcon: Drawable?
        get() = icon

    override fun getCachedIcon(resId: Int): Drawable? {
        return iconCache.get(resId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomIconItem) return false
        // Adds the resolver and requested item to the parent's checks; hashCode mixes the same two
        // fields, so equal objects hash alike.
        if (!super.equals(other)) return false

        if (iconRepository != other.iconRepository) return false
        if (iconRequest != other.iconRequest) return false

        return true
    }

    override fun onButtonClick(view: View) {
        // Search opens only after categories have loaded; before that a click does nothing.
        if (categories.isNotEmpty()) {
            val searchState = SearchState(setup, this)
            setup.profileManager.navigateTo(searchState)
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + iconRepository.hashCode()
        result = 31 * result + iconRequest.hashCode()
        return result
    }

    override suspend fun performWork() {
        val currentIcons = categories
        // Non-empty categories mean an earlier run finished, so the work is not repeated.
        if (currentIcons.isNotEmpty()) {
            return
        }

        // Reuse the icon manager's categories when they belong to the same package
        val iconManager = setup.iconManager
        val cachedIcons = if (iconManager.packageName == iconRepository.packageName) {
            iconManager.cachedIcons
        } else {
            null
        }

        if (cachedIcons != null) {
            setCategories(cachedIcons)

        } else {
            val widgetHost = setup.widgetHost
            loadingState.value = true

            // Reset before collecting so each batch from the flow appends to a fresh list.
            children = mutableListOf()

            val allItems = ArrayList<IconResource>()

            iconRepository.iconRepositoryFlow()
                .flowOn(Dispatchers.IO)
                .collect {
                    when (it) {
                        is ResourceResolver.ResourceResult.ListResult -> {
                            // Keeps every batch so the later "All" category spans all of them;
                            // batches of 30 and 20 icons give "All" 50 entries.
                            allItems.addAll(it.items)

                            val adapters = it.items.map {
                                PageItemBinder(setup, this@CustomIconItem, it)
                            }
                            children.addAll(adapters)
                            // Updating after each batch lets items appear while later batches are
                            // still loading.
                            registry.update(children, false)
                        }
                        is ResourceResolver.ResourceResult.SecondListResult -> {
                            val items = it.items
                            // Inserts "All" at index 0 of the result's own list, mutating it in
                            // place.
                            items.add(0, SuggestEntry("All", allItems))
                            categories = items
                        }
                    }
                }

            if (categories.isNotEmpty()) {
                // Caches only for the matching package, so later pickers for the same pack take
                // the cached branch above.
                if (setup.iconManager.packageName == iconRepository.packageName) {
                    setup.iconManager.cachedIcons = categories
                }
            }

            loadingState.value = false
        }
    }

    @JvmName("showCategories")
    private fun setCategories(categories: List<SuggestEntry>) {
        this.categories = categories

        // Falls back to an empty list when wrapItems yields null.
        this.children = categories
            .wrapItems()
            ?.items
            ?.mapTo(ArrayList()) {
                PageItemBinder(setup, this@CustomIconItem, it)
            }
            ?: ArrayList(0)
    }

    override fun selectCategory(entry: IconResource) {
        setup.launch {
            val icon = withContext(Dispatchers.IO) {
                iconRepository.getDrawable(entry.resId)
            }

            if (icon != null) {
                setup.iconFactory.applyIcon(iconRequest, DrawableSource(iconRepository.packageName, entry.label, icon))
            }
        }

        // Runs right after launching the coroutine, so the page closes before the icon is fetched
        // and applied.
        onItemClicked()
    }

    override val summary = summaryItem

    override suspend fun loadIcon(iconResId: Int): Drawable? {
        val icon = withContext(Dispatchers.IO) {
            iconRepository.getDrawable(iconResId)?.let {
                // The drawable is badged for the item's user before caching; a null drawable skips
                // both the badge and the cache.
                IconLoader.createBadgedDrawableDefault(bitmapProcessor, it, iconRequest.container.user, false, 4)
            }
        }
        if (icon != null) {
            iconCache.put(iconResId, icon)
        }
        return icon
    }

}
