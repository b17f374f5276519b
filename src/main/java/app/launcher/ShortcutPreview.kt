/*
 * Builds the list of shortcuts that can be added to the launcher, grouped under the app that owns
 * them. performWork gathers shortcuts on the IO dispatcher from the shortcut-config activities,
 * from the integration when it is active, and from the deep-shortcut provider, and drops any
 * already in the store. It groups the rest by container into AppShortcuts and sorts the groups by
 * label. It then lays them out as an app header followed by its shortcuts, and publishes children
 * and sections only after the background block returns.
 */
package app.launcher

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend

class ShortcutPreview(
    private val setup: LauncherReceiverSetup,
    private val store: MediaItemStore,
    parent: ItemBase,
    private val settingsOnly: Boolean = false,
) : JobBackedRequest(setup, LauncherScreen.SHORTCUT_PREVIEW, parent = parent) {
    /**
     * Built once, so every createUiState call returns this same instance.
     */
    private val addShortcutItem = PreviewItem(
        setup.context.getText(R.string.pref_add_shortcut), false, null, 1)

    private val userHelper = setup.iconManager.createIconLoader()
    private val iconLoader = IndexKeyBuilder(setup)
    private val packageManager = setup.context.packageManager

    override fun createUiState(): PreviewItem {
        return addShortcutItem
    }

    /**
     * With settingsOnly set, the settings screen opens and the parent activation is skipped;
     * either way the event counts as handled.
     */
    override fun onActivate(): Boolean {
        if (settingsOnly) {
            SettingsActivity.start(setup)
        } else {
            super.onActivate()
        }

        return true
    }

    override suspend fun performWork() {
        val appShortcuts = HashMap<NotificationKey, AppShortcuts>()

        val searchShortcutsLauncher = setup.shortcutPinner
        // All package and provider queries below run off the caller's thread; the result comes
        // back as a finished SectionBuilder.
        val sectionBuilder = withContext(Dispatchers.IO) {
            val existingItems = store.items

            fun loadShortcuts(): List<LauncherItem> {
                val shortcutSource = searchShortcutsLauncher.repository
                val sourcePackageManager = shortcutSource.context.packageManager
                // In both branches the index i is the item's position in its own query result, so
                // under the flag it restarts at 0 for each profile.
                val launcherShortcuts = if (FeatureFlags.legacyShortcutsEnabled) {
                    val primaryUser = shortcutSource.host.users.primaryUser
                    shortcutSource.host.users.profiles().map { user ->
                        val isPrimary = user.equals(primaryUser)

                        shortcutSource.launcherApps.getShortcutConfigActivityList(null, user)
                            .mapIndexedNotNull { i, item ->
                                val appInfo = item.applicationInfo
                                // Other profiles only offer apps targeting Oreo or newer
                                if (!isPrimary && appInfo.targetSdkVersion < Build.VERSION_CODES.O) {
                                    return@mapIndexedNotNull null
                                }

                                AppShortcutFactory.AppShortcutItem(
                                    shortcutSource.host, item, i, userHelper)
                            }
                    }.flatten()
                } else {
                    // Only the calling user's activities that answer ACTION_CREATE_SHORTCUT are
                    // listed here.
                    sourcePackageManager.queryIntentActivities(
                        Intent(Intent.ACTION_CREATE_SHORTCUT),
                        0).mapIndexed { i, res ->
                            AppShortcutFactory.ActivityShortcutFactory(
                                shortcutSource.host, res.activityInfo, sourcePackageManager, i, userHelper)
                        }
                }

                val deepShortcuts = searchShortcutsLauncher.deepShortcuts
                // Shortcuts the integration cannot map are dropped by mapNotNull, and nothing is
                // fetched until its permission has been seen.
                return if (searchShortcutsLauncher.sesameIntegration.isActive()) {
                    val integration = searchShortcutsLauncher.sesameIntegration
                    val integrationShortcuts = if (integration.isPermissionSeen()) {
                        SesameFrontend.getRecentAppShortcuts(null, true, 512).mapNotNull { shortcut ->
                            integration.getShortcut(shortcut)
                        }
                    } else {
                        emptyList()
                    }

                    // A failing provider query is logged and yields an empty list, so app and
                    // integration shortcuts still show.
                    val dynamicShortcuts = try {
                        deepShortcuts.provider.query().filtered(deepShortcuts.config.filter).map { originShortcut ->
                            DynamicShortcutItem(deepShortcuts, originShortcut)
                        }
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e)
                        emptyList()
                    }

                    launcherShortcuts + integrationShortcuts + dynamicShortcuts
                } else {
                    // Without the integration the provider's full result is used with no config
                    // filter, and only when the shortcut permission is held.
                    val permissionWorkaroundShortcuts = if (shortcutSource.hasShortcutPermission()) {
                        try {
                            deepShortcuts.provider.query().all().map { originShortcut ->
                                DynamicShortcutItem(deepShortcuts, originShortcut)
                            }
                        } catch (e: Exception) {
                            ExceptionLogger.logException(e)
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }

                    launcherShortcuts + permissionWorkaroundShortcuts
                }
            }

            // Items already in the store are skipped; the rest are bucketed by container in load
            // order.
            loadShortcuts().filterNot(existingItems::contains).forEach { item ->
                val keyObject = item.container
                val res = appShortcuts[item.container] ?: run {
                    val appInfo = try {
                        packageManager.getApplicationInfo(keyObject.packageName, PackageManager.GET_META_DATA)
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Skips this item without caching a group, so a later item with the same
                        // container repeats the lookup.
                        return@forEach
                    }

                    val inst = AppShortcuts(keyObject, appInfo)
                    appShortcuts[item.container] = inst
                    inst
                }

                // Caps each group at eight; for an app offering ten shortcuts, the first eight in
                // load order are kept and the last two dropped.
                if (res.shortcuts.size < 8) {
                    res.shortcuts.add(item)
                }
            }

            SectionBuilder(setup, 30).also { sectionBuilder ->
                sectionBuilder.addItem(TitleItem(setup, setup.padding.topPadding))
                sectionBuilder.addItem(ShortcutLabel(setup, R.string.pref_add_shortcut,
                    R.string.pref_add_shortcut_description, null, null, 24))

                // The sort is stable, but the HashMap gives no fixed order, so groups with equal
                // labels can appear in any order.
                appShortcuts.values.sortedWith(object : Comparator<AppShortcuts> {
                    override fun compare(a: AppShortcuts, b: AppShortcuts): Int {
                        return compareValues(a.label, b.label)
                    }
                }).forEach { group ->
                    val groupItems = ArrayList<TileItem>(group.shortcuts.size + 1)
                    groupItems.add(group.item)
                    for (shortcut in group.shortcuts) {
                        // Each entry takes its app header's matcher.
                        groupItems.add(ShortcutEntry(setup, shortcut, store, parent, group.item.matcher))
                    }

                    for (shortcutItem in groupItems) {
                        sectionBuilder.addItem(shortcutItem)
                    }
                }
            }
        }

        // Set on the caller's context after the IO block finishes, so partial results are never
        // published.
        children = sectionBuilder.items
        sections = sectionBuilder.sections
    }

    /**
     * An inner class, so each group uses this preview's setup, packageManager, iconLoader and
     * userHelper to build its header item; the label is read once at construction.
     */
    inner class AppShortcuts(val user: NotificationKey, val appInfo: ApplicationInfo) {
        val item = AppItem(setup, packageManager, appInfo, user, iconLoader, userHelper)
        val label: String = item.label.toString()
        val shortcuts = ArrayList<LauncherItem>(8)
    }

    companion object
}
