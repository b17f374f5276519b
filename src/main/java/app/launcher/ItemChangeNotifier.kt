/*
 * Holds the launcher's items as an array that is replaced, not changed, and changes it only in
 * batches run one at a time under a mutex. A batch block records adds, removals and change posts
 * in a ChangeSnapshot. Then reload re-reads posted app and shortcut rows from the database on the
 * IO dispatcher, publish merges everything into a new array under the object's lock, and the
 * listeners get the result. load fills the items from the database, and flush does the same for a
 * database handed in by pushFrame.
 */
package app.launcher

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import dralalio.launcher.savesystem.Database

/** Told after each batch of item changes (see [ItemChangeNotifier]). */
interface ChangeListener {
    /**
     * [current] is every item after the batch, [updated] the items that came in under a key (new
     * or in place of the item that had it), [removed] the items that left.
     */
    fun onItemsChanged(current: List<LauncherItem>, updated: List<LauncherItem>, removed: List<LauncherItem>)
}

/** The change listener under the name SyncManager, MediaItemStore and StateChangeListener take it by. */
interface BaseListener : ChangeListener

/**
 * The launcher's items (apps, shortcuts, widgets, ...), one per key. They change in batches: a
 * batch ([runWith], also called update, withSnapshot, edit, observe, batchChanges and collect by
 * its callers) hands its block a [ChangeSnapshot]; when the block is done the items are replaced
 * at once and the [changeListeners] told. Batches run one at a time.
 */
class ItemChangeNotifier(val components: AppDependencies) {
    /** The items; the array is replaced after each batch, never changed. */
    @Volatile
    var items: Array<LauncherItem>? = null
        /**
         * Written only by prepare and publish, both under the object's lock; readers take the
         * reference without locking and always see a whole array.
         */
        private set

    @JvmField
    val changeListeners: MutableList<ChangeListener> = CopyOnWriteArrayList()

    /** The change listeners under the names other callers read. */
    val listeners: MutableList<ChangeListener> get() = changeListeners
    val idOffset: MutableList<ChangeListener> get() = changeListeners

    /**
     * Not reentrant: a batch block must not start another batch on the same notifier, or it waits
     * on itself forever.
     */
    private val batches = Mutex()

    suspend fun <T> runWith(block: suspend ChangeSnapshot.() -> T): T = batches.withLock {
        val snapshot = ChangeSnapshot(this)
        val result = snapshot.block()
        // Reload runs before publish, so items rebuilt from the database are part of the same
        // published change. Listeners are told while the mutex is still held, so the next batch
        // starts only after they return. If the block throws, nothing is published and the mutex
        // is released.
        withContext(Dispatchers.IO) { reload(snapshot) }
        publish(snapshot)
        result
    }

    /** The scope the items load in (the start launches [load] there, read as appIndex.scope). */
    val scope: CoroutineScope get() = components

    /** Before the load: the items are known to be none yet, so readers find an empty list. */
    fun prepare() {
        // Only sets an empty array if nothing has been set yet; an array already published is
        // kept.
        synchronized(this) { if (items == null) items = emptyArray() }
    }

    /** Reads the stored apps, shortcuts and placed widgets into the items in one batch, then tells the listeners. */
    suspend fun load() = runWith { addStored(components.database) }

    private suspend fun ChangeSnapshot.addStored(database: Database) {
        // Each query runs on the IO dispatcher. Apps, then shortcuts, then widgets are added, and
        // a later add with a key already added in this batch replaces the earlier item.
        val apps = withContext(Dispatchers.IO) { database.appDao().getAllApps() }
        for (entity in apps) add(AppInfoItem(components, entity))
        val shortcuts = withContext(Dispatchers.IO) { database.slotDao().getAll() }
        for (info in shortcuts) add(ShortcutItem(components, info))
        val widgets = withContext(Dispatchers.IO) { database.widgetDao().getAll() }
        for (data in widgets) add(WidgetItem(components, data))
    }

    /**
     * Posted app (type 0) and shortcut (type 2) keys are read again from the database: a row that
     * is still there comes in as a fresh item, a row that is gone removes its item. Other keys only
     * mark their item updated.
     */
    private fun reload(snapshot: ChangeSnapshot) {
        val database = components.database
        // Iterates over a copy because keys are removed from changedKeys inside the loop.
        for (key in snapshot.changedKeys.toList()) {
            // A key also added or removed in this batch is already settled, so its row is not read
            // again.
            if (key in snapshot.addedItems || key in snapshot.removedKeys) continue
            val item: LauncherItem? = when (key.type) {
                0 -> database.appDao().findById(key.id)?.let { AppInfoItem(components, it) }
                2 -> database.slotDao().getById(key.id)?.let { ShortcutItem(components, it) }
                else -> continue
            }
            // Dropped from the changed set because the add or remove below reports it instead;
            // keys of other types stay, and publish marks their items updated.
            snapshot.changedKeys.remove(key)
            if (item != null) snapshot.add(item) else snapshot.remove(key, false)
        }
    }

    suspend fun update(block: suspend ChangeSnapshot.() -> Unit) = runWith(block)

    suspend fun <T> withSnapshot(block: suspend (ChangeSnapshot) -> T): T = runWith { block(this) }

    suspend fun <T> edit(block: suspend (ChangeSnapshot) -> T): T = withSnapshot(block)

    suspend fun <T> observe(block: suspend (ChangeSnapshot) -> T): T = withSnapshot(block)

    suspend fun <T> batchChanges(block: suspend (ChangeSnapshot) -> T): T = withSnapshot(block)

    suspend fun collect(block: suspend (ChangeSnapshot) -> Unit) = withSnapshot(block)

    /** The item with the key, or null; [active] is passed by the item stores and changes nothing here. */
    fun obtainItem(key: FeedItemIdentifier, active: Boolean): LauncherItem? = find(key)

    /**
     * A linear scan over the current array; null before any items are set.
     */
    fun find(key: FeedItemIdentifier): LauncherItem? = items?.firstOrNull { it.key == key }

    fun getLauncherItem(key: FeedItemIdentifier): LauncherItem? = find(key)

    /** The app items at their row ids (null where no app has the id), as the usage ranking reads them. */
    val appsById: Array<LauncherItem?>
        get() = getAppInfoItems().let { apps ->
            arrayOfNulls<LauncherItem>((apps.maxOfOrNull { it.key.id } ?: -1) + 1).also { array -> apps.forEach { array[it.key.id] = it } }
        }

    /** A copy of the items, for the caller to filter. */
    fun getAllItems(): MutableList<LauncherItem> = items?.toMutableList() ?: mutableListOf()

    private var frame: ContextEvent? = null

    /** The first start renumbered the stored apps: [flush] reads every item again from the frame's database. */
    fun pushFrame(event: ContextEvent) {
        // Only the last pushed frame is kept; a second push before flush replaces the first.
        frame = event
    }

    /** Runs the pushed frame: one batch in which every item leaves and the stored ones come in again. */
    suspend fun flush() {
        val event = frame ?: return
        // Cleared before the batch, so a second flush without a new push returns at once.
        frame = null
        runWith {
            // Reads the array from before this batch. Every current key is marked removed, then
            // add takes back those stored again: with items A and B before and only A stored now,
            // A is reported updated and B removed.
            notifier.items?.forEach { remove(it.key, false) }
            addStored(event.database)
        }
    }

    /** The items after the last batch (the first start hands them to the grid). */
    fun launcherProvider(): List<LauncherItem> = getAllItems()

    fun shortcutItems(): List<ShortcutItem> = items?.filterIsInstance<ShortcutItem>() ?: emptyList()

    private fun publish(snapshot: ChangeSnapshot) {
        val updated = ArrayList<LauncherItem>()
        val removed = ArrayList<LauncherItem>()
        val current: List<LauncherItem>
        synchronized(this) {
            val byKey = LinkedHashMap<FeedItemIdentifier, LauncherItem>()
            // Starts from the current order; in the LinkedHashMap a replaced key keeps its place
            // and a new key goes to the end.
            items?.forEach { byKey[it.key] = it }
            for (key in snapshot.removedKeys) {
                // A removed key that had no item is skipped, so it is not reported.
                byKey.remove(key)?.let { removed.add(it) }
            }
            for ((key, item) in snapshot.addedItems) {
                // An item put in place of the one with its key is an update: the stores keep it.
                byKey[key] = item
                updated.add(item)
            }
            for (key in snapshot.changedKeys) {
                val item = byKey[key]
                // A posted key with no item after the batch is ignored, and an item already
                // counted as added is not listed twice.
                if (item != null && item !in updated) updated.add(item)
            }
            current = byKey.values.toList()
            // A new array every time, so a reader holding the old one never sees it change.
            items = current.toTypedArray()
        }
        // The items are still replaced; only the listeners are skipped when nothing was updated or
        // removed.
        if (updated.isEmpty() && removed.isEmpty()) return
        for (listener in changeListeners) {
            // Runs after the object's lock is released, in list order; the list is copy-on-write,
            // so listeners may be added or removed meanwhile without disturbing this loop.
            listener.onItemsChanged(current, updated, removed)
        }
    }

    /** The changes of one batch. */
    class ChangeSnapshot(val notifier: ItemChangeNotifier) {
        internal val addedItems = LinkedHashMap<FeedItemIdentifier, LauncherItem>()
        internal val removedKeys = LinkedHashSet<FeedItemIdentifier>()
        internal val changedKeys = LinkedHashSet<FeedItemIdentifier>()

        /** Adds the item, in place of the item that has its key. */
        fun add(item: LauncherItem) {
            // A key sits in at most one of addedItems and removedKeys, so the last add or remove
            // of it in a batch wins.
            removedKeys.remove(item.key)
            addedItems[item.key] = item
        }

        fun putItem(item: LauncherItem) = add(item)

        /** Removes the item with the key. The flag is the callers' and changes nothing here. */
        fun remove(key: FeedItemIdentifier, flag: Boolean) {
            // Removing a key that no item has does no harm; publish finds nothing to drop.
            addedItems.remove(key)
            removedKeys.add(key)
        }

        /** The item with the key changed where it is stored: its listeners are told. */
        fun postItem(key: FeedItemIdentifier, flag: Boolean) {
            changedKeys.add(key)
        }

        fun dispatchAddedIdentifiers(keys: List<FeedItemIdentifier>) {
            // Each key is posted with flag true.
            for (key in keys) postItem(key, true)
        }

        companion object {
            /** Posts each key; bit 2 of the mask leaves the flag at its default, false. */
            @JvmStatic
            fun notifyItems(snapshot: ChangeSnapshot, keys: List<FeedItemIdentifier>, flag: Boolean, mask: Int) {
                // Example: mask 2 with flag true posts false, while mask 0 posts the given flag.
                val posted = if (mask and 2 != 0) false else flag
                for (key in keys) snapshot.postItem(key, posted)
            }

            @JvmStatic
            fun notifyChanged(snapshot: ChangeSnapshot, keys: List<FeedItemIdentifier>, flag: Boolean, mask: Int) =
                notifyItems(snapshot, keys, flag, mask)
        }
    }

    /** The app item stored for the app row with the id (key type 0), if loaded. */
    fun findAppInfo(id: Int, active: Boolean): AppInfoItem? = obtainItem(FeedItemIdentifier(id, 0), active) as? AppInfoItem

    /**
     * Every item is posted as changed, so that the lists showing them bind them again (e.g. their
     * dots after the dots setting changed); [changeCode] is the caller's and changes nothing here.
     */
    fun notifyChanged(changeCode: Int, flag: Boolean) {
        // Launched in the components' scope, so the caller returns before the batch runs; posted
        // app and shortcut keys are rebuilt from the database by reload.
        components.launch { runWith { items?.forEach { postItem(it.key, flag) } } }
    }

    /** The loaded app items, among which the notification onboarding picks a messaging app to show. */
    fun loadMessagingChats(): List<LauncherItem> = getAllItems().filterIsInstance<AppInfoItem>()

    /** The apps among the items (the usage report of the dumpusage command). */
    fun getAppInfoItems(): List<AppInfoItem> = items?.filterIsInstance<AppInfoItem>() ?: emptyList()
}

/** A frame of the first start's reseeding: the items are read again from [database]. */
class ContextEvent(val database: Database)

/** The items' notifier under the name the first start (OnboardingController) reads. */
val AppDependencies.eventBus: ItemChangeNotifier get() = changeNotifier
