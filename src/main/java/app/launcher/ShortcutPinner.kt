/*
 * Acts as the launcher's bridge between app shortcuts and the home grid. At construction it
 * registers itself with the status bar's lifecycle callbacks and activity-result handlers, with
 * the grid saver's listeners, and as the repository's change listener. Shortcut lists for an app
 * come either from Sesame recents plus locally stored widgets, or from the shortcut database
 * trimmed by selectShortcuts. Setting up a shortcut starts a Sesame job, a config activity under
 * request code 5402, or a deep-shortcut sync. The caller then suspends in awaitWithTimeout until
 * ItemChangeNotifier reports a matching ShortcutItem or 10 seconds pass, and resolveAndPin
 * confirms and saves the pin state inside a notifier snapshot.
 */
package app.launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.widget.Toast

import androidx.activity.ComponentActivity

import dralalio.launcher.R
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.SwitchCaseException

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

class ShortcutPinner(
    val appComponent: AppComponent,
    val repository: PackageShortcutWatcher,
    val sesameIntegration: SesameIntegration
) : launcher.LifecycleListener, PackageShortcutWatcher.ChangeListener, StatusBarController.ActivityResultHandler, StateChangeListener {

    companion object

    /**
     * Set in onStart once shortcut permission is present, whether or not the import or update task
     * ran. Later starts then skip that work, while starts without permission leave it false so a
     * later start tries again.
     */
    var initialized = false
    var prefs: SharedPreferences = appComponent.prefs

    /**
     * The contains checks stop a second registration in the status bar lists, but
     * gridSaver.listeners gets this instance added on every construction.
     */
    init {
        val callbacks: HomeActivityLifecycleCallbacks = appComponent.statusBar.callbacks
        if (!callbacks.listeners.contains(this)) {
            callbacks.listeners.add(this)
        }

        val statusBar = appComponent.statusBar
        if (!statusBar.activityResultHandlers.contains(this)) {
            statusBar.activityResultHandlers.add(this)
        }

        appComponent.gridSaver.listeners.add(this)

        repository.changeListener = this
    }

    /**
     * A PlaceholderItemStore takes the item as its action instead of having it appended. A null
     * store is skipped, and the grid only places the item when a SearchConfig is given.
     */
    fun dispatchResult(launcherReceiverSetup: LauncherReceiverSetup, item: LauncherItem, store: MediaItemStore?, m: SearchConfig?) {
        if (store is PlaceholderItemStore) {
            store.setAction(item)
        } else store?.addItem(item)

        if (m != null) {
            launcherReceiverSetup.grid.place(item, m)
        }
    }

    /**
     * Sesame is used only when the integration and the sesameShortcuts setting are both on,
     * localOnly is false and the app belongs to the main user. Otherwise the database records go
     * through selectShortcuts. Database failures on either path are logged and give an empty list
     * rather than throwing.
     */
    fun loadShortcuts(parent: ShortcutParent, app: AppInfoItem, asListItem: Boolean = true, localOnly: Boolean = false): List<LauncherItem> {
        val key = app.appItem
        val serialNumber = appComponent.users.serialNumberOf(key.user)
        val database: Database = appComponent.database
        var list: List<LauncherItem>
        if (sesameIntegration.isIntegrationEnabled() && !localOnly
            && appComponent.settings.current().sesameShortcuts
            && appComponent.users.isMainUser(key.user)
        ) {
            val local: List<LauncherItem> = try {
                database.shortcutDao().getWidgets(key.packageName, key.className, serialNumber).map { record ->
                    if (asListItem) ShortcutListItem(parent, record) else ShortcutMenuItem(parent, record)
                }
            } catch (e: Exception) {
                ErrorReporter.log(e)
                emptyList()
            }
            val componentName: ComponentName = key.component
            list = if (!sesameIntegration.isActive()) {
                emptyList()
            } else {
                // Shortcuts that sesameIntegration.getShortcut maps to null are dropped, so the
                // list can be shorter than the count passed in.
                SesameFrontend.getRecentComponentShortcuts(componentName, true, 8).mapNotNull { shortcut ->
                    sesameIntegration.getShortcut(shortcut)
                }
            }
            // Local widget records always come before the Sesame results. When Sesame is inactive,
            // only the local ones are returned.
            if (local.isNotEmpty()) {
                list = local + list
            }
        } else {
            list = try {
                val records = database.shortcutDao().getByPackageAndClass(key.packageName, key.className, serialNumber)
                // The TitleComparator sort is overwritten by the id sort inside selectShortcuts, so
                // it only affects ties in id.
                if (localOnly) {
                    records.sortWith(TitleComparator())
                }
                val selected = selectShortcuts(records, emptyList())
                // selectShortcuts returns records in ascending id order, so reversing lists the
                // highest id first. For example, ids 1,2,3,4,5 come out as 5,4,3,2,1.
                Collections.reverse(selected)
                selected.map { record ->
                    if (asListItem) ShortcutListItem(parent, record) else ShortcutMenuItem(parent, record)
                }
            } catch (e: Exception) {
                ErrorReporter.log(e)
                emptyList()
            }
        }
        return list
    }

    /**
     * Uses the deep-shortcut path only when FeatureFlags.enabled is on and Sesame yields a
     * ShortcutInfo. Without one, ShortcutIconJob runs with the given appKey and action on an
     * appComponent coroutine.
     */
    fun launchShortcut(shortcut: SesameShortcut, action: ShortcutAction?, appKey: PackageInfo2? = null) {
        val shortcutInfo: ShortcutInfo? = if (FeatureFlags.enabled) {
            SesameFrontend.getShortcutInfo(sesameIntegration.context, shortcut)
        } else {
            null
        }
        var deepShortcut: ShortcutInfoWrapper? = if (shortcutInfo != null) {
            ShortcutInfoWrapper(appComponent, repository, shortcutInfo)
        } else {
            null
        }
        val current = deepShortcut
        if (current != null) {
            // A shortcut that is already pinned is reported as an error and nothing is launched.
            // Otherwise pinning runs asynchronously, so this method returns before the pin exists.
            if (current.isPinned()) {
                ErrorReporter.report(RuntimeException("Shortcut is already pinned"), appComponent.context)
            } else {
                appComponent.launch {
                    deepShortcut?.let { repository.pinDeepShortcut(it) }
                }
            }
        } else {
            appComponent.launch {
                ShortcutIconJob(this@ShortcutPinner, shortcut, appKey, action)()
            }
        }
    }

    /**
     * Returns the shortcut item once its pin state has been saved, or null on timeout, a declined
     * dialog, failed access, an unchanged state or a failed save.
     */
    suspend fun resolveAndPin(item: LauncherItem, pin: Boolean): ShortcutItem? {
        val shortcutItem: ShortcutItem?
        if (item is ShortcutItem && item.isConfirmRequired()) {
            shortcutItem = item
        } else {
            launchShortcutSetup(item)
            shortcutItem = awaitWithTimeout(item.container, null)
        }
        if (shortcutItem == null) {
            val errorContext = appComponent.context
            val error = RuntimeException("Couldn't resolve pinned shortcut")
            Toast.makeText(errorContext, errorContext.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            CrashReporter.report(error, null)
            return null
        }
        val context: Context = appComponent.context
        if (!pin) {
            // The accessibility check runs on the IO dispatcher. When it fails, ensureAccess gets
            // a chance to fix it, and a false result aborts the whole call.
            val accessible = withContext(Dispatchers.IO) {
                shortcutItem.isAccessible(appComponent)
            }
            if (!accessible) {
                if (!shortcutItem.ensureAccess(appComponent, true)) {
                    return null
                }
            } else {
                val icon: Drawable? = shortcutItem.resolveIcon()
                val result = appComponent.dialogs.showForResult { dialog ->
                    dialog.setIcon(icon)
                    dialog.setTitle(shortcutItem.typeName)
                }
                if (result != DialogResult.POSITIVE) {
                    return null
                }
            }
        } else {
            // Only the first node of the grid saver is checked. A negative answer keeps the item
            // on the grid, but the pin still proceeds below.
            val container = appComponent.gridSaver.firstNode
            // Already on the home screen: ask before taking it off there
            if (shortcutItem in container.items) {
                val icon: Drawable? = shortcutItem.resolveIcon()
                val result = appComponent.dialogs.showForResult { dialog ->
                    dialog.setIcon(icon)
                    dialog.setTitle(shortcutItem.typeName)
                }
                if (result == DialogResult.POSITIVE) {
                    container.removeItem(shortcutItem)
                }
            }
        }
        // When isSelectable() already equals pin, nothing is written and the caller gets null.
        if (shortcutItem.isSelectable() == pin) {
            return null
        }
        val saved = appComponent.notifier.withSnapshot {
            shortcutItem.savePinned(it, pin)
        }
        // Returns the item only if savePinned reported success inside the notifier snapshot.
        return if (saved) shortcutItem else null
    }

    // Keeps at most 5 records, letting up to 3 flagged ones replace earlier entries
    fun selectShortcuts(records: MutableList<ShortcutInfo2>, excluded: List<String>): MutableList<ShortcutInfo2> {
        // The caller's list is sorted in place by id, and for five or fewer records the same list
        // object is returned.
        records.sortWith(compareBy { it.id })
        if (records.size <= 5) {
            return records
        }
        val selected = ArrayList<ShortcutInfo2>(5)
        var flaggedCount = 0
        for (index in 0 until records.size) {
            val record = records[index]
            val size = selected.size
            // A record counts as flagged when bit 0x10 of its flags is set.
            val flagged = (record.flags and 0x10) == 16
            if (size < 5) {
                selected.add(record)
                if (flagged) {
                    flaggedCount++
                }
            } else if (flagged && flaggedCount < 3) {
                flaggedCount++
                selected.removeAt(size - flaggedCount)
                selected.add(record)
            }
        }
        return selected
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only request code 5402, which launchShortcutSetup uses, is handled here. Any other code
        // returns false so other handlers can take it, while a cancelled result or missing data
        // under 5402 is still consumed.
        if (requestCode != 5402) return false
        if (resultCode == Activity.RESULT_OK && data != null) {
            // With dispatchPins on and a PinItemRequest in the extras, the request is accepted or
            // reported and the legacy installer never runs. All other results fall through to
            // LegacyShortcutInstaller.
            if (FeatureFlags.dispatchPins) {
                val extra = data.getParcelableExtra<Parcelable>("android.content.pm.extra.PIN_ITEM_REQUEST")
                val request = extra as? LauncherApps.PinItemRequest
                if (request != null) {
                    // Only a valid request of type 1 is accepted. If accept() returns false, the
                    // user sees an unknown-error toast.
                    if (request.requestType == 1 && request.isValid) {
                        if (!request.accept()) {
                            val applicationContext = appComponent.context
                            ToastHelper.showToast(applicationContext, R.string.error_unknown, applicationContext, 0)
                        }
                    } else {
                        val error = IllegalArgumentException("Pin item request invalid. Type: ${request.requestType}, isValid: ${request.isValid}")
                        ErrorReporter.report(error, appComponent.context)
                    }
                    return true
                }
            }
            appComponent.launch {
                LegacyShortcutInstaller(this@ShortcutPinner, data, false).install()
            }
        }
        return true
    }

    override fun onStart(now: Long) {
        if (!initialized && repository.hasShortcutPermission()) {
            if (FeatureFlags.enabled) {
                // The preference picks ShortcutUpdateTask once the initial import has been
                // recorded, and ShortcutImportTask with a callback to this pinner before that.
                if (prefs.getBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", false)) {
                    ShortcutUpdateTask(appComponent, this, repository)
                } else {
                    ShortcutImportTask(appComponent, repository, ShortcutImportCallback(this))
                }
            }
            initialized = true
        }
    }

    /**
     * Never claims a permission result, so other handlers always get them.
     */
    override fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean): Boolean {
        return false
    }

    /**
     * A ShortcutItem is stored and placed at once, the same way as dispatchResult. Any other item
     * is first set up, and its resolved shortcut is dispatched only if it arrives within 10
     * seconds, otherwise nothing happens.
     */
    fun onItemsChanged(launcherReceiverSetup: LauncherReceiverSetup, launcherItem: LauncherItem, item: MediaItemStore?, m: SearchConfig?) {
        if (launcherItem is ShortcutItem) {
            if (item is PlaceholderItemStore) {
                item.setAction(launcherItem)
            } else item?.addItem(launcherItem)
            if (m != null) {
                launcherReceiverSetup.grid.place(launcherItem, m)
            }
        } else {
            appComponent.launch {
                launchShortcutSetup(launcherItem)
                val resolved = awaitWithTimeout(launcherItem.container, null)
                if (resolved != null) {
                    dispatchResult(launcherReceiverSetup, resolved, item, m)
                }
            }
        }
    }

    override fun onStop() {}

    /**
     * Every repository change batch is handed to a new ShortcutUpdater together with the flags
     * false and true.
     */
    override fun onChanged(changes: ArrayList<PackageEntry>) {
        ShortcutUpdater(appComponent, repository, changes, false, true)
    }

    /**
     * onGranted runs only when shortcut permission is already held. In every other case the user
     * gets either the default-launcher dialog or an error, and the callback is not called.
     */
    fun checkDefaultLauncher(onGranted: () -> Unit) {
        if (repository.hasShortcutPermission()) {
            onGranted()
        } else {
            val context = appComponent.context
            val info: ResolveInfo? = context.packageManager
                .resolveActivity(Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0)
            // Starts as true, so an exception during the check counts as this app being the
            // default launcher and leads to the error branch.
            var isDefault = true
            try {
                val activityInfo = info?.activityInfo
                if (activityInfo == null || context.packageName != activityInfo.packageName) {
                    isDefault = false
                }
            } catch (e: Exception) {
                ErrorReporter.log(e)
            }
            if (!isDefault) {
                appComponent.dialogs.show { dialog ->
                    DefaultBrowserDialog().invoke(dialog)
                }
            } else {
                val errorState = IllegalStateException("No shortcut access but launcher is default")
                val errContext = appComponent.context
                Toast.makeText(errContext, errContext.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
                CrashReporter.report(errorState, null)
            }
        }
    }

    fun launchShortcutSetup(item: LauncherItem) {
        when (item) {
            is SesameShortcutItem -> {
                // Uses the shortcut's first action, or null when it has none.
                val shortcut = item.shortcut
                launchShortcut(shortcut, shortcut.actions.firstOrNull())
            }
            is SesameActionItem -> launchShortcut(item.shortcut, item.action)
            is AppShortcutFactory -> {
                val statusBar = appComponent.statusBar
                val queue = statusBar.activityQueue
                // The pending flag is set before posting. The block only runs once an activity is
                // available, and does nothing if the weak reference has already been cleared.
                queue.pending.set(true)
                queue.post { ref: WeakReference<BaseLauncherActivity> ->
                    val activity = ref.get()
                    if (activity != null) {
                        // Items of another user profile need the system's config activity sender
                        if (FeatureFlags.dispatchPins
                            && item.container.user != appComponent.users.myUser
                            && item is AppShortcutFactory.AppShortcutItem
                        ) {
                            val info: LauncherActivityInfo = item.activityInfo
                            val intentSender: IntentSender? = try {
                                // Without permission the sender is null, and the user is told the
                                // app is not available instead of starting it.
                                repository.launcherApps.getShortcutConfigActivityIntent(info)
                            } catch (exception: SecurityException) {
                                ErrorReporter.log(exception)
                                null
                            }
                            val componentActivity: ComponentActivity = activity
                            if (intentSender == null) {
                                Toast.makeText(activity, activity.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show()
                            } else try {
                                // The result comes back through onActivityResult under 5402, where
                                // a PinItemRequest in the data can be accepted.
                                componentActivity.startIntentSenderForResult(intentSender, 5402, null, 0, 0, 0)
                            } catch (exception: IntentSender.SendIntentException) {
                                Toast.makeText(activity, activity.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            val intent = Intent("android.intent.action.CREATE_SHORTCUT")
                                .setComponent(item.componentName.component)
                            try {
                                // Uses the same 5402 code, so the result goes to the legacy
                                // installer unless a PinItemRequest is present.
                                activity.startActivityForResult(intent, 5402)
                            } catch (exception: ActivityNotFoundException) {
                                Toast.makeText(activity, activity.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show()
                            } catch (securityException: SecurityException) {
                                ErrorReporter.report(securityException, activity)
                            }
                        }
                    }
                }
            }
            else -> {
                // Only ShortcutItem may reach this branch. Any other type throws
                // SwitchCaseException with the item's text.
                if (item !is ShortcutItem) {
                    throw SwitchCaseException(item.toString())
                }
                // The system pins the deep shortcut; the sync that follows reports it pinned.
                appComponent.launch { shortcutSync(item, true) }
            }
        }
    }

    override fun onSessionsUpdated(displayList: MediaItemStore, added: List<LauncherItem>, removed: List<LauncherItem>, pinned: Collection<LauncherItem>, unpinned: Collection<LauncherItem>, quit: Boolean) {
        // Pinned batches are ignored when quit is true. Only ShortcutItems that don't need
        // confirmation are passed to setPinned.
        if (!quit && pinned.isNotEmpty()) {
            for (item in pinned) {
                if (item is ShortcutItem && !item.isConfirmRequired()) {
                    setPinned(item, true)
                }
            }
        }
    }

    suspend fun awaitWithTimeout(source: NotificationKey, packageName: String?): ShortcutItem? {
        val notifier = appComponent.notifier
        // Gives up after 10000 ms with null. Cancelling the wait triggers the cancellation handler
        // set up in awaitShortcutItem.
        return withTimeoutOrNull(10000L) {
            notifier.awaitShortcutItem(source, packageName)
        }
    }

    /**
     * Creates and stores a new record inside a notifier snapshot, adds its ShortcutItem to that
     * snapshot, then dispatches it with no SearchConfig, so it goes into the store but is not
     * placed on the grid.
     */
    suspend fun resolveItem(launcherReceiverSetup: LauncherReceiverSetup, store: MediaItemStore?): ShortcutItem {
        val item = appComponent.notifier.withSnapshot { transaction: ItemChangeNotifier.ChangeSnapshot ->
            val factory = ShortcutFactory(appComponent)
            val dao = appComponent.database.shortcutDao()
            val shortcutItem: ShortcutItem
            try {
                val record = factory.createFolder(repository)
                dao.insert(record)
                // The new id is read back by the record's timestamp. If that lookup gives null,
                // checkNotNull throws IllegalStateException, which propagates out of withSnapshot.
                record.id = checkNotNull(dao.getIdByTimeStamp(record.timeStamp)) { "id is null" }
                shortcutItem = ShortcutItem(appComponent, record)
            } catch (e: Exception) {
                throw e
            }
            transaction.add(shortcutItem)
            shortcutItem
        }
        onItemsChanged(launcherReceiverSetup, item, store, null)
        return item
    }

    /**
     * Only removed items are checked. Each selectable ShortcutItem that doesn't need confirmation
     * is passed to setPinned with true.
     */
    override fun onItemsChanged(added: List<LauncherItem>, updated: List<LauncherItem>, removed: List<LauncherItem>) {
        if (removed.isNotEmpty()) {
            for (item in removed) {
                if (item is ShortcutItem && item.isSelectable() && !item.isConfirmRequired()) {
                    setPinned(item, true)
                }
            }
        }
    }

    /** A hidden (disabled) shortcut's tap while default launcher: its disabled message, or "not available". */
    suspend fun repinShortcut(key: NotificationKey, shortcutId: String, context: Context) = showLaunchError(this, key, shortcutId, context)

    /**
     * Returns at once when isConfirmRequired() already equals active. Otherwise resolveAndPin runs
     * on an appComponent coroutine and its result is discarded.
     */
    fun setPinned(item: ShortcutItem, active: Boolean) {
        if (item.isConfirmRequired() == active) return
        appComponent.launch {
            resolveAndPin(item, active)
        }
    }

    /** The apps' stored deep shortcuts, as the add-shortcut page lists them. */
    val deepShortcuts = DeepShortcuts(appComponent)
}

/**
 * Waits until the items store reports the shortcut pinned for [source] (with the id [filter], or
 * any when null) and gives its item.
 */
suspend fun ItemChangeNotifier.awaitShortcutItem(source: NotificationKey, filter: String?): ShortcutItem =
    suspendCancellableCoroutine { cont ->
        val coroutine = PinShortcutCoroutine(filter, source, this)
        // The first matching item the listener sees resumes the suspended caller with that item.
        val listener = ShortcutDiffListener({ cont.resume(it) }, coroutine)
        // When the wait is cancelled, for instance by the 10 second timeout in awaitWithTimeout,
        // the listener and its PinShortcutCoroutine are handed to ErrorRemoveListener.
        cont.invokeOnCancellation(ErrorRemoveListener(listener, coroutine))
        // The listener is added only after the cancellation handler is in place.
        listeners.add(listener)
    }
