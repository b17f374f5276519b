/*
 * Turns launcher activities into App rows and refreshes existing ones: createEntity and
 * mergeEntity both run loadProperties, which loads label, flags, categories, version and install
 * date, and then the icon. Every row one loader touches carries the same loadTimestamp. Its icon
 * loader and role map are built on first use and then reused, so the roles stay as they were at
 * that first use.
 */
package app.launcher

import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * Builds and refreshes rows of the App table from the launcher's activities: label and its sort
 * key, the icon (with the icon pack when asked) and its colour, version, dates and the flags taken
 * from the activity's application. [loadTimestamp] is the time this load stamps on its rows.
 */
class AppEntityLoader(
    val context: AppConfig,
    lastUpdated: Long = System.currentTimeMillis(),
    indexKeyBuilder: IndexKeyBuilder? = null
) {
    @JvmField
    val loadTimestamp: Long = lastUpdated

    private val indexKeys = indexKeyBuilder ?: IndexKeyBuilder(context)
    private val iconLoader by lazy { context.filesApiDatasource.createIconLoader() }
    /** The roles (browser, music, camera...) each package can fill: the rows' category bits. */
    private val roles by lazy { AppIntentResolver(context.context, context.context.packageManager).appCategories.value as Map<*, *> }

    /** The Java callers' form of the default arguments: bit 2 takes the time now, bit 4 a new key builder. */
    constructor(context: AppConfig, lastUpdated: Long, indexKeyBuilder: IndexKeyBuilder?, mask: Int) : this(
        context,
        if (mask and 2 != 0) System.currentTimeMillis() else lastUpdated,
        if (mask and 4 != 0) null else indexKeyBuilder
    )

    /** A new row for [info] under [id], with every property loaded. */
    fun createEntity(info: LauncherActivityInfo, id: Int, setThemeIcon: Boolean): AppEntity {
        val component = info.componentName
        // Only the key columns and both date stamps are set here; label, icon, version, install
        // date, flags and categories start null or zero until loadProperties runs.
        val entity = AppEntity(
            id, component.packageName, component.className,
            context.componentRegistry.getSerialNumber(info.user), 0, 0, 0L, 0L,
            loadTimestamp, loadTimestamp, 0, 0, 0, 0L
        )
        loadProperties(info, entity, setThemeIcon)
        return entity
    }

    /**
     * [old] refreshed from [info] (or a new row when there is none): its id, usage, rank, category
     * and the flags the user set stay; everything read from the system is loaded again.
     */
    fun mergeEntity(info: LauncherActivityInfo, old: AppEntity?, setThemeIcon: Boolean): AppEntity {
        // A new row gets id 0, so customIconSource skips it; an existing row keeps its
        // addedToDbDate, and only its lastUpdatedDate moves.
        if (old == null) return createEntity(info, 0, setThemeIcon)
        old.lastUpdatedDate = loadTimestamp
        loadProperties(info, old, setThemeIcon)
        return old
    }

    fun loadLabel(info: LauncherActivityInfo, entity: AppEntity) {
        val label = info.label?.toString() ?: info.componentName.packageName
        entity.label = label
        entity.normalizedLabel = indexKeys.build(label)
    }

    /** Loads the icon again; true when its bytes or colour changed. */
    fun shouldRefresh(info: LauncherActivityInfo, entity: AppEntity): Boolean {
        val oldIcon = entity.icon
        val oldColor = entity.iconColor
        // Always asks with the icon pack; if the loader returns nothing, icon and colour stay as
        // they were and the answer is false.
        loadIcon(info, entity, true)
        // Bytes are compared by content, so an equal icon in a new array does not count as a
        // change.
        return !oldIcon.contentEquals(entity.icon) || oldColor != entity.iconColor
    }

    /**
     * The system-given flags: 0x2 installed on external storage, 0x80 suspended, 0x400 its profile
     * paused; 0x200 (missing) is cleared, the app being installed; the others stay.
     */
    fun applyFlags(info: LauncherActivityInfo, entity: AppEntity) {
        val appInfo = info.applicationInfo
        // Example: flags 0x201 for an app on external storage, with its profile not paused and not
        // suspended: 0x201 and not 0x682 leaves 0x001, then or 0x2 gives 0x003.
        var flags = entity.flags and (0x2 or 0x80 or 0x200 or 0x400).inv()
        if (context.componentRegistry.refresh().accepts(info.user)) flags = flags or 0x400
        if (appInfo.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE != 0) flags = flags or 0x2
        // Suspension is recorded only while FeatureFlags.enabled is true.
        if (FeatureFlags.enabled && appInfo.flags and ApplicationInfo.FLAG_SUSPENDED != 0) flags = flags or 0x80
        entity.flags = flags
    }

    fun persist(entity: AppEntity) {
        context.database.appDao().update(entity)
    }

    private fun loadProperties(info: LauncherActivityInfo, entity: AppEntity, setThemeIcon: Boolean) {
        loadLabel(info, entity)
        applyFlags(info, entity)
        entity.categories = roles[info.componentName.packageName] as Long? ?: 0L
        try {
            val pInfo = context.context.packageManager.getPackageInfo(info.componentName.packageName, 0)
            // From P on the long version code is read; older releases have only the int one.
            entity.versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode
                else @Suppress("DEPRECATION") pInfo.versionCode.toLong()
            entity.installDate = pInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package manager no longer knows the package, the install date comes from the
            // activity info and versionCode keeps its previous value.
            entity.installDate = info.firstInstallTime
        }
        loadIcon(info, entity, setThemeIcon)
    }

    private fun loadIcon(info: LauncherActivityInfo, entity: AppEntity, setThemeIcon: Boolean) {
        val pack = if (setThemeIcon) context.filesApiDatasource.loadIconPack() else null
        val loaded = iconLoader.loadActivityIcon(info, entity, pack, customIconSource(entity), true) ?: return
        entity.icon = loaded.data
        entity.iconColor = loaded.color
    }

    /** The icon picked for the app (its CustomIcon row under the launcher's current pack), or null. */
    private fun customIconSource(entity: AppEntity): IconSource? {
        if (entity.id == 0) return null
        val row = context.database.playerDao().find(entity.id, 0, context.filesApiDatasource.packageName ?: "") ?: return null
        val bytes = row.data
        // Stored bytes win: non-empty data is decoded into a bitmap drawable; otherwise a NONE
        // pack gives the fallback source, and any other pack name gives a pack source.
        return when {
            bytes != null && bytes.isNotEmpty() -> DrawableSource(row.iconPackPackageName, row.iconResourceName,
                android.graphics.drawable.BitmapDrawable(context.context.resources, android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)))
            row.iconPackPackageName == IconPackFactory.NONE -> FallbackIconSource()
            else -> PackIconSource(row.iconPackPackageName)
        }
    }
}
