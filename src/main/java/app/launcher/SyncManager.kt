/*
 * Keeps subscriptions keyed by package and turns each on or off as launcher items for matching
 * packages appear or disappear. It registers with the item change notifier on construction, so
 * onItemsChanged drives every change. Each toggle is confirmed by a database check on the IO
 * dispatcher, inside a coroutine launched on component.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncManager(
    val component: AppState,
    @JvmField val repository: PackageShortcutWatcher)
    : BaseListener {

    /** The app context, as the profile receiver reads it (SystemEvents). */
    @JvmField
    val context: android.content.Context = component.context

    /**
     * Entries are never removed, and a subscription added twice is checked and toggled twice.
     */
    val subscriptions: MutableList<Subscription> = mutableListOf()

    init {
        component.itemChangeNotifier.listeners.add(this)
    }

    /**
     * Only a result of exactly 1 counts as present; 0 or any other value reads as absent.
     */
    suspend fun isAvailable(key: String): Boolean = withContext(Dispatchers.IO) {
        component.database.appDao().existsByPackage(key) == 1
    }

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)

        // Activation waits on the database check, so a new subscription stays inactive until that
        // coroutine finishes.
        component.launch {
            if (isAvailable(subscription.key)) {
                subscription.activate()
            }
        }
    }

    override fun onItemsChanged(
        home: List<LauncherItem>, hidden: List<LauncherItem>, removed: List<LauncherItem>) {

        for (cw in home + hidden) {
            // Only items whose key type is 0 are matched against subscriptions; all others are
            // skipped.
            if (cw.key.type != 0) {
                continue
            }

            for (subscription in subscriptions) {
                if (StringUtils2.matches(cw.container.packageName, subscription.key)) {
                    if (!subscription.active) {
                        component.launch {
                            if (isAvailable(subscription.key)) {
                                subscription.activate()
                            }
                        }
                    }
                }
            }
        }

        // Deactivation happens only once the package is gone from the database, so a removed item
        // whose package still exists leaves the subscription active.
        for (cw in removed) {
            if (cw.key.type != 0) {
                continue
            }

            for (subscription in subscriptions) {
                if (StringUtils2.matches(cw.container.packageName, subscription.key)) {
                    if (subscription.active) {
                        component.launch {
                            if (!isAvailable(subscription.key)) {
                                subscription.deactivate()
                            }
                        }
                    }
                }
            }
        }
    }

    open class Subscription(val key: String) {
        var active = false

        /** The same flag, as the home page reads it. */
        val enabled: Boolean get() = active

        open fun deactivate() {
            active = false
        }

        open fun activate() {
            active = true
        }
    }

    companion object {

    }
}
