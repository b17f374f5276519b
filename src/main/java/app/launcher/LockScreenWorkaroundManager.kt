package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.lock_screen.LockScreenService
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LockScreenWorkaroundManager(
    optionShadow: CoroutineScope,
    binding: Context,
    purchaseManager: SharedPreferences,
    purchaseData: Database,
    purchaseManagerAlt: ProPurchaseManager,
    dialogManagerFactory: LauncherAccess,
    dialogManager: DialogManager,
) : SharedPreferences.OnSharedPreferenceChangeListener, OnboardingScope {

    private val repository = optionShadow

    /** The scope and the manager the start-up refresh (LayoutRefresh) runs with. */
    val state: CoroutineScope get() = repository
    val listener: LockScreenWorkaroundManager get() = this
    private val context = binding
    private val preferences = purchaseManager
    private val database = purchaseData
    private val scope = purchaseManagerAlt
    override val launcherProvider = dialogManagerFactory
    val dialogManager = dialogManager

    /**
     * These cached values start from stored preferences and are refreshed by the change listener.
     */
    private var lockScreenActionEnabled = preferences.getBoolean(KEY_LOCK_SCREEN_ACTION_ENABLED, false)
    private var useLockScreenWorkaround = preferences.getBoolean(KEY_USE_LOCK_SCREEN_WORKAROUND, false)

    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * True only when this app's service component is listed among the enabled accessibility
     * services, in full or short flattened form; a null setting counts as none enabled.
     */
    val isLockScreenServiceEnabled: Boolean
        get() {
            val enabledServices =
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                ) ?: return false
            val componentName = ComponentName(context, LockScreenService::class.java)
            return enabledServices.contains(componentName.flattenToString()) ||
                enabledServices.contains(componentName.flattenToShortString())
        }

    /**
     * Order sets precedence: the forced flag turns the workaround off, then an enabled lock screen
     * action turns it on, and only otherwise does the package check decide.
     */
    suspend fun updateWorkaroundState() {
        if (forceDisabled) {
            if (useLockScreenWorkaround) {
                useLockScreenWorkaround = false
            }
            return
        }
        if (lockScreenActionEnabled) {
            if (!useLockScreenWorkaround) {
                useLockScreenWorkaround = true
            }
            return
        }
        // Looks on the background dispatcher for any enabled installed app from the list.
        val hasProblematicPackage = withContext(AppDispatchers.background) {
            database.appDao().existsByPackages(listOf(
                "com.topjohnwu.magisk",
                "eu.chainfire.supersu",
                "com.keramidas.TitaniumBackup",
                "me.twrp.twrpapp",
                "dev.ukanth.ufirewall",
                "com.oasisfeng.greenify",
                "org.adaway",
            )) == 1
        }
        // The field is assigned only when the result differs from its current value.
        if (hasProblematicPackage != useLockScreenWorkaround) {
            useLockScreenWorkaround = hasProblematicPackage
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        // Changes to any other key are ignored.
        when (key) {
            KEY_LOCK_SCREEN_ACTION_ENABLED ->
                lockScreenActionEnabled = preferences.getBoolean(KEY_LOCK_SCREEN_ACTION_ENABLED, false)

            KEY_USE_LOCK_SCREEN_WORKAROUND ->
                useLockScreenWorkaround = preferences.getBoolean(KEY_USE_LOCK_SCREEN_WORKAROUND, false)
        }
    }

    companion object {
        // key for lock screen action enabled in shared prefs
        private const val KEY_LOCK_SCREEN_ACTION_ENABLED = "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED"

        // key for lock screen workaround enabled in shared prefs
        private const val KEY_USE_LOCK_SCREEN_WORKAROUND = "dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND"

        // when set, the lock screen workaround is always turned off
        private val forceDisabled = FeatureFlags.LOCK_SCREEN_WORKAROUND_DISABLED

        /** The accessibility service can lock the screen (its global lock action, API 28). */
        @JvmField
        val isSupported = FeatureFlags.lockScreenAvailable
    }

    // The double-tap lock of the home screen (ScrollbarView) reads these: it acts when a way to
    // lock exists and the lock screen action switch is on, on the home and all-apps screens, by
    // root while the workaround is in use, else through the accessibility service.
    val isEnabled: Boolean get() = useLockScreenWorkaround || isSupported
    val settings: LockScreenWorkaroundManager get() = this
    fun get(): LockScreenWorkaroundManager = this
    val doubleTapToLock: Boolean get() = lockScreenActionEnabled
    val useRootLock: Boolean get() = useLockScreenWorkaround
    val modeProvider: LauncherState get() = launcherProvider.profileManager
    fun isServiceEnabled(): Boolean = isLockScreenServiceEnabled
    /** The preferences and the workaround setting under the names the toolbar commands read. */
    val prefs: SharedPreferences get() = preferences
    val useWorkaround: Boolean get() = useLockScreenWorkaround

    /** The first start decides the workaround once the apps are stored (later starts do it in LayoutRefresh). */
    suspend fun awaitReady() = updateWorkaroundState()
}
