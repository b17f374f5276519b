package app.launcher

/**
 * The cached purchase rows as the entitlement check reads them: the ones the store still reports,
 * those with a verification still pending, and the earlier ones it no longer reports.
 */
object PurchaseItems {
    class ItemsResult(val items: List<Flagged>, val pending: List<Flagged>, val previous: List<Flagged>)

    fun of(rows: List<Flagged>): ItemsResult = ItemsResult(
        items = rows.filter { it.isActive() && it.isPaid() },
        pending = rows.filter { it.isActive() && it.isPending() },
        previous = rows.filter { it.isExpired() }
    )
}
