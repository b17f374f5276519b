/*
 * On construction, records the first start time, then a coroutine rebuilds the app table from the
 * activity list on the IO dispatcher, clears or refreshes the other tables and posts the database
 * on the event bus. It then waits for the layout manager, stores the onboarding flags, seeds the
 * icon loader and marks loading and onboarding done before saving system state.
 */
package app.launcher

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class OnboardingController(
  val environment: LauncherReceiverSetup,
  val state: DialogState
) {

  val appLoader: SystemStateStore = SystemStateStore(environment)

  init {
    SystemStateStore.setup(environment)

    // This is written with apply before the coroutine starts.
    val currentTimeMillis = System.currentTimeMillis()
    val editor = environment.startupPrompts.store.prefs.edit()
    editor.putLong("dralalio.launcher.key.FIRST_START_TIME", currentTimeMillis)
    editor.apply()

    environment.launch {
      val appList =
        withContext(Dispatchers.IO) {
          val index: Database = environment.database
          val app = index.appDao()

          val launcherApps =
            environment.shortcutWatcher.getAllActivityList(null)

          val apps = ArrayList<AppEntity>(launcherApps.size)
          val backgroundLoader = AppEntityLoader(environment)
          // Ids are only handed out to activities whose entity could be created.
          var currentAppId = 1
          for (activityInfo in launcherApps) {
            try {
              apps.add(backgroundLoader.createEntity(activityInfo, currentAppId, true))
              currentAppId++
            } catch (e: Exception) {
              e.logExceptionDefaults()
            }
          }

          // Each table step has its own try, so one failure is logged and the later steps still
          // run.
          try {
            index.cacheDao().clear()
          } catch (e: Exception) { e.logExceptionDefaults() }
          try {
            index.widgetDao().refresh()
          } catch (e: Exception) { e.logExceptionDefaults() }
          try {
            index.historyDao().refresh()
          } catch (e: Exception) { e.logExceptionDefaults() }
          // These share one try: a failed layout refresh leaves the old app rows in place, and a
          // failed delete skips the insert.
          try {
            index.layoutDao().refresh()
            app.deleteAll()
            app.insertAll(apps)
          } catch (e: Exception) { e.logExceptionDefaults() }

          // This is pushed and flushed only after all table updates, before the provider is read
          // as the block's result.
          environment.eventBus.pushFrame(ContextEvent(environment.database))
          environment.eventBus.flush()

          return@withContext environment.eventBus.launcherProvider()
        }

      // This runs only after the IO block has returned.
      environment.layoutManager.awaitReady()

      val onboardingManager = environment.onboardingManager
      val onboardingEditor = onboardingManager.preferences.edit()
      onboardingEditor.putLong("dralalio.launcher.key.ONBOARDING_FLAGS", onboardingManager.flags)
      onboardingEditor.apply()

      state.settings.iconLoader.seed(
        updated = emptyList(),
        state = appList,
        initFlags = emptyList(),
      )

      state.loadingState.value = true

      state.settings.onboardingDone.set(true)

      appLoader.saveSystemState()
    }
  }
}
