/*
 * Invoking it sends a recreate-home event on the launcher provider's events.
 */
package app.launcher

class RecreateHomeCoroutine(private val owner: UseFreeVersionAction) {
  suspend operator fun invoke() {
    with(
      owner.outer.scope.launcherProvider.events
    ) { send(LauncherEvent.RECREATE_HOME_ACTIVITY) }
  }
}
