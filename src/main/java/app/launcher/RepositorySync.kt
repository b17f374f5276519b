/*
 * Constructing it starts an AppsChangedChecker over the host and its repository; the checker
 * object is not kept.
 */
package app.launcher

/**
 * Brings the stored apps in line with the installed ones: the apps-changed check over the
 * package watcher (the repository), started on construction in the host's scope.
 */
class RepositorySync(host: AppComponent) {
    init {
        AppsChangedChecker(host, host.repository)
    }
}
