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
class IconPackFactory(val appConfig: LauncherReceiverSetup) {
    /** The settings the choice is stored in (ICON_PACK_PACKAGE, ICON_PACK_LABEL). */
    val appPref: LauncherSettings get() = appConfig.launcherSettings
    val context: Context get() = appConfig.context

    /** The installed icon packs, by label. */
    fun installedPacks(): List<IconPackInfo> {
        val pm = context.packageManager
        val resolver = AppIntentResolver(context, pm)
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
            val current = appConfig.iconManager.packageName ?: NONE
            appConfig.dialogManager.showDialog(false) {
                setTitle(if (target == null) R.string.pref_icon_pack else R.string.app_options_edit_icon)
                val none = IconPackInfo(NONE, context.getString(R.string.icon_pack_none), false)
                for (pack in listOf(none) + packs) {
                    addItem(2, pack, pack.label, null, null, null, target == null && pack.packageName == current)
                }
                val more = IconPackInfo(MORE, context.getString(R.string.dialog_title_get_more_icon_packs), false)
                addItem(4, more, more.label, null, null, null, false)
                PreferenceDsl.PreferenceScreen.setOnItemsSelected(this, true, true, { picked: Collection<*> ->
                    // The more row is no radio: the pack checked before stays selected beside it.
                    val info = (if (more in picked) more else picked.firstOrNull()) as? IconPackInfo
                    if (info == more) {
                        // "~more~" opens the icon pack dialog (a store search for packs) in place of applying a pack.
                        appConfig.dialogManager.showAlert { IconPackDialog.INSTANCE.invoke(this) }
                    } else if (target == null && info != null && info.packageName != current) {
                        appConfig.iconManager.setIconPack(appConfig, if (info.packageName == NONE) null else info)
                    }
                    kotlin.Unit
                }, 0, null)
            }
        }
    }

    companion object {
        /** The entry for no icon pack, as the picker names it. */
        const val NONE = "~none~"

        /** The entry that offers more icon packs from the store. */
        const val MORE = "~more~"
    }
}
