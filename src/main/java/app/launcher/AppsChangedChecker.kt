package app.launcher

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one comparison as soon as it is constructed, in the coroutine scope that dependencies
 * provides. The package manager and database reads happen on Dispatchers.IO, and the dispatches to
 * repository happen back in that scope. It compares the launcher activities cached in the database
 * with those installed now, sorts every key into one of four sets, then reports each set.
 */
class AppsChangedChecker(
    val dependencies: AppDependencies,
    val repository: PackageShortcutWatcher
) {
    /**
     * Carries the four key sets and the pending flag from the IO block back to the launching
     * coroutine.
     */
    class AppsChangedResult(
        var insertReplace: HashSet<ComponentKey>,
        var remove: HashSet<ComponentKey>,
        var disable: HashSet<ComponentKey>,
        var hide: HashSet<ComponentKey>,
        var hasPending: Boolean,
    )

    companion object {
        /**
         * Adds one PackageEntry per key, so two activities of the same package and user give two
         * equal entries. An empty collection gives an empty list.
         */
        fun toIdentifiers(components: Collection<ComponentKey>): ArrayList<PackageEntry> {
            val list = ArrayList<PackageEntry>()
            for (componentIdentifier in components) {
                list.add(PackageEntry(componentIdentifier.componentName.packageName, componentIdentifier.userId))
            }
            return list
        }
    }

    init {
        dependencies.launch {
            val ret = withContext(Dispatchers.IO) {
                val context = dependencies.context

                val pm = context.packageManager

                val isExternalStorageInstalled = isExternalStorageMounted(context)
                val recorder = SystemStateStore.Companion
                // A stored value of 0 means no time was saved. In that case recordUpdateTime
                // supplies the value used as the cutoff when checking whether an entry is up to
                // date.
                val updateDBTime = dependencies.preferences.getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0).let {
                    if (it != 0L) it else recorder.recordUpdateTime(dependencies)
                }

                val cacheList = dependencies.database.appDao().appVersions

                val profiles = dependencies.componentRegistry
                val activitiesList = repository.getAllActivityList(null)

                val activitySet = HashMap<ComponentKey, LauncherActivityInfo>(activitiesList.size)

                // Create the current filter.
                val currentFilter = profiles.refresh()

                // Fill in the insertReplace in the beginning.
                val insertReplace = HashSet<ComponentKey>()
                val remove = HashSet<ComponentKey>()
                val disable = HashSet<ComponentKey>()
                val hide = HashSet<ComponentKey>()

                val currentTimestamp = System.currentTimeMillis()
                // For example, at a current time of 20 days in milliseconds, threeDaysAgo is 17
                // days and twoWeeksAgo is 6 days.
                val threeDaysAgo = currentTimestamp - 3 * DateUtils.DAY_IN_MILLIS
                val twoWeeksAgo = currentTimestamp - 14 * DateUtils.DAY_IN_MILLIS

                // Every live activity starts as a candidate for insert or replace. The cache loop
                // below takes out the ones whose entries are still current, so what remains is new
                // or changed.
                for (info in activitiesList) {
                    val componentKey =
                        ComponentKey(profiles, info)
                    insertReplace.add(componentKey)
                    activitySet[componentKey] = info
                }

                var hasPendingPackages = false

                for (entry in cacheList) {
                    val packageName = entry.packageName
                    // The lookup finds the live activity only when this key equals the one built
                    // from it in the loop above.
                    val componentKey = ComponentKey(packageName, entry.className, entry.user)
                    val info = activitySet[componentKey]

                    if (info == null) {
                        // The branches are tried in order and only the first match applies. For
                        // flags 0x102 while storage is mounted, the 0x2 test fails and the 0x100
                        // branch is taken. Such an entry is hidden only if it was last updated
                        // more than three days ago; otherwise it goes into no set at all.
                        if ((entry.flags and 0x2) == 0x2 && !isExternalStorageInstalled) {
                            hasPendingPackages = true
                        } else if ((entry.flags and 0x100) == 0x100) {
                            if (threeDaysAgo > entry.lastUpdatedDate) {
                                hide.add(componentKey)
                            }
                        } else if ((entry.flags and 0x200) == 0x200) {
                            if (twoWeeksAgo > entry.lastUpdatedDate) {
                                remove.add(componentKey)
                            }
                        } else {
                            disable.add(componentKey)
                        }
                        // Collect data for apps no longer installed.
                    } else {
                        // An installed app whose cached entry is still current needs no reload.
                        val cachedVersionCode = entry.versionCode
                        // A package the manager cannot find yields 0, so it counts as changed
                        // unless the cached code is also 0.
                        val versionCode: Long = run {
                            try {
                                val pInfo = pm.getPackageInfo(packageName, 0)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                    pInfo.longVersionCode
                                else @Suppress("DEPRECATION") pInfo.versionCode.toLong()
                            } catch (e: PackageManager.NameNotFoundException) {
                                0L
                            }
                        }

                        // The key is dropped only when all four checks agree: the same version
                        // code, an entry no older than updateDBTime, user acceptance matching the
                        // 0x400 bit, and the feature-gated application flag matching the 0x80 bit.
                        if (cachedVersionCode == versionCode &&
                            (updateDBTime <= entry.lastUpdatedDate) &&
                            currentFilter.accepts(info.user) == ((entry.flags and 0x400) == 0x400) &&
                            (FeatureFlags.enabled && (info.applicationInfo.flags and 0x40000000) != 0) == ((entry.flags and 0x80) == 0x80)) {
                            insertReplace.remove(componentKey)
                        }
                    }
                }

                val summary = "CheckAppsChangedTask: insertReplace=$insertReplace disable=$disable hide=$hide remove=$remove"

                AppsChangedResult(
                    insertReplace, remove, disable, hide, hasPendingPackages
                )
            }

            // This is set before any group is dispatched.
            repository.hasPending = ret.hasPending

            // Report each non-empty group together with its change code.
            if (ret.remove.isNotEmpty()) {
                // The groups are sent in this order: remove, disable, insertReplace, hide.
                repository.dispatch(toIdentifiers(ret.remove), 4)
            }
            if (ret.disable.isNotEmpty()) {
                repository.dispatch(toIdentifiers(ret.disable), 2)
            }
            if (ret.insertReplace.isNotEmpty()) {
                repository.dispatch(toIdentifiers(ret.insertReplace), 1)
            }
            if (ret.hide.isNotEmpty()) {
                repository.dispatch(toIdentifiers(ret.hide), 3)
            }
        }
    }

    /**
     * Returns true only when a removable storage volume reports MEDIA_MOUNTED. When the primary
     * storage is not removable, the first removable external files directory is checked. A null
     * result or no removable directory gives false.
     */
    private fun isExternalStorageMounted(context: Context): Boolean {
        return try {
            if (Environment.isExternalStorageRemovable())
                // External storage is removable.
                Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            else
                // Otherwise look for a removable external files directory.
                context.getExternalFilesDirs(null)?.firstOrNull { it != null && Environment.isExternalStorageRemovable(it) }?.let {
                    Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
                } == true
        } catch (e: Exception) {
            // Any failure is reported and treated as unmounted, so cached entries carrying 0x2
            // whose activities are gone mark the result as pending.
            ErrorReporter.report(e)
            false
        }
    }

}
