/*
 * Wraps one Sesame shortcut action (any category but "open") as a launcher item that, when bound,
 * either asks for the phone-call permission or starts the action's intent through the Sesame
 * bridge. The container falls back to the Sesame app's package name when the shortcut names none,
 * and the key comes from the category's hash code.
 */
package app.launcher

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

class SesameActionItem(
    appDependencies: AppDependencies,
    val shortcut: SesameShortcut,
    val action: ShortcutAction
) : LauncherItem(
    launcher = appDependencies,
    container = NotificationKey(
        shortcut.packageName ?: "ninja.sesame.app.edge",
        appDependencies.users.myUser
    ),
    key = FeedItemIdentifier(action.category.hashCode(), 4),
    typeName = action.label ?: "",
    title = "#",
    sortKey = ItemMatcher.DEFAULT
) {
    init {
        // Throws IllegalArgumentException for the "open" category.
        require(action.category != "open")
    }

    override fun isShortcut() = false

    override fun bindTo(launcherReceiverSetup: LauncherReceiverSetup, view: View?, holder: ClickSource?, payloads: Bundle?) {
        val permissionRequester = launcherReceiverSetup.permissionRequester
        // All five conditions must hold, for example a "call" action on a telephony device without
        // CALL_PHONE; the permission is then requested and the method returns without starting the
        // action, so it must be bound again after granting.
        if (action.category == "call" &&
            !FeatureFlags.callsBlocked &&
            FeatureFlags.runtimePermissions &&
            !permissionRequester.hasPermission(Manifest.permission.CALL_PHONE) &&
            launcherReceiverSetup.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            ) {

            launcherReceiverSetup.launch {
                permissionRequester.requestPermission(Manifest.permission.CALL_PHONE)
            }
            return
        }

        val actionIntent = action.intent
            .addCategory(Intent.CATEGORY_LAUNCHER)

        // Started from the launcher, so the action runs in its own task.
        actionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        // If the bridge client is not active, nothing is started and no error is shown.
        val bridgeClient = launcherReceiverSetup.shortcutPinner.sesameIntegration
        if (bridgeClient.isActive) {
            // Package authentication is added to the intent before it is started.
            SesameFrontend.addPackageAuth(bridgeClient.context, actionIntent)
            bridgeClient.context.startActivity(actionIntent)
        }
    }

    override fun createIcon(): Drawable? {
        // The cast holds for items built by this class, whose launcher is the AppDependencies
        // passed in.
        return ShortcutIconFactory.createContactIntentIcon(launcher as AppDependencies, action.category, shortcut.packageName)
    }
}
