/*
 * Splits rows with independent filters, so one row can fall into several lists, and signed may run
 * twice per row.
 */
package app.launcher

/**
 * The cached purchase rows as the entitlement check reads them: the ones the store still reports,
 * those with a verification still pending, and the earlier ones it no longer reports. A current row
 * counts only when its login token passes the signed-token check.
 */
object PurchaseItems {
    class ItemsResult(val items: List<Flagged>, val pending: List<Flagged>, val previous: List<Flagged>,
        val invalid: List<Flagged> = emptyList())

    /** keyLoaded: the check could run, so a token it refuses is invalid (no key judges no token). */
    fun of(rows: List<Flagged>, keyLoaded: Boolean, signed: (Flagged) -> Boolean): ItemsResult = ItemsResult(
        items = rows.filter { it.isActive() && it.isPaid() && signed(it) },
        pending = rows.filter { it.isActive() && it.isPending() },
        previous = rows.filter { it.isExpired() },
        invalid = if (keyLoaded) rows.filter { it.jwt != null && !signed(it) } else emptyList()
    )
}
