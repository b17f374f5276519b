package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemPersister(private val owner: SyncHolder.ListConsumer, private val items: List<Item>) {
    suspend fun persist() {
        val holder = owner.holder
        // Items are resolved on the default dispatcher and only the results are deleted on the IO
        // dispatcher, so neither blocking step runs on the caller's thread.
        val result = withContext(Dispatchers.Default) { ItemRepository.loadItems(holder.skuResolver, holder.label, items, false) }
        val collection = result.items
        if (collection.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                for (item in collection) {
                    holder.storage.deleteItem(item.label, null)
                }
            }
            // Purchases are refreshed only after at least one item was deleted.
            holder.refreshPurchases(true)
        }
        val state = holder.skuResolver
        val entitlements = holder.computeEntitlements(result)
        // getAndSet swaps in the new entitlements atomically, so listeners and analytics fire only
        // when the value actually differs.
        if (state.cachedPurchases.getAndSet(entitlements) != entitlements) {
            val message = "E changed to: $entitlements"
            val iterator = state.stateListeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().onStateChanged(entitlements)
            }
            state.deps.analytics.logEvent(PromptType.PRO_PROMOTION, state)
        }
        // State is published on every call, even when nothing was deleted or changed.
        owner.holder.publishState()
    }
}
