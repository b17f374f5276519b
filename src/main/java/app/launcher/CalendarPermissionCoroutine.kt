/*
 * Requests calendar read access: a grant advances the navigator, and a permanent denial calls the
 * analytics sync commit.
 */
package app.launcher

suspend fun runCalendarPermissionCoroutine(owner: LauncherOwner) {
    when (owner.scope.launcher.permissionRequester.requestPermission("android.permission.READ_CALENDAR")) {
        PermissionResult.GRANTED -> owner.scope.launcher.navigator.navigateNext()
        // A one-time denial takes no action.
        PermissionResult.DENIED_ONCE -> {}
        PermissionResult.DENIED_FOREVER -> owner.scope.launcher.analytics.useSyncCommit()
    }
}
