/*
 * execute runs the check by constructing an AppsChangedChecker with the setup and its package
 * watcher; the instance is not kept.
 */
package app.launcher

/**
 * At a later start, the apps installed, changed or removed while the launcher was not running are
 * brought into the database and the items (the package watcher's full check).
 */
class StartupSync(private val setup: LauncherReceiverSetup) {
    fun execute() {
        AppsChangedChecker(setup, setup.packageWatcher)
    }
}
