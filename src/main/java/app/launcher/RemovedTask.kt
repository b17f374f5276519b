/*
 * For each removed package and user, it deletes the matching app rows and then the slot rows from
 * the database. It then removes each deleted id's item from the change snapshot.
 */
package app.launcher

/**
 * Packages were removed: the stored apps and shortcuts of each package and user are deleted and
 * their items leave in one batch. A failed delete is reported, and the other rows and entries
 * still go.
 */
class RemovedTask(host: AppComponent, val entries: List<PackageEntry>) : CoroutineActionHost(host) {

    override fun onAction(change: ItemChangeNotifier.ChangeSnapshot) {
        val database = context.database
        for (entry in entries) {
            try {
                // Rows are read before the delete so their ids are still known for the feed
                // removals. A package with no rows deletes nothing and removes no item.
                val apps = database.appDao().getAppsByPackage(entry.packageName, entry.user)
                database.appDao().deleteByIdList(apps.map { it.id })
                // App items use 0 as the identifier's second value and slot items use 2; every
                // removal passes false.
                for (app in apps) change.remove(FeedItemIdentifier(app.id, 0), false)
            } catch (e: Exception) {
                ErrorReporter.report(e, null, 2)
            }
            try {
                val ids = database.slotDao().getIdsForPackage(entry.packageName, entry.user)
                database.slotDao().deleteByIds(ids)
                for (id in ids) change.remove(FeedItemIdentifier(id, 2), false)
            } catch (e: Exception) {
                ErrorReporter.report(e, null, 2)
            }
        }
    }
}
