/*
 * All the work happens in the constructor. It lists every launchable activity and reduces them to
 * distinct package and user-serial entries. The package watcher then fully loads those entries,
 * and afterwards BOOT_STATE 1 is stored in the preferences.
 */
package app.launcher

/**
 * The first start (BOOT_STATE 0): the launchable apps of every user are loaded into the database
 * and the items through the package watcher's full load, and BOOT_STATE 1 records that the setup
 * ran, so later starts refresh instead and the other screens may open. [restored] is passed by
 * StartupManager (false) and changes nothing here.
 */
class FirstBootSetup(setup: LauncherReceiverSetup, val restored: Boolean) {
    init {
        val watcher = setup.packageWatcher
        val packages = watcher.getAllActivityList(null)
            .map { PackageEntry(it.componentName.packageName, setup.userCache.getSerial(it.user)) }
            .distinct()
        // Change code 0: the full load of the packages' apps and shortcuts (AppShortcutLoader).
        watcher.dispatch(packages, 0)
        // This runs only after dispatch returns, so a throw during the load leaves BOOT_STATE
        // unchanged.
        setup.prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).apply()
    }
}
