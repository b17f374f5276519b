package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets flag 0x80 on launcher items that pass the filter, then asks the owner to refresh.
 */
internal class HiddenIconsUpdater(
    private val owner: ProPurchaseManager,
    private val skipHidden: Boolean
) {
    suspend fun update() {
        withContext(Dispatchers.IO) {
            try {
                val items = owner.model.getItems()
                for (item in items) {
                    // With skipHidden, only system items that are pinned, not hidden, and whose
                    // badge is null or present pass; without it, every item gets the flag.
                    val shouldHide = if (skipHidden && (!item.isSystem
                            || !item.isPinned
                            || item.isHidden
                            || item.badge != null && !item.hasBadge)
                    ) {
                        false
                    } else {
                        true
                    }
                    if (shouldHide) {
                        // Adds flag 0x80 to the item's existing flags
                        owner.model.updateFlags(item.id, item.flags or 0x80)
                    }
                }
            } catch (e: Exception) {
                // A failure stops the loop partway, so some items may already carry the flag while
                // the refresh still runs.
                ExceptionLogger.logException(e)
            }
        }

        owner.refresher(true)
    }
}

// A purchase row under the names the updater reads: paid, acknowledged at the store, not expired,
// and its verification token (the badge) missing or failed for now (pending) make it invalid.
private val Flagged.id: String get() = purchaseToken
private val Flagged.isSystem: Boolean get() = isPaid
private val Flagged.isPinned: Boolean get() = isAcknowledged
private val Flagged.isHidden: Boolean get() = isExpired
private val Flagged.badge: String? get() = jwt
private val Flagged.hasBadge: Boolean get() = isPending
