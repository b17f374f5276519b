package app.launcher

import app.launcher.PackageShortcutWatcher.Companion.queryShortcuts
import android.content.pm.LauncherActivityInfo
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.SwitchCaseException
import kotlin.Unit
import kotlinx.coroutines.launch

/**
 * Each instance runs one reinitialization pass, because the started flag blocks a second call, so
 * a new pass needs a new instance.
 */
class DatabaseReinitializer(
  private val launcher: Launcher,
  private val reinitType: ReinitType,
  startNow: Boolean = true
) {
  enum class ReinitType {
    ALL_LABELS,
    ALL_ICONS,
    APP_ICONS,
    APP_FLAGS,
    APP_ALL_PROPERTIES
  }

  private val database: Database = launcher.database
  /**
   * The value is fixed at construction. A nonzero stored preference is used as is. Otherwise the
   * result of SystemStateStore.saveSystemState(launcher) becomes the value, since it is the last
   * expression of the run block.
   */
  private val lastUpdatedTime: Long = run {
    val recordedTime = launcher.prefs
      .getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0)
    if (recordedTime != 0L) return@run recordedTime
    SystemStateStore.saveSystemState(launcher)
  }
  private val systemStateStore: SystemStateStore = SystemStateStore(launcher)
  private val indexKeyBuilder: IndexKeyBuilder = IndexKeyBuilder(launcher)
  private var started = false

  init {
    // When startNow is true, the init block already launches reinitialize, so callers must not
    // call it themselves.
    if (startNow) {
      launcher.launch { reinitialize() }
    }
  }

  suspend fun reinitialize() {
    // A second call fails here with IllegalStateException before any state is saved or any rows
    // are touched.
    check(!started)
    started = true
    // This save happens after lastUpdatedTime was read, so the loader still sees the time from
    // before this pass.
    SystemStateStore.saveSystemState(launcher)
    val changeNotifier = launcher.changeNotifier
    changeNotifier.withSnapshot { snapshot ->
      val allLabels = ReinitType.ALL_LABELS
      val allIcons = ReinitType.ALL_ICONS
      val appSystemDao = database.appDao()
      val packageWatcher = launcher.packageWatcher
      // Launcher App Info
      val activityList = packageWatcher.getAllActivityList(null)
      val launcherInfoMap =
        HashMap<PackageInfo2, LauncherActivityInfo>(activityList.size)
      val appEntities = appSystemDao.getAllApps()
      val appEntityLoader =
        AppEntityLoader(launcher, lastUpdatedTime, indexKeyBuilder)
      // If two activities map to equal PackageInfo2 keys, the later one overwrites the earlier
      // one.
      for (launcherInfo in activityList) {
        launcherInfoMap[PackageInfo2(launcherInfo)] = launcherInfo
      }
      for ((index, appEntity) in appEntities.withIndex()) {
        val launcherInfo = launcherInfoMap[PackageInfo2(launcher, appEntity)]
        // Entities with no matching activity are left unchanged, but they are still added to the
        // snapshot and written back below.
        if (launcherInfo != null) {
          when (reinitType) {
            ReinitType.ALL_LABELS -> {
              appEntityLoader.loadLabel(launcherInfo, appEntity)
              appEntityLoader.persist(appEntity)
            }
            // Icon modes persist an entity only when shouldRefresh returns true.
            ReinitType.ALL_ICONS, ReinitType.APP_ICONS -> if (
              appEntityLoader.shouldRefresh(launcherInfo, appEntity)
            ) appEntityLoader.persist(appEntity)
            ReinitType.APP_FLAGS -> {
              appEntityLoader.applyFlags(launcherInfo, appEntity)
              appEntityLoader.persist(appEntity)
            }
            ReinitType.APP_ALL_PROPERTIES -> {
              // This mode replaces the array element instead of persisting it, so updateArray
              // below writes the merged entity.
              appEntities[index] = appEntityLoader.mergeEntity(
                launcherInfo, appEntity, setThemeIcon = true
              )
            }
          }
        }
      }
      for (appEntity in appEntities) {
        snapshot.add(AppInfoItem(launcher, appEntity))
      }
      appSystemDao.updateArray(*appEntities)

      // Only these two modes reach the shortcut branch, which is why the when below throws for any
      // other mode.
      if (reinitType == allLabels || reinitType == allIcons) {
        val recentTasks = database.recentTasks()
        val recentItems = recentTasks.all
        val shortcutFactory = ShortcutFactory(launcher)
        // Shortcut Info
        val launchHandlesMap: Map<Any?, LaunchHandle> =
          if (FeatureFlags.multiUserEnabled) {
            val userHandles = launcher.packageWatcher.host.userManager
              .userProfiles()
            val userCount = userHandles.size
            val shortcutList = when {
              // With one profile, the query result is used directly instead of being copied into a
              // new list.
              userCount == 1 -> packageWatcher.queryShortcuts(
                packageWatcher.shortcutQuery, null, userHandles.first()
              )
              else -> {
                mutableListOf<LaunchHandle>().apply {
                  for (userHandle in userHandles) {
                    packageWatcher.queryShortcuts(
                      packageWatcher.shortcutQuery, null, userHandle
                    ).let { addAll(it) }
                  }
                }
              }
            }
            // If two handles share a key, the last one queried wins.
            shortcutList.associateBy { handle ->
              handle.key()
            }
          } else {
            emptyMap()
          }

        // Without shortcut permission, every recent item whose type is 0 has its timestamp reset
        // to 0.
        if (!launcher.packageWatcher.hasShortcutPermission()) {
          for (item in recentItems) {
            val isDeleted = item.type == 0
            if (isDeleted) item.timeStamp = 0
          }
        }

        if (recentItems.isNotEmpty()) {
          for (item in recentItems) {
            val launchHandle = launchHandlesMap[item.key]
            when (reinitType) {
              allLabels -> {
                if (launchHandle != null) {
                  // When bit 0x80 is set, the short label goes to originalLabel and label is kept,
                  // so the key computed below comes from the existing label.
                  val itemIsShortcut = (item.flags and 0x80) == 0x80
                  if (itemIsShortcut) item.originalLabel = launchHandle.shortLabel?.toString()
                  else item.label = launchHandle.shortLabel?.toString()
                  val shortcutStorageTitle = launchHandle.longLabel
                    ?.toString()
                  // The long label is stored only when it differs from the short label. Otherwise
                  // the previous longLabel is kept.
                  if (launchHandle.shortLabel?.toString() != shortcutStorageTitle) {
                    item.longLabel = shortcutStorageTitle
                  }
                }
                item.normalizedLabel = indexKeyBuilder.normalizeKey(item.label)
              }
              // The result of loadIcon is discarded so that this branch yields Unit like the
              // others.
              allIcons -> shortcutFactory.loadIcon(
                item, launchHandle, launcher.packageWatcher
              ).let { Unit }
              else -> throw SwitchCaseException(reinitType)
            }
            snapshot.add(ShortcutItem(launcher, item))
          }
          recentTasks.updateAll(recentItems)
        }
      }

      if (reinitType == allLabels) {
        // The Widget table: the third with a normalized label beside apps and shortcuts.
        val shortcutTable = database.widgetDao()
        // Each widget is added to the snapshot with its recomputed key before its row is updated.
        shortcutTable.getAll().forEach {
          it.normalizedLabel = indexKeyBuilder.normalizeKey(it.label)
          snapshot.add(WidgetItem(launcher, it))
          // Each widget row is written back with its new key after its change is queued.
          shortcutTable.update(it)
        }
      }

      if (reinitType == allIcons) {
        // One ShortcutItem2 is added for each id, in exactly this listed order.
        for (changelogResId in listOf(2, 1, 3, 4, 6, 5, 21, 20)) {
          snapshot.add(ShortcutItem2(launcher, changelogResId))
        }
      }
    }

    // This runs only after withSnapshot returns, so the state is saved after every queued change.
    if (reinitType == ReinitType.ALL_LABELS) {
      systemStateStore.saveSystemState()
    }
  }
}
