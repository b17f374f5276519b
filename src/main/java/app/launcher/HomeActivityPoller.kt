package app.launcher

import android.content.Intent
import android.content.pm.ResolveInfo
import kotlinx.coroutines.delay

// Waits up to 20 seconds for this app to become the default home activity,
// refreshing the item after each second of waiting.
internal suspend fun pollHomeActivity(
    owner: Launcher, snapshot: ItemViewHolder, appComponents: AppComponents
) {
    // The check runs before each delay, so there are at most 20 checks and 20 refreshes.
    for (i in 0 until 20) {
        val context = owner.context
        val resolveInfo: ResolveInfo? = context.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME),
            0
        )

        val ready: Boolean = try {
            // A null resolveInfo or activityInfo counts as not ready.
            val resolved = resolveInfo?.activityInfo?.packageName
            resolved != null && context.packageName == resolved
        } catch (e: Exception) {
            ErrorReporter.report(e)
            true
        }
        if (ready) return
        delay(1_000)
        snapshot.refresh()
    }
}
