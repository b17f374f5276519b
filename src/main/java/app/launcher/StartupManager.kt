/*
 * Runs the launcher's startup and upgrades its saved settings. Building a StartupManager starts
 * three loaders on the IO dispatcher at once. runStartupBlocking waits for them and registers the
 * bundle for injection. It then builds a LauncherReceiverSetup, brings the saved version code up
 * to date and takes either the returning-user path or the first-boot path. migrateSettings gathers
 * preference changes in one editor that is applied once. It then launches background steps that
 * write the new version code last. ShortcutPinner.reinitialize syncs shortcut records in the
 * setup's scope and returns before that work ends.
 */
package app.launcher

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The delegated scope owns the loading jobs started in init, so they begin as soon as an instance
 * is built.
 */
class StartupManager(context: Context) : KoinComponent, CoroutineScope by Coroutines.createScope() {

    /**
     * Container of data loaded asynchronously at startup.
     */
    class StartupDependencies(
        val context: Context,
        val repository: Deferred<RemoteConfigReader>,
        val prefs: Deferred<SharedPreferences>,
        val remote: Deferred<ToastHelper>,
    ) {
        /**
         * Waits for all loaded parts and bundles them.
         */
        suspend fun await(): LauncherReceiverSetup.ProfileChangeReceiver =
            LauncherReceiverSetup.ProfileChangeReceiver(context, prefs.await(), repository.await(), remote.await())
    }

    /**
     * Loaders always get an application-level context, even when an Activity is passed in.
     */
    val appContext = (context as? Application) ?: context.applicationContext

    val dependencies: StartupDependencies

    init {
        // Each call starts at once on IO in this class's scope. If a constructor throws, the
        // exception surfaces when its Deferred is awaited.
        fun <T> loadAsync(backgroundJobConstructor: (Context) -> T) = async(
            Dispatchers.IO
        ) { backgroundJobConstructor(appContext) }

        // The three loads run at the same time. StartupDependencies.await then waits for prefs,
        // the repository and the remote part in that order.
        dependencies = StartupDependencies(
            context = appContext,
            repository = loadAsync { RemoteConfigReader(it) },
            prefs = loadAsync { PrefsLoader(it) },
            remote = loadAsync { ToastHelper(it) }
        )
    }

    /**
     * Performs startup tasks, blocking until they are done.
     *
     * @return The launcher setup
     */
    fun runStartupBlocking(): LauncherReceiverSetup {
        // This blocks the caller until the loaders and this body finish. It does not wait for the
        // jobs launched here in other scopes.
        return runBlocking {
            val deps = dependencies.await()

            // A null value means no forced locale. Otherwise the stored tag, for example "fr-CA",
            // is applied to the context's resources.
            deps.prefs.getString("dralalio.launcher.key.FORCED_LOCALE", null)?.let {
                ErrorLogger.applyLocale(deps.context.resources, Locale.forLanguageTag(it))
            }

            // Make the loaded dependencies available for injection
            getKoin().declare(deps)

            val setup = LauncherReceiverSetup()

            // prepare runs before load is launched. load then runs on IO in the app index's own
            // scope and is not awaited.
            setup.appIndex.prepare()
            with(setup.appIndex) {
                scope.launch(Dispatchers.IO) { load() }
            }
            setup.monitor.start()

            // A missing value reads as 0. It is written as 460 and used, so a fresh install
            // matches versionCode and skips migration. A stored 440 does trigger it.
            val currentVersionCode = setup.prefs.getInt("dralalio.launcher.key.VERSION_NAME", 0).let {
                if (it == 0) {
                    setup.prefs.edit().putInt("dralalio.launcher.key.VERSION_NAME", 460).apply()
                    460
                } else {
                    it
                }
            }

            val versionCode = 460

            // Migration runs for any difference, downgrades included. Each branch inside checks
            // its own bound.
            if (currentVersionCode != versionCode) {
                migrateSettings(
                    setup = setup,
                    currentVersionCode = currentVersionCode,
                    versionCode = versionCode,
                )
            }

            // Only 0 or 1 is allowed. Any other value makes check throw IllegalStateException and
            // aborts startup. A missing key counts as a first run.
            val initState = setup.prefs.getInt("dralalio.launcher.key.BOOT_STATE", 0).also {
                check(it == 0 || it == 1)
            }

            val firstRun = initState == 0

            if (!firstRun) {
                setup.remoteConfig.fetch()
                val layoutManager = setup.layoutManager
                LayoutRefresh(layoutManager.state, layoutManager.listener)
                setup.launch {
                    StartupSync(setup).execute()
                }
                // With the flag, the value is the full list of tags, such as "en-US,fr-FR".
                // Without it, it is the default locale's toString, such as "en_US".
                val localeIdentifier = if (FeatureFlags.enabled) {
                    setup.app.resources.configuration.locales.toLanguageTags()
                } else {
                    Locale.getDefault().toString()
                }
                // The key is built as identifier-SDK-1, for example "en-US,fr-FR-34-1". A missing
                // stored value also counts as a change, so new locales or a new SDK level trigger
                // it.
                val hasChangedLocale =
                    "$localeIdentifier-${Build.VERSION.SDK_INT}-1" != setup.prefs.getString(
                        "dralalio.launcher.key.SYSTEM_STATE",
                        null
                    )
                if (hasChangedLocale) {
                    DatabaseReinitializer(setup, DatabaseReinitializer.ReinitType.ALL_LABELS, true)
                }
                setup.profileManager.refresh()
            } else {
                FirstBootSetup(setup, false)
            }

            // Waiters on initialization are released here, while migration coroutines, the index
            // load and the sync may still be running.
            setup.initialization.complete(kotlin.Unit)
            setup
        }
    }

    /**
     * Bounds add up: coming from 300 runs every branch whose bound is above 300. Reads through
     * prefs see pre-migration values, because edit is not applied until the end.
     */
    fun migrateSettings(
        setup: LauncherReceiverSetup,
        currentVersionCode: Int,
        versionCode: Int
    ) {
        val prefs = setup.prefs
        val edit = prefs.edit()

        // The branches up to 161 use <=, so a stored 119 still runs the first one.
        if (currentVersionCode <= 119) {
            edit.remove("dralalio.launcher.key.HIGH_USAGE_COUNT")
        }
        if (currentVersionCode <= 120) {
            setup.dashboard.clear()
        }

        if (currentVersionCode <= 125) {
            if (!FeatureFlags.isDebugBuild && prefs.getBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", false)) {
                edit.putBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", false)
            }
        }

        if (currentVersionCode <= 136) {
            // Reinitialize shortcuts
            edit.putBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", false)
        }

        if (currentVersionCode <= 140) {
            // Reinitialize shortcuts
            edit.putBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", false)
        }

        if (currentVersionCode <= 157) {
            // SharedPreferences.Editor applies removals before puts, whatever their order, so the
            // key ends up as 156.
            edit.remove("dralalio.launcher.key.CHANGELOG_VERSION_CODE").putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 156)
        }

        if (currentVersionCode <= 161) {
            // New year special event
            edit.putBoolean("dralalio.launcher.key.NEW_YEAR_SPECIAL", true)
        }

        if (currentVersionCode < 290) {
            // The old limit setting turns into SHOW_MOST_USED_APPS = false, and the old key is
            // always dropped.
            if (prefs.getBoolean("dralalio.launcher.key.LIMIT_MOST_USED_APPS", false)) {
                edit.putBoolean("dralalio.launcher.key.SHOW_MOST_USED_APPS", false)
            }
            edit.remove("dralalio.launcher.key.LIMIT_MOST_USED_APPS")
        }


        if (currentVersionCode < 340) {
            DatabaseReinitializer(setup, DatabaseReinitializer.ReinitType.APP_FLAGS, true)
        }

        if (currentVersionCode < 390) {
          edit.remove("dralalio.launcher.key.WEATHER_ALLOW_LEGACY")
        }

        if (currentVersionCode < 401) {
            // Clearing happens only when the swap is on and either the source is below 400 or the
            // widget slot is empty. From 400 with a widget, the setting stays.
            if (prefs.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)) {
                if (currentVersionCode < 400 || !setup.gridSaver.widgetSlot.hasItems()) {
                    edit.putBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)
                }
            }
        }

        if (currentVersionCode < 410) {
            edit.remove("dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR_UNDERNEATH_WHITE_TEXT")
            edit.remove("dralalio.launcher.key.WALLPAPER_IS_PRIMARY_TEXT_COLOR_LIGHT")
            // If the package lookup fails, the current time is used instead. The value goes
            // through a separate editor that is applied right away, not through edit.
            val firstInstallTime = try {
                val packageManager = setup.app.packageManager
                val packageInfo = packageManager.getPackageInfo("dralalio.launcher", 0)
                packageInfo.firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                System.currentTimeMillis()
            }
            setup.startup.settings.prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", firstInstallTime).apply()
            // Update app flags
            with(setup.flags) {
                updateFlags(
                    128L,
                    !this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", false)
                )
                updateFlags(
                    8L,
                    setup.gridSaver.widgetSlot.hasItems()
                )
                updateFlags(
                    32L,
                    false
                )
                updateFlags(
                    64L,
                    true
                )
                updateFlags(
                    16L,
                    true
                )
                updateFlags(
                    512L,
                    true
                )
                updateFlags(
                    256L,
                    true
                )
            }
        }
        if (currentVersionCode <= 430) {
            edit.remove("dralalio.launcher.key.KEY_ATLEAST_NOUGAT_MR1_v2")
        }

        // reinitialize launches its own coroutine, so the shortcut sync is still running after
        // this returns.
        if (currentVersionCode < 424) {
            setup.shortcuts.reinitialize(setup, updateBlacklist = true)
        }
        if (currentVersionCode < 450) {
            with(setup.flags) {
                // The weather bit is only ever set here, never cleared.
                if (setup.weather.isWeatherEnabled()) {
                    updateFlags(
                        1024L,
                        true
                    )
                }
            }
            setup.weather.run {
                // A saved location is removed only when it is fixed, not dynamic.
                if (loadSavedLocation() != null && !isLocationDynamic()) {
                    clearLocation()
                }
            }
        }
        if (currentVersionCode < 460) {
            edit.remove("dralalio.launcher.key.USE_ROUND_ICONS")
            edit.remove("dralalio.launcher.key.BP_APP_SHORTCUTS_INITIALIZED")
        }
        // This applies every change gathered above in one batch.
        edit.apply()

        // The version code is written only after all these steps finish without throwing. If the
        // process dies first, the next start sees the old code and migrates again.
        setup.launch {
            if (currentVersionCode < 381) {
                // The remote config (the start-up dependencies' repository) is fetched again.
                setup.remoteConfig.refresh()
            }
            if (currentVersionCode < 390 && FeatureFlags.isDebugBuild) {
                // Entries are built from each package's name and user on IO, and distinct() drops
                // repeats by equals.
                val packages = withContext(Dispatchers.IO) {
                    setup.packages.snapshot().getAll()
                        .map { PackageEntry(it.packageName, it.user) }
                        .distinct()
                }
                ShortcutUpdater(setup, setup.shortcutUpdater, packages, true, false).updateShortcuts()
            }
            if (currentVersionCode < 450) {
                try {
                    // The file is deleted only if it exists. Exceptions are reported, not
                    // rethrown, so the later steps and the version write still run.
                    File(setup.app.cacheDir, "weather").takeIf { it.exists() }?.delete()
                } catch (e: Exception) {
                    CrashReporter.report(e)
                }
            }
            if (currentVersionCode < 460) {
                DatabaseReinitializer(setup, DatabaseReinitializer.ReinitType.APP_ALL_PROPERTIES, false).reinitialize()
            }
            if (currentVersionCode < 470) {
                DatabaseReinitializer(setup, DatabaseReinitializer.ReinitType.ALL_ICONS, false).reinitialize()
            }

            setup.prefs.edit().putInt("dralalio.launcher.key.VERSION_NAME", versionCode).apply()
        }
    }

    companion object {

    }

}

/**
 * Syncs the stored shortcut records with the system's again (the start-up migration below 424):
 * the packages of every user, in the app's scope. [updateBlacklist] rebuilds each record even
 * where its flags and visibility look unchanged, so the hidden and visible states are written
 * again.
 */
fun ShortcutPinner.reinitialize(setup: LauncherReceiverSetup, updateBlacklist: Boolean) {
    // This returns at once. The collection and the update run in the setup's scope.
    setup.launch {
        val packages = withContext(Dispatchers.IO) {
            // Each activity's user handle becomes a serial through setup.userCache, and distinct()
            // folds a package's many activities for one user into one entry.
            repository.getAllActivityList(null)
                .map { PackageEntry(it.componentName.packageName, setup.userCache.getSerial(it.user)) }
                .distinct()
        }
        // The repository is passed as the shortcut source, with the blacklist choice passed
        // through.
        ShortcutUpdater(setup, repository, packages, updateBlacklist, false).updateShortcuts()
    }
}
