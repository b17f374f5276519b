/*
 * Builds the pro purchase state from stored purchase rows. A row counts only when its token passes
 * the check against the launcher key loaded for this device.
 */
package app.launcher

/** The pro state's starting point: the cached purchase rows, read before any billing connection. */
object Repository {
    fun load(manager: ProPurchaseManager, deps: AppConfig, storage: PurchaseDao, sync: Boolean): PurchaseItems.ItemsResult =
        load(manager, deps, storage.getAll(), sync)

    /** The same over rows already read; rows whose token fails the check against a loaded key are the invalid ones. */
    fun load(manager: ProPurchaseManager, deps: AppConfig, rows: List<Flagged>, sync: Boolean): PurchaseItems.ItemsResult {
        // A row grants pro only with its login token signed by the launcher's key for this device.
        val key = try {
            // Any failure to load the key counts as no key. Every row then fails, and false is
            // passed to PurchaseItems.of.
            LauncherKeyProvider.loadLauncherKey(deps.appContext, deps.preferences)
        } catch (e: Exception) {
            null
        }
        return PurchaseItems.of(rows, key != null) { row ->
            key != null && row.jwt != null && try {
                TokenDebugReporter.report(SignedToken(row.jwt), key)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
