/*
 * Brings the stored shortcut records for each listed package in line with the shortcuts the system
 * reports right now. All feed updates go into one batch of changes. For each package, the code
 * resolves the user and reads the stored records. It then queries the live shortcuts and pairs
 * each record with the live entry that has the same package and id. Paired records are rewritten
 * when they differ or forceUpdate is set, stale records are deleted, and live shortcuts that
 * nothing paired with are inserted. Visible shortcuts are added to the feed; ones that became
 * hidden or vanished are removed from it.
 */
package app.launcher

import app.launcher.PackageShortcutWatcher.Companion.queryShortcuts
import kotlinx.coroutines.launch

class ShortcutUpdater(host: AppComponent, repository: PackageShortcutWatcher, packages: List<PackageEntry>, forceUpdate: Boolean, shouldUpdate: Boolean) {
    private val host: AppComponent
    private val forceUpdate: Boolean
    private val repository: PackageShortcutWatcher
    private val builder: ShortcutFactory
    private val database: RecentTasks
    private val packages: List<PackageEntry>

    init {
        this.host = host
        database = host.database.slotDao()
        this.repository = repository
        this.packages = packages
        this.forceUpdate = forceUpdate
        builder = ShortcutFactory(host)
        // When shouldUpdate is false, nothing runs until the caller invokes updateShortcuts
        // itself.
        if (shouldUpdate) {
            host.launch {
                updateShortcuts()
            }
        }
    }

    suspend fun updateShortcuts() {
        // Every add and remove below goes through this single changes object, so the feed receives
        // them as one batch.
        host.changeNotifier.batchChanges { changes ->
            ToastHelper.builder("updatingShortcuts of packages: ").append(packages).toString()
            for (info in packages) {
                val userSerial = info.user
                val userHandle = host.users.getUserForSerial(userSerial)
                var shortcutRecords: List<ShortcutRecord>
                try {
                    // The stored records are read before the user check, and a package whose
                    // serial has no user handle is skipped. If the read fails, the error is
                    // reported and only that package is skipped.
                    shortcutRecords = database.getSummariesByPackage(info.packageName, userSerial)
                    if (userHandle == null) {
                        continue
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e, null, 1)
                    continue
                }
                val packageName = info.packageName
                val shortcuts = repository.queryShortcuts(
                    repository.queryFlags,
                    packageName,
                    userHandle
                )
                // An empty result without shortcut permission stops the whole loop, so later
                // packages are not processed either. An empty result with permission continues,
                // and every stored record for the package is then deleted as stale.
                if (shortcuts.isEmpty() && !repository.hasShortcutPermission()) {
                    break
                }
                // This working copy loses each live shortcut that pairs with a record, so whatever
                // remains afterwards has no stored record.
                val notProcessed = ArrayList(shortcuts)
                for (oldEntity in shortcutRecords) {
                    var index = -1
                    val size = notProcessed.size
                    // A record matches the live shortcut with its package and id; that one entry is
                    // removed from the working copy.
                    for (i in 0 until size) {
                        val shortcutInfo = notProcessed[i]
                        if (oldEntity.packageName == shortcutInfo.packageName && oldEntity.shortcutId == shortcutInfo.id) {
                            // A record is rewritten only when something differs or forceUpdate is
                            // set. For example, stored flags 1 against live flags 3 causes a
                            // rewrite, while equal flags and equal visibility with forceUpdate
                            // false leave the record untouched.
                            if (oldEntity.flags != shortcutInfo.flags || oldEntity.isVisible != shortcutInfo.isVisible || forceUpdate) {
                                try {
                                    // The full stored entity is fetched so builder.copyFields can
                                    // combine it with the entity rebuilt from the live info before
                                    // it is written.
                                    val oldShortcutEntity = database.getByShortcutId(
                                         oldEntity.packageName, oldEntity.shortcutId, oldEntity.user
                                    )
                                    if (oldShortcutEntity == null) {
                                        throw RuntimeException("oldShortcutEntity is null")
                                    }
                                    val newEntity = builder.fromShortcutSource(
                                        shortcutInfo, false, repository, null
                                    )
                                    builder.copyFields(oldShortcutEntity, newEntity)
                                    database.update(newEntity)
                                    // A visible shortcut is added to the feed again. One that went
                                    // from visible to hidden is removed by its id with type 2. One
                                    // that was hidden before and after causes no feed change.
                                    if (shortcutInfo.isVisible) {
                                        changes.add(ShortcutItem(host, newEntity))
                                    } else if (oldEntity.isVisible) {
                                        changes.remove(
                                            FeedItemIdentifier(
                                                newEntity.id,
                                                2
                                            ), false
                                        )
                                    }
                                } catch (e2: Exception) {
                                    // A failed rewrite is only logged, and the index is still set
                                    // below, so the shortcut is not inserted again as new.
                                    ExceptionLogger.logExceptionDefaults(e2, null, 2)
                                }
                            }
                            // The index is set even when no rewrite was needed, so unchanged pairs
                            // also leave the working copy.
                            index = i
                        }
                    }
                    if (index >= 0) {
                        notProcessed.removeAt(index)
                    } else {
                        // The stored record has no matching shortcut anymore
                        try {
                            // The row id is looked up so the record can be deleted and its feed
                            // item removed. A null id means nothing is stored, so nothing is done.
                            val id = database.getIdByShortcutId(oldEntity.packageName, oldEntity.shortcutId, oldEntity.user)
                            if (id != null) {
                                database.deleteById(id)
                                changes.remove(FeedItemIdentifier(id, 2), false)
                            }
                        } catch (e3: Exception) {
                            ExceptionLogger.logExceptionDefaults(e3, null, 2)
                        }
                    }
                }
                // Shortcuts without a stored record are inserted as new entries
                if (notProcessed.isNotEmpty()) {
                    for (shortcutInfo2 in notProcessed) {
                        try {
                            val newShortcut = builder.fromShortcutSource(
                                shortcutInfo2, false, repository
                            )
                            // New hidden shortcuts are stored but never added to the feed.
                            database.insert(newShortcut)
                            if (shortcutInfo2.isVisible) {
                                // The row id is read back after the insert so the feed item
                                // carries the stored id.
                                val id2 = database.getIdByShortcutId(
                                    newShortcut.packageName,
                                    newShortcut.shortcutId,
                                    newShortcut.user
                                )
                                if (id2 == null) {
                                    throw IllegalStateException("id is null")
                                }

                                newShortcut.id = id2
                                changes.add(ShortcutItem(host, newShortcut))
                            }
                        } catch (e4: Exception) {
                            // A failure on one new shortcut is reported, and the remaining ones
                            // are still inserted.
                            ErrorReporter.report(e4, null, 1)
                        }
                    }
                }
            }
        }
    }
}
