/*
 * Builds a ranked list of recently used apps and shortcuts from the last 30 days of usage events.
 * The tracker registers itself for lifecycle and gridSaver callbacks when constructed. A refresh
 * runs when items are added or removed, or on start once two hours have passed. The scoring,
 * filtering, sorting and saving happen on a background dispatcher. The result count is then
 * written to prefs, the apps are removed from secondNode, and icon loading is started.
 */
package app.launcher

import android.app.AlarmManager
import androidx.core.content.edit
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Unit
import launcher.LifecycleListener

/**
 * Constructing an instance has side effects, because init adds it to two listener lists.
 */
class UsageTracker(val container: AppComponent) : BaseUsageTracker(
    flashItems = intArrayOf(9),
), LifecycleListener {
    /**
     * Starts at 0, so the first onStart with a real clock time always refreshes.
     */
    var lastRefreshMillis: Long = 0

    init {
        val callbacks: HomeActivityLifecycleCallbacks = container.eventTracker.lifecycleCallbacks
        // Keeps this listener from appearing twice in the lifecycle callbacks list.
        if (!callbacks.listeners.contains(this)) {
            callbacks.listeners.add(this)
        }
        container.gridSaver.listeners.add(this)
    }

    override fun onUsageChanged(
        item: FlashItem,
        before: List<LauncherItem>,
        after: List<LauncherItem>,
        added: Collection<LauncherItem>,
        removed: Collection<LauncherItem>,
        force: Boolean,
    ) {
        // A change that only reorders items, or that only sets force, does not trigger a refresh.
        if (added.isNotEmpty() || removed.isNotEmpty()) {
            refreshUsage()
        }
    }

    override fun onStart(time: Long) {
        // Two hours is 7,200,000 ms. A last refresh at 1,000 and a start at 7,201,000 triggers a
        // refresh.
        if (time - lastRefreshMillis >= AlarmManager.INTERVAL_HOUR * 2) {
            refreshUsage()
        }
    }

    override fun onStop() = Unit

    fun refreshUsage() {
        // The time is stamped before launching, so an onStart during a running refresh does not
        // start another.
        lastRefreshMillis = System.currentTimeMillis()
        container.launch {
            val batch = EntityBatch(container)
            val result = withContext(AppDispatchers.background) {
                val notifier = container.notifier
                val database = container.database
                // Only the snapshot of the items is taken under the lock
                val snapshot = synchronized(notifier) {
                    notifier.appsById
                }
                // Slot i holds the batch item for app id i, and slots for missing apps stay null.
                val appItems = arrayOfNulls<EntityBatch.EntityBatchItem>(snapshot.size)
                snapshot.forEachIndexed { index, item ->
                    item ?: return@forEachIndexed
                    appItems[index] = batch.EntityBatchItem(item)
                }
                val shortcutAppItems = notifier.shortcutItems()
                    .map {
                        batch.EntityBatchItem(it)
                    }
                val now = System.currentTimeMillis()
                // 2,592,000,000 ms is 30 days, and lastUsedTime becomes the start of that window.
                batch.lastUsedTime = now - 2_592_000_000L
                for (usage in database.usageDao().getEventsBetween(
                    batch.lastUsedTime,
                    now,
                )) {
                    val key = usage.item
                    // Type 0 ids index appItems directly, and ids out of range give null. Type 2
                    // ids are searched among shortcuts, and other types are skipped.
                    val entityItem = when (key.type) {
                        0 -> if (key.id < appItems.size) appItems[key.id] else null
                        2 ->
                            shortcutAppItems.find { it.appInfo.key.id == key.id }
                        else -> null
                    }
                        ?.takeIf { usage.date >= it.timestamp } ?: continue
                    with(batch) {
                        val offset = usage.date - lastUsedTime
                        val rawWeight = offset.toDouble() / 2_592_000_000L
                        // An event 15 days into the window gives rawWeight 0.5, which is index 16
                        // if there are 32 weights.
                        val index = (rawWeight * usageStats.weights.size).toInt()
                        val weight = (if (index < 32) usageStats.weights[index] else 1.0).toFloat()
                        entityItem.weight += weight
                        // minRating collects the total weight of every counted event.
                        minRating += weight
                    }
                    // An event of the same item processed later and less than 10 minutes after
                    // this one fails the takeIf check.
                    entityItem.position++
                    entityItem.timestamp = usage.date + 600_000L
                }
                val items = ArrayList<EntityBatch.EntityBatchItem>()
                // The cutoff is 3.5% of the total weight, so a total of 200 gives 7.
                batch.minWeight = batch.minRating * 0.035f
                for (index in 0 until appItems.size) {
                    val entityItem = appItems[index] ?: continue
                    entityItem.updateWeight()
                    if (batch.shouldShow(entityItem)) {
                        items += entityItem
                    }
                }
                shortcutAppItems.forEach {
                    it.updateWeight()
                    if (batch.shouldShow(it)) {
                        items += it
                    }
                }
                items.sortWith(RankComparator.INSTANCE)
                val result = items.map { it.appInfo }.toMutableList()
                // Apps already in firstNode or thirdNode are left out of the list.
                result.removeAll(container.gridSaver.firstNode.items)
                result.removeAll(container.gridSaver.thirdNode.items)
                // A save failure is only logged, so the list is still returned.
                try {
                    database.appDao().insertBatch(appItems)
                    database.usageItemDao().insertRelations(shortcutAppItems)
                } catch (error: Exception) {
                    error.logException()
                }
                // The total weight is scaled and truncated, so 2.5 becomes 320.
                EntityBatch.RecentAppGroup(result, (batch.minRating * 128f).toInt())
            }
            container.prefs.edit { putInt("dralalio.launcher.key.HIGH_USAGE_COUNT_v2", result.count) }
            container.gridSaver.secondNode.removeItems(result.apps, false)
            val loader = container.loader
            // Icons load in the loader's own scope, so this refresh does not wait for them.
            loader.scope.launch { loader.loadIcons() }
        }
    }

    companion object
}
