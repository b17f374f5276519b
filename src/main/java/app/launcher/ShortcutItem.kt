/*
 * Wraps a stored shortcut row (ShortcutInfo2) as a launcher item and chooses how to open it on
 * each tap by its kind. Kind 1 starts its parsed intents. Kind 2 hands the first intent to the
 * Sesame bridge. Kind 0 asks the system's launcher apps service to start it by package and id.
 * Kind 3 passes the tile to the icon pack manager. The intents are parsed once, at construction,
 * from newline-separated URIs, and flag bits from the row gate visibility, locking, confirmation
 * and availability. Most failure paths check whether this app is the home app to pick their error
 * toast, and suspend helpers run the delete dialog and write the pinned bit back.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import java.net.URISyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend

/**
 * Every constructor argument comes from the row: the container pairs the package name with the
 * user handle that the component registry gives for the row's user, and the key pairs the row id
 * with type 2.
 */
open class ShortcutItem(
    launcher: AppConfig,
    feedItem: ShortcutInfo2
) : LauncherItem(
    launcher = launcher,
    container = NotificationKey(feedItem.packageName, launcher.componentRegistry.getUserHandle(feedItem.user)),
    key = FeedItemIdentifier(feedItem.id, 2),
    typeName = feedItem.label,
    title = feedItem.normalizedLabel,
    icon = null,
    kind = feedItem.type,
    sortKey = when(feedItem.type) {
        /**
         * Kind 3 rows take the default icon from launcher settings as their sort key; every other
         * kind sorts by an IconKey of the normalized label.
         */
        3 -> launcher.launcherSettings.defaultIcon
        else -> IconKey(feedItem.normalizedLabel)
    },
    rank = feedItem.rank,
    launchCount = 0
) {
    // The row's shortcut id, passed as the id to repinShortcut and to startShortcut.
    val title2 = feedItem.shortcutId
    // Visible unless bit 8 is set; for example, flags 9 gives 9 and 8 == 8, so the item is hidden
    // and bindTo takes its early repin-or-toast path.
    val visible = feedItem.flags and 8 != 8
    // An empty string gives an empty array rather than the single empty element that split would
    // return.
    val intents = if(feedItem.launchIntents.isNotEmpty()) {
        // Each line is one intent URI; index counts lines in the string, not kept intents, so if
        // the first line fails to parse, no kept intent gets FLAG_ACTIVITY_NEW_TASK.
        feedItem.launchIntents.split("\n").mapIndexedNotNull { index, uri ->
            try {
                Intent.parseUri(uri, 0).apply {
                    // only the first line of the list starts a new task
                    if(index == 0) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            } catch(e: URISyntaxException) {
                // A malformed URI drops only that line, not the whole item.
                null
            }
        }.toTypedArray()
    } else {
        emptyArray()
    }

    // Raw row bits, read by bindTo, isLocked, isConfirmRequired and isUnavailable.
    val flags = feedItem.flags
    val key2 = feedItem.packageName

    override fun isEligible() = true

    override fun isShortcut(): Boolean {
        return true
    }

    override fun isPersistable(): Boolean {
        return true
    }

    override fun isDraggable() = true

    // Clears the pinned state in a coroutine on the setup's scope, so unbind returns before the
    // pinner has finished.
    override fun unbind(setup: LauncherReceiverSetup) {
        setup.launch {
            setup.pinner.setPinned(this@ShortcutItem, false)
        }
    }

    // Opens the shortcut on a tap; the view supplies launch bounds and animation, the click source
    // goes to analytics, and options go to startActivity.
    override fun bindTo(setup: LauncherReceiverSetup, v: View?, thisIterator: ClickSource?, options: Bundle?) {
        if((!visible)) {
            val pinner = setup.pinner
            val context = pinner.appComponent.context

            // Only a kind 0 row without bit 0x20, with the feature flag on, is offered a repin;
            // every other hidden row just gets the not-available toast.
            if (kind == 0 && flags and 0x20 != 0x20 && FeatureFlags.enabled) {
                // This app counts as the default launcher when the activity resolved for the HOME
                // category belongs to its own package.
                val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                val isDefaultLauncher = try {
                    matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
                } catch(e: Exception) {
                    ExceptionLogger.logException(e)
                    // If the check throws, the code treats this app as default, so it goes on with
                    // the repin rather than the not-default toast.
                    true
                }
                if(!isDefaultLauncher) {
                    ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
                } else {
                    var packageKey = container
                    var shortcutId = title2
                    // The repin runs in the app component's scope, so bindTo returns before it
                    // ends.
                    pinner.appComponent.launch {
                        pinner.repinShortcut(packageKey, shortcutId, context)
                    }
                }
            } else {
                ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
            }
            // A hidden item never reaches the kind dispatch below.
            return
        }

        when(kind) {
            1 -> {
                launch(setup, thisIterator, intents, options)
            }
            2 -> {
                // With no intent, kind 2 shows an unknown-error toast and reports a
                // RuntimeException instead of launching.
                if(intents.isEmpty()) {
                    val e = RuntimeException("no intent found")
                    Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
                    CrashReporter.report(e, null)
                    return
                }
                val pinner = setup.pinner
                val intent = intents.first()
                val sesame = pinner.sesameIntegration
                // The intent is started only while the Sesame integration is active, but the open
                // is logged either way.
                if(sesame.isActive()) {
                    SesameFrontend.addPackageAuth(sesame.context, intent)
                    sesame.context.startActivity(intent)
                }
                launcher.analytics.logOpenItem(setup, this, thisIterator)
            }
            0 -> {
                // Kind 0 does nothing at all when the feature flag is off.
                if(!FeatureFlags.enabled) return
                val pinner = setup.pinner
                val packageName = container.packageName
                val id = title2
                // Source bounds and the animation bundle come from the tapped view; with no view,
                // bounds are null.
                val bounds = if(v != null) ErrorReporter.getSourceBounds(v) else null
                val opts = ViewAnimations.FadeAnimator.bundleFor(v)
                // A container without a user falls back to the setup's current user.
                val user = container.user ?: setup.users.currentUser
                val watcher = pinner.repository
                val context = watcher.context
                // Set only after startShortcut returns, so the analytics below count only starts
                // that did not throw.
                var launched = false
                try {
                    watcher.launcherApps.startShortcut(packageName, id, bounds, opts, user)
                    launched = true
                } catch (e: SecurityException) {
                    val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                    val isDefaultLauncher = try {
                        matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e)
                        true
                    }
                    if (isDefaultLauncher) {
                        ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
                    } else {
                        ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
                    }
                } catch (e: IllegalStateException) {
                    val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                    val isDefaultLauncher = try {
                        matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e)
                        true
                    }
                    if (isDefaultLauncher) {
                        ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
                    } else {
                        ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
                    }
                } catch (e: ActivityNotFoundException) {
                    val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                    val isDefaultLauncher = try {
                        matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e)
                        true
                    }
                    if (isDefaultLauncher) {
                        ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
                    } else {
                        ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
                    }
                }
                if (launched) {
                    launcher.analytics.logOpenItem(setup, this, thisIterator)
                }
            }
            3 -> {
                if(v == null) {
                    ToastHelper.showToast(context, R.string.error_unknown, context, Toast.LENGTH_SHORT)
                    return
                }
                // Kind 3 needs the tapped view, and the click source must be a TileItem or the
                // cast throws ClassCastException.
                setup.iconPackManager.onItemSelected(this, thisIterator as TileItem, v)
            }
            else -> throw SwitchCaseException(kind)
        }
    }

    // One intent goes to startActivity; two or more go to startActivities, which stacks them in
    // array order. The open is logged only when neither call throws.
    private fun launch(setup: LauncherReceiverSetup, thisIterator: ClickSource?, intents: Array<Intent>, options: Bundle?) {
        try {
            if(intents.size == 1) {
                val intent = intents.first()
                context.startActivity(intent, options)
            } else {
                context.startActivities(intents, options)
            }
            launcher.analytics.logOpenItem(setup, this, thisIterator)
        } catch(e: ActivityNotFoundException) {
            ExceptionLogger.logException(e)
            val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
            val isDefaultLauncher = try {
                matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
            } catch(e: Exception) {
                ExceptionLogger.logException(e)
                true
            }
            if(isDefaultLauncher) {
                ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
            } else {
                ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
            }
        } catch(e: SecurityException) {
            // Only a single-intent launch can turn into a permission request; a SecurityException
            // from a multi-intent launch always ends in a toast.
            if(intents.size == 1) {
                val intent = intents.first()
                // a call intent may only fail for lack of the phone permission; ask for it instead
                val permissionRequester = launcher.permissionRequester
                // The request is made only when FeatureFlags.enabled is off, runtime permissions
                // are on, the intent has no explicit component, its action is CALL, the permission
                // is missing and the device has telephony.
                if(!FeatureFlags.enabled && FeatureFlags.runtimePermissions
                    && intent.component == null
                    && intent.action == "android.intent.action.CALL"
                    && !permissionRequester.hasPermission("android.permission.CALL_PHONE")
                    && context.packageManager.hasSystemFeature("android.hardware.telephony")) {
                    launcher.launch {
                        permissionRequester.requestPermission("android.permission.CALL_PHONE")
                    }
                    // Returns with no toast and no analytics; the launch is not retried here after
                    // the request.
                    return
                }
            }
            ExceptionLogger.logException(e)
            val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
            val isDefaultLauncher = try {
                matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
            } catch(e: Exception) {
                ExceptionLogger.logException(e)
                true
            }
            if(isDefaultLauncher) {
                ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
            } else {
                ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
            }
        } catch(e: Exception) {
            ExceptionLogger.logException(e)
            val matchesDetailsIntent = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
            val isDefaultLauncher = try {
                matchesDetailsIntent?.activityInfo != null && context.packageName == matchesDetailsIntent.activityInfo.packageName
            } catch(e: Exception) {
                ExceptionLogger.logException(e)
                true
            }
            if(isDefaultLauncher) {
                ToastHelper.showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
            } else {
                ToastHelper.showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
            }
        }
    }

    override fun isLocked(): Boolean {
        // Locked when bit 0x40 is set; for example, flags 0x41 is locked and flags 0x01 is not.
        return flags and 0x40 == 0x40
    }

    fun isInternalType(): Boolean {
        return kind == 3
    }

    // Bit 2 of the flags; createIcon loads a stored icon only for such rows, and savePinned sets
    // or clears this same bit.
    fun isConfirmRequired(): Boolean {
        return flags and 2 == 2
    }

    // Bit 0x200; askConfirmation skips its dialog for such rows unless forceShow is set.
    fun isUnavailable() = flags and 0x200 == 0x200

    // Returns null for rows without bit 2, when the database read throws, or when the row or its
    // icon bytes are missing; otherwise it decodes the stored bytes.
    override fun createIcon(): Drawable? {
        if(!isConfirmRequired()) return null
        val data = try {
            launcher.database.shortcutDao().getById(key.id)
        } catch(e: Exception) { null }
        return data?.icon?.let { bytes ->
            AdaptiveIconManager.decodeBitmap(bytes)
        }
    }

    override fun toString() = "Hg/l3gm+ZuAGdVIL(" + super.toString() + " Pg/l3gm+ZuAGfw='" + title2 + "')"

    // Returns true with no dialog when the row is unavailable and not forced, or when a kind 3
    // item's leaf node is null or has no items; otherwise it returns true only if the delete
    // dialog ends on its positive button.
    suspend fun askConfirmation(app: AppState, forceShow: Boolean): Boolean {
        if(isUnavailable()&&!forceShow) return true
        if(isInternalType()) {
            // The leaf node is built on the IO dispatcher, off the caller's thread.
            val links = withContext(Dispatchers.IO) {
                app.gridSaver.buildLeafNode(this@ShortcutItem)
            }
            if(links?.items.isNullOrEmpty()) return true
        }
        // The icon is resolved before the dialog opens, so the builder receives a finished
        // drawable.
        val icon = resolveIcon()
        return app.dialogManager.awaitPositiveResult { builder ->
            builder.title = title
            builder.icon = icon
            // Not cancelable, so the dialog closes only through a button; the neutral cancel
            // button gives a non-positive result and therefore false.
            builder.isCancelable = false
            builder.setMessage(R.string.dialog_delete_item)
            builder.setPositiveButton(R.string.button_delete)
            builder.setNeutralButton(R.string.button_cancel, null)
        } == DialogResult.POSITIVE
    }

    /** Whether the shortcut stands in a stored feed (a home list or folder); a database read. */
    fun isAccessible(app: AppState): Boolean =
        app.database.cacheDao().hasFeedItem(key.id, key.type) == 1

    /** The delete confirmation under the name the pinner asks it by. */
    suspend fun ensureAccess(app: AppState, forceShow: Boolean): Boolean = askConfirmation(app, forceShow)

    /** The delete confirmation under the name the selection page asks it by. */
    suspend fun confirmRemove(app: AppState, forceShow: Boolean): Boolean = askConfirmation(app, forceShow)

    /**
     * Stores the pinned state (flag 2 of the shortcut row) and puts the item read back into
     * [snapshot]; false when the row is gone or cannot be written.
     */
    suspend fun savePinned(snapshot: ItemChangeNotifier.ChangeSnapshot, pin: Boolean): Boolean {
        val dao = launcher.database.slotDao()
        val row = try {
            // The read and the write run together on the IO dispatcher, and the row is updated
            // only when getById finds it.
            withContext(Dispatchers.IO) {
                dao.getById(key.id)?.also {
                    // Only bit 2 changes: flags 5 pinned gives 5 or 2 = 7, and flags 7 unpinned
                    // gives 7 and the inverse of 2 = 5.
                    it.flags = if (pin) it.flags or 2 else it.flags and 2.inv()
                    dao.update(it)
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        } ?: return false
        // The snapshot gets a new item built from the updated row, so its flags include the write;
        // this instance keeps its old flags, since flags is a val.
        snapshot.add(ShortcutItem(launcher, row))
        return true
    }
}

/** A stored shortcut as a list row and as a pop-up menu row: the same item (see ShortcutPinner.loadShortcuts). */
typealias ShortcutListItem = ShortcutItem
typealias ShortcutMenuItem = ShortcutItem

/** The components a shortcut row is built with. */
typealias ShortcutParent = Launcher
