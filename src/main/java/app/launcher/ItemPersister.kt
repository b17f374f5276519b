package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemPersister(private val owner: PurchaseManager.ListConsumer, private val items: List<Flagged>) {
    suspend fun persist() {
        val holder = owner.holder
        // Rows are judged on the default dispatcher and only the invalid tokens are cleared on the IO
        // dispatcher, so neither blocking step runs on the caller's thread.
        val result = withContext(Dispatchers.Default) { Repository.load(holder.proManager, holder.config, items, false) }
        val collection = result.invalid
        if (collection.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                for (item in collection) {
                    holder.purchaseDao.updateJwt(item.purchaseToken, null)
                }
            }
            // Purchases are refreshed only after at least one token was cleared.
            holder.refreshPurchases(true)
        }
        val state = holder.proManager
        val entitlements = holder.cacheStore(result)
        // getAndSet swaps in the new entitlements atomically, so listeners and analytics fire only
        // when the value actually differs.
        if (state.currentState.getAndSet(entitlements) != entitlements) {
            val message = "E changed to: $entitlements"
            val iterator = state.stateListeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().onStateChanged(entitlements)
            }
            state.deps.contentProvider.onPromptRequested(PromptType.PRO_PROMOTION, state)
        }
        // State is published on every call, even when nothing was deleted or changed.
        owner.holder.publishState()
    }
}
