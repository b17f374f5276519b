/*
 * Handles an edit request from the automation app. The intent's bundle becomes an optional
 * ComponentInfo, the profile sender is begun on the home activity, and profiles are loaded in a
 * coroutine on that activity.
 */
package app.launcher

import android.content.ComponentName
import android.content.Intent
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.launch

/** The automation app's action to edit one of its settings: here, a profile of apps. */
const val ACTION_EDIT_SETTING = "com.twofortyfouram.locale.intent.action.EDIT_SETTING"

/**
 * A request of the automation app reached the home screen: the profile its bundle names (uuid and
 * the profile's components) opens for editing, or, with no bundle, the stored profiles are offered.
 * The answer goes back through the launcher state's sender to [activity].
 */
fun AutomationAppMonitor.edit(activity: HomeActivity, intent: Intent) {
    val bundle = intent.getBundleExtra(ComponentMessageSender.EXTRA_BUNDLE)
    // With no bundle, or no "uuid" string in it, the request is null; a missing "components" list
    // gives an empty one.
    val request = bundle?.getString("uuid")?.let { uuid ->
        val names = bundle.getStringArrayList("components").orEmpty()
        // Names that do not parse are dropped: "pkg/pkg.Main" becomes a component, while "bad" has
        // no slash, yields null and is skipped.
        AutomationAppMonitor.ComponentInfo(uuid, names.mapNotNull { ComponentName.unflattenFromString(it) })
    }
    // The sender is begun before the launch, so it already holds the activity when the loader runs
    // later inside the coroutine.
    appComponents.profileManager.sender.begin(activity)
    activity.launch { ProfileLoader(this@edit, true, request, activity).load() }
}
