/*
 * Loads contextual profiles and either presents them or toggles one for a requested component set.
 * With no request, or when showDefault is false, load builds profile tiles on the IO dispatcher,
 * then dispatches a RefreshAction if any exist, or shows a toast and triggers a refresh if none
 * do. With a request and showDefault true, resolvePair looks the profile up by the request's name
 * or creates one through createItem, which seeds its feed with the matching app infos. The
 * resulting profile and node are then passed to the profile manager as a ComponentToggleAction.
 */
package app.launcher

import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.Pair

/**
 * Loads profile/component data and applies it to the [AutomationAppMonitor].
 */
class ProfileLoader(
    private val controller: AutomationAppMonitor,
    private val showDefault: Boolean,
    private val request: AutomationAppMonitor.ComponentInfo?,
    private val activity: HomeActivity
) {

    suspend fun load() {
        val current = request
        // The tile path is taken whenever showDefault is false, even if a request is present.
        if (!showDefault || current == null) {
            val data = withContext(Dispatchers.IO) { buildEntries() }
            if (data.isNotEmpty()) {
                controller.dispatch(
                    RefreshAction(controller.appComponents)
                )
                ProfileDialog.ProfileDialogParams(
                    controller.appComponents,
                    showDefault,
                    data
                )
            } else {
                // Also reached when buildEntries caught an exception, since that returns an empty
                // list.
                Toast.makeText(activity, R.string.toast_no_profiles, 0).show()
                controller.triggerRefresh()
            }
            return
        }
        val pair = withContext(Dispatchers.IO) { resolvePair(current) }
        val ref = pair.first
        val store = pair.second
        controller.appComponents.profileManager.dispatch(
            ComponentToggleAction(controller.appComponents, ref, store)
        )
    }

    private fun buildEntries(): List<ProfileDialog.ProfileTile> {
        val list = ArrayList<ProfileDialog.ProfileTile>()
        var entry: ProfileDialog.ProfileTile? = null
        try {
            val allItems = controller.store.getAllContextualProfiles()
            for (item in allItems) {
                val all = controller.store.getItemIdentifiers(item.feedType, 2)
                if (all.isNotEmpty()) {
                    // Resolved lazily: only as many items as needed for the first three non-null results.
                    val resolved = all.asSequence()
                        .map { controller.appComponents.appInfos.obtainItem(it, false) }
                        .filterNotNull()
                        .take(3)
                        .toList()
                    // The second argument is the count beyond the three shown: 5 identifiers give
                    // 2, while 2 identifiers give -1.
                    val name = AutomationAppMonitor.summarize(resolved, all.size - 3)
                    entry = ProfileDialog.ProfileTile(name, item)
                } else {
                    entry = null
                }
                if (entry != null) {
                    list.add(entry)
                }
            }
            // Because the tile path needs a null request when showDefault is true, the add tile
            // only appears in that case, always as the last entry.
            if (!showDefault) {
                return list
            }
            list.add(ProfileDialog.AddTile.instance)
            return list
        } catch (ex: Exception) {
            // An exception anywhere in the scan discards tiles already built.
            ErrorLogger.logException(ex, null, 1)
            return emptyList()
        }
    }

    private fun resolvePair(request: AutomationAppMonitor.ComponentInfo): Pair<ContextualProfileEntity, MediaItemStore> {
        val existing = controller.store.getContextualProfile(request.name)
        val ref = existing ?: createItem(request)
        val store = controller.appComponents.gridSaver.getNode(ref.feedType, false)
        return Pair(ref, store)
    }

    private fun createItem(request: AutomationAppMonitor.ComponentInfo): ContextualProfileEntity {
        val ref: ContextualProfileEntity = try {
            // A name that parses as a UUID is reused as the profile id; otherwise, as the catch
            // shows, a fresh random UUID is used.
            UUID.fromString(request.name)
            controller.create(request.name)
        } catch (ex: IllegalArgumentException) {
            controller.create(UUID.randomUUID().toString())
        }
        val lookup = request.components
        val version = controller.appComponents.users.serialNumber(android.os.Process.myUserHandle())
        val infos = ArrayList<AppInfoItem>()
        for (component in lookup) {
            val id = controller.appComponents.database.appDao().getIdByKey(
                component.packageName,
                component.className,
                version
            )
            val item = id?.let { controller.appComponents.appInfos.findAppInfo(it, false) }
            // Components with no stored id or no app info are skipped, so infos can be shorter
            // than the request's component list.
            if (item != null) {
                infos.add(item)
            }
        }
        controller.store.replaceFeedItems(ref.feedType, 2, infos)
        return ref
    }
}
