/*
 * Construction launches a coroutine in the watcher's host scope. It collects every stored and
 * every installed package with its user and hands the merged list to the watcher's dispatch.
 */
package app.launcher

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A work profile was added or removed: the apps of every stored or installed package of every user
 * are synced again with what the launcher reports (the package watcher's full load), so a new
 * profile's apps come in and the apps of a profile that is gone leave.
 */
class ResetTask(val context: Context, val repository: PackageShortcutWatcher) {
    init {
        val host = repository.host
        host.launch {
            // The database read runs on the IO dispatcher; the launcher query and the dispatch run
            // in the host's own context.
            val stored = withContext(Dispatchers.IO) { host.database.appDao().getAllApps() }
                .map { PackageEntry(it.packageName, it.user) }
            val installed = repository.getAllActivityList(null)
                .map { PackageEntry(it.componentName.packageName, host.userCache.getSerial(it.user)) }
            // distinct uses PackageEntry's equality to drop pairs found in both lists before the
            // single dispatch.
            repository.dispatch((stored + installed).distinct(), 0)
        }
    }
}
