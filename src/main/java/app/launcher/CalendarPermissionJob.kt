/*
 * Requests calendar read access and reacts to the answer, finishing the animation controller only
 * on acceptance or cancellation.
 */
package app.launcher

class CalendarPermissionJob(
    val host: CalendarCardHost,
    val controller: AnimationOwner,
) {
    suspend operator fun invoke() {
        val permResult = controller.owner.requester.request("android.permission.READ_CALENDAR")
        when (permResult) {
            UserPermissionRequester.ResultPair.Accepted -> {
                // On acceptance, the setting keyed 2L is set to true and the cache is cleared
                // before finishing.
                controller.owner.settings.update(2L, true)
                controller.owner.cache.clear()
                controller.finish()
            }
            UserPermissionRequester.ResultPair.Cancelled -> {
                host.owner.owner.store()
                controller.finish()
            }
            // Any other result leaves everything as it is.
            else -> {}
        }
    }
}
