/*
 * Runs the start-up shortcut syncs on the app component's coroutine scope. Both tasks start in
 * their constructors, so creating one launches the work. Each task lists the installed packages,
 * one entry per package and profile, and hands them to ShortcutUpdater. Only the import task then
 * calls its callback, which stores the preference that makes later starts run the update task
 * instead.
 */
package app.launcher

import androidx.core.content.edit
import kotlinx.coroutines.launch

/**
 * The packages of every user profile that has launchable activities, one entry per package and
 * user: what the start-up shortcut syncs go over.
 */
private fun PackageShortcutWatcher.installedPackages(): List<PackageEntry> =
    getAllActivityList(null)
        .map { PackageEntry(it.componentName.packageName, host.userCache.getSerial(it.user)) }
        .distinctBy { it.packageName to it.user }

/**
 * The first start's import (and the one after a version that asks to initialize the shortcuts
 * again): every stored shortcut record is rebuilt from the system's shortcuts and the missing ones
 * are added; [callback] runs once all packages are done.
 */
class ShortcutImportTask(
    private val host: AppComponent,
    private val repository: PackageShortcutWatcher,
    private val callback: ShortcutImportCallback
) {
    init {
        host.launch {
            ShortcutUpdater(host, repository, repository.installedPackages(), true, false).updateShortcuts()
            // Runs only after updateShortcuts returns, so the initialized flag is stored only once
            // all packages are done; a failure before that point leaves it unset.
            callback.onImported()
        }
    }
}

/** The later starts: the stored shortcuts of every package are compared with the system's again. */
class ShortcutUpdateTask(
    private val host: AppComponent,
    pinner: ShortcutPinner,
    private val repository: PackageShortcutWatcher
) {
    init {
        host.launch {
            ShortcutUpdater(host, repository, repository.installedPackages(), false, false).updateShortcuts()
        }
    }
}

/** Marks the shortcuts initialized, so the next starts only update them. */
class ShortcutImportCallback(private val pinner: ShortcutPinner) {
    fun onImported() {
        // edit applies the change asynchronously, so the call does not block the coroutine.
        pinner.prefs.edit { putBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", true) }
    }
}
