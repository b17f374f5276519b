/*
 * Starts its work from the constructor, on the launcher's scope. It resolves the user's serial and
 * reads the stored apps for that serial on the IO dispatcher. It then lists the user's installed
 * activities and dispatches both lists together to the package watcher.
 */
package app.launcher

import android.os.UserHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A work profile became available or unavailable: the stored and installed apps of that user are
 * synced again with what the launcher reports (the package watcher's full load).
 */
class UserProfileTask(val launcher: Launcher, val user: UserHandle) {
    init {
        val watcher = launcher.packageWatcher
        launcher.launch {
            val serial = launcher.userCache.getSerial(user)
            val stored = withContext(Dispatchers.IO) { launcher.database.appDao().getAppsByUser(serial) }
                .map { PackageEntry(it.packageName, serial) }
            val installed = watcher.getActivityList(null, user)
                .map { PackageEntry(it.componentName.packageName, serial) }
            // Stored entries come first; distinct drops repeats by equals, so an entry both stored
            // and installed is sent once.
            watcher.dispatch((stored + installed).distinct(), 0)
        }
    }
}
