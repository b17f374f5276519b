/*
 * Constructing it starts one coroutine on the given scope, which asks the manager to work out the
 * lock-screen workaround state again.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * At a later start, the lock-screen workaround is decided again on the manager's scope (the
 * installed packages may have changed while the launcher was not running).
 */
class LayoutRefresh(scope: CoroutineScope, manager: LockScreenWorkaroundManager) {
    init {
        scope.launch { manager.updateWorkaroundState() }
    }
}
