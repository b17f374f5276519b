/*
 * Connects the system LauncherApps service to the launcher host. Package callbacks become
 * PackageEntry lists keyed by the user's serial, and dispatch hands them to a loader, changed or
 * removed task. Shortcut-change callbacks are instead collected in pendingChanges and passed to
 * changeListener in one call, one second after the first one arrives. Queries go the other way:
 * they read activities and shortcuts for each user and wrap each shortcut in ShortcutInfoWrapper.
 * The object registers itself with both the host and the system during construction.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.LauncherApps.ShortcutQuery
import android.content.pm.ShortcutInfo
import android.os.UserHandle
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.LogForest.e

class PackageShortcutWatcher constructor(val host: AppComponent) : LauncherApps.Callback(), ShortcutEvents {

    var changeListener: ChangeListener? = null;
    /**
     * Matches pinned, dynamic and manifest shortcuts together, so getShortcut finds an id
     * whichever kind it is.
     */
    val queryFlags = (ShortcutQuery.FLAG_MATCH_PINNED or ShortcutQuery.FLAG_MATCH_DYNAMIC or ShortcutQuery.FLAG_MATCH_MANIFEST)
    val shortcutQuery get() = queryFlags
    /** Set by the apps-changed check: some stored apps sit on removable storage that is not mounted. */
    var hasPending = false


    val context = host.context;

    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps;

    var skipNextAvailable = false;

    var pendingChanges: ArrayList<PackageEntry>? = null;

    init {
        // Registration happens in init, so system callbacks can start before any caller sets
        // changeListener.
        host.callbacks += this;
        launcherApps.registerCallback(this);
    }

    /**
     * Scans the activities reported for the component's package and user and returns the one whose
     * full component name matches, or null when none does.
     */
    fun findActivityInfo(appInfo: PackageInfo2): LauncherActivityInfo? {
        val componentName = appInfo.component;
        for (activity in getActivityList(componentName.packageName, appInfo.user)) {
            if (activity.componentName == componentName) {
                return activity;
            }
        }
        return null;
    }

    /**
     * A null user returns null at once; otherwise the first wrapped match is returned, or null
     * when the query finds nothing or fails.
     */
    fun getShortcut(packageName: String?, user: UserHandle?, id: String): LaunchHandle? {
        if (user == null)  return null;
        return queryShortcuts(queryFlags, packageName, user, null, listOf(id)).firstOrNull();
    }

    fun dispatch(packages: List<PackageEntry>, flags: Int) {

        // The type value picks the task: 1 means added (the packages' apps synced again with what
        // the launcher reports, as the full load 0 does), 2 changed, 3 removed.
        when (BitHelper.typeOf(flags)) {
            1 -> AppShortcutLoader(host, this, packages);
            2 -> ChangedTask(host, packages);
            3 -> RemovedTask(host, packages);
            0 -> AppShortcutLoader(host, this, packages);
        }
    }

    override fun refresh() {
        try {
            launcherApps.unregisterCallback(this);
        } catch (e: Exception) {
            e(e);
        }
    }

    fun dispatchChange(entry: PackageEntry, type: Int) {
        dispatch(listOf(entry), type);
    }

    fun dispatchPackages(packages: Array<String>, user: UserHandle, type: Int) {
        val serial = host.userCache.getSerial(user)

        // The serial is read once and shared by every entry, so ["a", "b"] for one user becomes
        // two entries with the same serial, sent as one batch.
        val packageEntries = ArrayList<PackageEntry>(packages.size);
        for (packageName in packages) {
            packageEntries += PackageEntry(packageName, serial)
        }
        dispatch(packageEntries, type);
    }


    override fun onPackageAdded(packageName: String, user: UserHandle) {
        dispatchChange(PackageEntry(packageName, host.userCache.getSerial(user)), 1);
    }

    override fun onPackageChanged(packageName: String, user: UserHandle) {
        // A changed package takes type 1, the same resync path as an added one.
        dispatchChange(PackageEntry(packageName, host.userCache.getSerial(user)), 1);
    }

    override fun onPackageRemoved(packageName: String, user: UserHandle) {
        dispatchChange(PackageEntry(packageName, host.userCache.getSerial(user)), 3);
    }

    override fun onPackagesAvailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) {
        // When the flag is set, one availability callback is consumed by clearing it and running
        // AppsChangedChecker instead of syncing the named packages.
        if (skipNextAvailable) {
            skipNextAvailable = false;
            AppsChangedChecker(host, this);
        } else {
            dispatchPackages(packageNames, user, 1);
        }
    }

    override fun onPackagesSuspended(packageNames: Array<String>, user: UserHandle) {
        super.onPackagesSuspended(packageNames, user);
        // Suspension and unsuspension both resync the named packages with type 1.
        dispatchPackages(packageNames, user, 1);
    }

    override fun onPackagesUnavailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) {
    }

    override fun onPackagesUnsuspended(packageNames: Array<String>, user: UserHandle) {
        super.onPackagesUnsuspended(packageNames, user)
        dispatchPackages(packageNames, user, 1);
    }

    override fun onShortcutsChanged(packageName: String, shortcuts: List<ShortcutInfo>, user: UserHandle) {
        super.onShortcutsChanged(packageName, shortcuts, user)
        if (!FeatureFlags.shortcutHostEnabled) return;

        // The list exists only while a batch is open: the first entry creates it and starts the
        // delayed delivery, and later entries within the second only append to it.
        var changes = pendingChanges;
        if (changes == null) {
            changes = ArrayList();
        }
        pendingChanges = changes
        // Batch changes arriving within one second into a single listener call
        if (changes.add(PackageEntry(packageName, host.userCache.getSerial(user))) && changes.size == 1) {
            // After one second the whole list goes to the listener and is then cleared, so the
            // next callback opens a new batch. Three changes within that second arrive as one call
            // with three entries; if no listener is set by then, the batch is discarded.
            host.launch {
                delay(1000);
                pendingChanges?.let { changeListener?.onChanged(it) }
                pendingChanges = null;
            }


        }
    }


    fun getActivityList(packageName: String?, user: UserHandle?): List<LauncherActivityInfo> {
        if (user == null) return emptyList();
        return launcherApps.getActivityList(packageName, user);
    }

    fun getAllActivityList(packageName: String?): List<LauncherActivityInfo> {
        val users = host.userCache.getUsers();
        // With one user the system list is returned directly; otherwise each user's activities are
        // joined in the order userCache gives the users. A null package name lists every package.
        if (users.size == 1) {
            return getActivityList(packageName, users.first());
        }
        val list = ArrayList<LauncherActivityInfo>();
        for (user in users) {
            list.addAll(getActivityList(packageName, user))
        }
        return list;
    }

    interface ChangeListener {
        fun onChanged(changes: ArrayList<PackageEntry>)
    }

    companion object {
        val DEFAULT_FLAGS = 0;

        fun PackageShortcutWatcher.queryShortcuts(
                flags: Int,
                packageName: String?,
                user: UserHandle?,
                componentName: ComponentName? = null,
                ids: List<String>? = null
        ): List<ShortcutInfoWrapper> {
            val query = ShortcutQuery()
            query.setQueryFlags(flags);
            // Without a package name, no package, activity or ids are set, so the query matches by
            // flags alone across all packages.
            if (packageName != null) {
                query.setPackage(packageName);
                query.setActivity(null);
                query.setShortcutIds(ids);
            }
            var shortcuts: List<ShortcutInfo>?;
            // These two exceptions from the service yield an empty list instead of reaching the
            // caller.
            try {
                shortcuts = launcherApps.getShortcuts(query, user);
            } catch (e: SecurityException) {
                shortcuts = null;
            } catch (e: IllegalStateException) {
                shortcuts = null;
            }

            return if (shortcuts == null) emptyList<ShortcutInfoWrapper>() else shortcuts.map { ShortcutInfoWrapper(host, this, it) }

        }
    }

    fun hasShortcutPermission(): Boolean {
        // With the shortcut feature off, this reports true without asking the system; a failing
        // call is logged and counts as no permission.
        if (!FeatureFlags.shortcutHostEnabled) return true;
        return try {
            val hasShortcutHostPermission = launcherApps.hasShortcutHostPermission();
            hasShortcutHostPermission;
        } catch (e: SecurityException) {
            e(e, "Failed to make shortcut manager call")
            false;
        } catch (e: IllegalStateException) {
            e(e, "Failed to make shortcut manager call")
            false
        }
    }

    /**
     * Pins the shortcut for this launcher. The system keeps one list of pinned ids per package
     * and user, so the ids already pinned there stay in it.
     */
    fun pinDeepShortcut(shortcut: LaunchHandle) {
        val user = shortcut.shortcut.userHandle
        val pinned = queryShortcuts(ShortcutQuery.FLAG_MATCH_PINNED, shortcut.packageName, user).map { it.id }
        try {
            // The ids already pinned are sent back along with the new one. With [a, b] pinned and
            // b requested, distinct leaves [a, b]. Failures are logged and the pin is skipped.
            launcherApps.pinShortcuts(shortcut.packageName, (pinned + shortcut.id).distinct(), user)
        } catch (e: SecurityException) {
            e(e, "Failed to make shortcut manager call")
        } catch (e: IllegalStateException) {
            e(e, "Failed to make shortcut manager call")
        }
    }

    /** The launchable activities of every package and user. */
    fun getAllActivityList(): List<LauncherActivityInfo> = getAllActivityList(null)
}
