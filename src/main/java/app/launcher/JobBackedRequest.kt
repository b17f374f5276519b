/*
 * Ties a page's row building to the session's coroutine scope. Attaching, store changes and item
 * changes all go through startWork, which keeps a single Job reference in work. Both resetJob and
 * startWork cancel the previous job first. The registry is asked about visibility only after
 * performWork returns.
 */
package app.launcher

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A page whose rows are built by one background job ([performWork]). Starting the work again
 * cancels the run still going, so only the newest run publishes its rows; the rows reach the
 * home list only while this page is the one shown. [createUiState] is what the search toolbar
 * shows for this page (its text, whether it can be edited, the row it stays visible above).
 */
abstract class JobBackedRequest(
    components: AppComponents,
    key: LauncherScreen,
    ids: IntArray = IntArray(0),
    ignored: Boolean = false,
    parent: ItemBase? = null,
    val config: SearchConfig? = null,
) : ItemBase(components as LauncherReceiverSetup, key, ids, ignored, parent) {

    /** The components under the name the pages read. */
    val components: LauncherReceiverSetup get() = session

    open val alwaysVisible: Boolean = false

    /**
     * Holds only the most recent launch; each startWork replaces it and resetJob clears it.
     */
    private var work: Job? = null

    /** Builds [children] (and [sections]) for the current state. */
    abstract suspend fun performWork()

    open fun createUiState(): PreviewItem? = null

    /** Cancels the run still going; the next start builds from scratch. */
    open fun resetJob() {
        work?.cancel()
        work = null
    }

    fun startWork() {
        work?.cancel()
        // Cancellation is cooperative, so the previous run stops at its next suspension point
        // rather than at once.
        work = session.launch {
            performWork()
            // Visibility is read after the work finishes, so a page hidden in the meantime builds
            // its children but does not push them.
            if (registry.isVisible(this@JobBackedRequest)) {
                registry.update(children, false)
            }
        }
    }

    /**
     * Alias of startWork.
     */
    fun launchJob() = startWork()

    /** A store of the kinds this page loads (itemIds) changed: the rows are built again. */
    override fun onItemsChanged(
        store: MediaItemStore,
        visible: List<LauncherItem>,
        insertions: List<LauncherItem>,
        replacements: Collection<LauncherItem>,
        removals: Collection<LauncherItem>,
        reloaded: Boolean
    ) {
        // Changes to stores whose kind is not in itemIds leave the rows as they are.
        if (store.kind in itemIds) startWork()
    }

    /** Items were loaded, added, changed or removed: the rows are built again. */
    override fun onItemsChanged(current: List<LauncherItem>, updated: List<LauncherItem>, removed: List<LauncherItem>) {
        // Every such change restarts the build and cancels the one in progress, so a burst of
        // changes leaves only the last run going.
        startWork()
    }

    /** Shown: the toolbar takes this page's state and the rows are built again. */
    override fun attach() {
        super.attach()
        // The toolbar state is set before the work starts, so it appears while rows are still
        // being built. A null from createUiState sets the field to null.
        session.systemEventReceiver.searchField.value = createUiState()
        startWork()
    }
}
