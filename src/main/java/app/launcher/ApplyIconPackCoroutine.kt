/*
 * Applies an icon pack and then returns the user to this launcher's home screen. The pack's label
 * is loaded on the IO dispatcher, and the call suspends until it is ready. The pack is then stored
 * through the icon manager. A home intent limited to this package is then started with a fade-out,
 * and the activity in the holder is finished.
 */
package app.launcher

import android.app.ActivityOptions
import android.content.Intent
import dralalio.launcher.icon.ApplyIconPackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyIconPackCoroutine(
    private val activityHolder: ApplyIconPackActivity.ActivityHolder,
    private val components: Launcher,
) {

    suspend fun apply() {
        val packageName = activityHolder.packageName

        // loadLabel reads from the package manager, so it runs off the caller's thread and only
        // the result comes back.
        val label = withContext(Dispatchers.IO) {
            val activity = activityHolder.activity
            activityHolder.applicationInfo.loadLabel(activity.packageManager)
        }

        // Stores the pack, drops the cached icons and reloads every icon.
        components.iconManager.setIconPack(components, IconPackInfo(packageName, label.toString(), false))
        // return to the launcher's home screen
        val activity = activityHolder.activity
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .setPackage(activity.packageName)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An enter animation of 0 means none, so only the fade-out of the current window plays.
        val options = ActivityOptions.makeCustomAnimation(
            activity,
            0,
            android.R.anim.fade_out,
        )
        activity.startActivity(intent, options.toBundle())
        // Finishing after startActivity keeps the apply screen out of the back stack once home is
        // shown.
        activity.finish()
    }
}
