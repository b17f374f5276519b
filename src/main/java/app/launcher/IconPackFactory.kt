/*
 * Builds and applies icon pack choices. loadIconPacks runs in appConfig's coroutine scope: it
 * gathers the installed packs on the IO dispatcher, assembles the sheet's entries around them, and
 * shows a dialog that PackItemsBuilder builds over a CustomIconSelector. applyIcon writes or
 * clears one custom-icon row for an app, keyed by the app id and the launcher's current pack,
 * persists the app entity when needed, and publishes a fresh AppInfoItem. customIconOf is shared
 * state: it is set on each opening of the sheet and read by hasCustomIcon.
 */
package app.launcher

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The icon pack picker of the look settings: a sheet listing "none" and the installed icon packs
 * (the packages answering one of the icon pack actions of R.array.icon_pack_launchers); the pack
 * picked becomes the launcher's through the icon manager, which stores it and reloads every icon;
 * the last entry opens the dialog for getting more packs (IconPackDialog).
 */
class IconPackFactory(@JvmField val appConfig: LauncherReceiverSetup) {
    /** The settings the choice is stored in (ICON_PACK_PACKAGE, ICON_PACK_LABEL). */
    val appPref: LauncherSettings get() = appConfig.launcherSettings
    val context: Context get() = appConfig.context

    /** The installed icon packs, by label. */
    fun installedPacks(): List<IconPackInfo> {
        val pm = context.packageManager
        val resolver = AppIntentResolver(context, pm)
        // Each action string becomes an Intent. distinct drops a pack that answers several
        // actions, and mapNotNull drops a package that was removed between the query and the label
        // lookup.
        return context.resources.getStringArray(R.array.icon_pack_launchers)
            .flatMap { resolver.resolvePackages(Intent(it)) }
            .distinct()
            .mapNotNull { packageName ->
                try {
                    IconPackInfo(packageName, pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString(), false)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
            .sortedBy { it.label.lowercase() }
    }

    /**
     * Opens the sheet of packs, the one in use checked. [target] is the item whose own icon is
     * edited (the per-item picker, CustomIconSelector); the settings pass none: the pick is the
     * launcher's pack.
     */
    fun loadIconPacks(target: LauncherItem?) {
        appConfig.launch {
            val packs = withContext(Dispatchers.IO) { installedPacks() }
            // A null package name means no pack, so the "none" entry is the one checked.
            val current = appConfig.iconManager.packageName ?: NONE
            // An item's own sheet starts with its original icon and the app's own drawables.
            val own = (target as? AppInfoItem)?.appItem?.packageName
            // The settings sheet lists none, dots, the packs and more. An item's sheet lists
            // reset, its own app (only for an AppInfoItem), dots, the packs and more.
            val itemEntries = if (target == null) emptyList() else listOfNotNull(
                IconPackInfo(RESET, context.getString(R.string.custom_icon_reset), false),
                own?.let { IconPackInfo(it, target.typeName, false) })
            // Reset on every opening, so a custom icon found for an earlier item never carries
            // over.
            customIconOf = if (target != null && withContext(Dispatchers.IO) { findCustomIcon(target) } != null) target else null
            val none = IconPackInfo(NONE, context.getString(R.string.icon_pack_none), false)
            // The notification-dots pack is built in and pro-only: picking it asks first (SelectionHandler).
            val dots = IconPackInfo(DOTS, context.getString(R.string.icon_pack_dots), true)
            val more = IconPackInfo(MORE, context.getString(R.string.dialog_title_get_more_icon_packs), false)
            val entries = (if (target == null) listOf(none) else itemEntries) + dots + packs + more
            // The sheet's rows, their icons and the pick's handling (PackItemsBuilder, PageLoadContinuation, SelectionHandler).
            val selector = CustomIconSelector(appConfig, entries, this@IconPackFactory, target, if (target == null) current else own)
            appConfig.dialogManager.showDialog(false) { PackItemsBuilder(selector).invoke(this) }
        }
    }

    /** The item whose sheet is open when it has a custom icon (the sheet's reset of the app's own icon reads it). */
    private var customIconOf: LauncherItem? = null

    /**
     * True only for the item of the most recently opened sheet, and only when that opening found a
     * custom icon row.
     */
    fun hasCustomIcon(target: LauncherItem) = customIconOf == target

    /** The custom icon stored for an app under the launcher's current pack (CustomIcon table), or null. */
    fun findCustomIcon(target: LauncherItem): EventMessage? =
        if (target is AppInfoItem) appConfig.database.playerDao().find(target.key.id, 0, appConfig.iconManager.packageName ?: "") else null

    /**
     * Stores [source] as the app's custom icon under the launcher's current pack (null drops it) and
     * loads the app's icon again through the icon loader, which reads that row (AppEntityLoader):
     * the item's rows show it.
     */
    fun applyIcon(target: LauncherItem, source: IconSource?) {
        // Only apps carry custom icons, so other items return without any write.
        val app = target as? AppInfoItem ?: return
        appConfig.launch {
            val entity = withContext(Dispatchers.IO) {
                val queue = appConfig.database.playerDao()
                val id = app.key.id
                // An empty string stands for no launcher pack, both here and in findCustomIcon, so
                // rows are kept separately for each pack.
                val launcherPack = appConfig.iconManager.packageName ?: ""
                // Deleting first makes the write below replace any earlier row for this app and
                // pack. A null source stops after the delete, which leaves the app's own icon.
                queue.delete(id, 0, launcherPack)
                val item = FeedItemIdentifier(id, 0)
                when (source) {
                    null -> Unit
                    is DrawableSource -> {
                        val bytes = java.io.ByteArrayOutputStream()
                        // If the drawable cannot be turned into a bitmap, the stream stays empty
                        // and an empty byte array is stored. PNG ignores the quality value.
                        AdaptiveIconManager.drawableToBitmap(source.drawable)?.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytes)
                        queue.enqueueMessage(item, source.packName ?: "", source.resourceName, bytes.toByteArray(), 0, launcherPack)
                    }
                    is PackIconSource -> queue.enqueueMessage(item, source.packName, null, null, 0, launcherPack)
                    else -> queue.enqueueMessage(item, NONE, null, null, 0, launcherPack)
                }
                // A missing activity or app row ends the work without publishing anything.
                val info = appConfig.packageWatcher.findActivityInfo(app.appItem) ?: return@withContext null
                val entity = appConfig.database.appDao().findById(id) ?: return@withContext null
                val loader = AppEntityLoader(appConfig)
                // The entity is persisted only when shouldRefresh returns true for this activity.
                if (loader.shouldRefresh(info, entity)) loader.persist(entity)
                entity
            } ?: return@launch
            // The item in place of the old one: the stores and the home page's card take it.
            appConfig.changeNotifier.withSnapshot { it.add(AppInfoItem(appConfig, entity)) }
        }
    }

    /**
     * The tilde-wrapped keys cannot clash with real package names, which allow no '~'.
     */
    companion object {
        /** The entry that gives an item back its original icon. */
        const val RESET = "~reset~"

        /** The entry for no icon pack, as the picker names it. */
        const val NONE = "~none~"

        /** The built-in notification-dots pack (ResourceProvider). */
        const val DOTS = "~dots~"

        /** The entry that offers more icon packs from the store. */
        const val MORE = "~more~"
    }
}
