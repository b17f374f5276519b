package app.launcher

/** The pro state's starting point: the cached purchase rows, read before any billing connection. */
object Repository {
    fun load(manager: ProPurchaseManager, deps: AppConfig, storage: PurchaseDao, sync: Boolean): PurchaseItems.ItemsResult =
        PurchaseItems.of(storage.getAll())
}
