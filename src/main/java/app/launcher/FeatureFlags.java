/*
 * Holds boolean constants computed once from Build.VERSION.SDK_INT when the class loads, so a call
 * site guards a newer API with a plain field read. A few are fixed build switches, and
 * restartSuppressed is a mutable static set at run time. Several are aliases that copy another
 * flag (RANKING_DETAILS_ENABLED, SENTIMENT_DETAILS_ENABLED, conversationTitles, job) and so follow
 * its threshold.
 */
package app.launcher;

import android.os.Build;

/** What the running system supports, by SDK level, and build constants. */
public final class FeatureFlags {
    /** Large notification icons, locale lists, shortcut info and suspended-app flags (API 24/25). */
    public static final boolean enabled = Build.VERSION.SDK_INT >= 25;
    /** This build is a release build. */
    public static final boolean isDebugBuild = false;
    /**
     * On an API 28 device this, contentUriPermission and wallpaperEnabled are true, while
     * credentialProtected, which needs 29, is false.
     */
    public static final boolean cleartextNetwork = Build.VERSION.SDK_INT >= 23;
    public static final boolean contentUriPermission = Build.VERSION.SDK_INT >= 26;
    public static final boolean credentialProtected = Build.VERSION.SDK_INT >= 29;
    /** Wallpaper colour callbacks replace the wallpaper-changed broadcast (API 27). */
    public static final boolean wallpaperEnabled = Build.VERSION.SDK_INT >= 27;
    /** Managed profile available, unavailable and unlocked broadcasts (API 24). */
    public static final boolean managedProfileEnabled = Build.VERSION.SDK_INT >= 24;
    /** Pinned shortcuts replace the install-shortcut broadcast (API 26). */
    public static final boolean legacyShortcutsEnabled = Build.VERSION.SDK_INT >= 26;

    /** The configuration's locale list (API 24). */
    public static final boolean localeTags = Build.VERSION.SDK_INT >= 24;
    /** System gesture insets (API 29). */
    public static final boolean gestureInsetsEnabled = Build.VERSION.SDK_INT >= 29;

    /** The system's script transliterator, for letter keys of non-Latin labels (API 29). */
    public static final boolean useNewMapper = Build.VERSION.SDK_INT >= 29;
    /** PackageManager.MATCH_ALL for intent queries (API 23). */
    public static final boolean supportsMatchAll = Build.VERSION.SDK_INT >= 23;

    /** The system's dark theme setting (API 29). */
    public static final boolean followSystem = Build.VERSION.SDK_INT >= 29;
    /** Dark theme with battery saver (API 28). */
    public static final boolean autoMode = Build.VERSION.SDK_INT >= 28;
    /** WallpaperManager.getWallpaperId (API 24). */
    public static final boolean supportsWallpaperId = Build.VERSION.SDK_INT >= 24;
    /** WallpaperManager.getWallpaperColors (API 27). */
    public static final boolean supportsWallpaperColors = Build.VERSION.SDK_INT >= 27;

    /**
     * The class only holds static fields, so the private constructor keeps it from being
     * instantiated.
     */
    private FeatureFlags() {}

    /**
     * These four thresholds are 26, 28, 29 and 30, so an API 29 device has the first three and not
     * parentChannelEnabled.
     */
    public static final boolean rankingEnabled = Build.VERSION.SDK_INT >= 26;
    public static final boolean suspendedEnabled = Build.VERSION.SDK_INT >= 28;
    public static final boolean importanceUserSetEnabled = Build.VERSION.SDK_INT >= 29;
    public static final boolean parentChannelEnabled = Build.VERSION.SDK_INT >= 30;
    /**
     * Always equals rankingEnabled, because it copies that value when the class loads.
     */
    public static final boolean RANKING_DETAILS_ENABLED = rankingEnabled;
    /**
     * Always equals suspendedEnabled, so it is true from API 28.
     */
    public static final boolean SENTIMENT_DETAILS_ENABLED = suspendedEnabled;

    /**
     * conversationTitles below copies this value, so both turn on at API 24.
     */
    public static final boolean messagingStyleEnabled = Build.VERSION.SDK_INT >= 24;
    public static final boolean conversationTitles = messagingStyleEnabled;
    /**
     * groupConversations and showAvatars both need API 28, so on API 24 to 27
     * messagingStyleEnabled is true without them.
     */
    public static final boolean groupConversations = Build.VERSION.SDK_INT >= 28;
    /**
     * carEnabled and enableStyles share the API 23 threshold of cleartextNetwork, supportsMatchAll
     * and runtimePermissions, so they all switch together.
     */
    public static final boolean carEnabled = Build.VERSION.SDK_INT >= 23;
    public static final boolean useModernStyle = Build.VERSION.SDK_INT >= 24;
    public static final boolean showAvatars = Build.VERSION.SDK_INT >= 28;
    /**
     * job at the end of the class copies this value, so it too is true only from API 29.
     */
    public static final boolean actionsEnabled = Build.VERSION.SDK_INT >= 29;
    public static final boolean enableStyles = Build.VERSION.SDK_INT >= 23;

    /** Predefined vibration effects (the click) exist from API 29, waveforms from API 26. */
    public static final boolean hapticPredefined = Build.VERSION.SDK_INT >= 29;
    /**
     * On API 26 to 28 this is true while hapticPredefined is false; an API 27 device, for example,
     * gets waveforms but no predefined click.
     */
    public static final boolean hapticWaveform = Build.VERSION.SDK_INT >= 26;
    /** Activity.shouldShowRequestPermissionRationale exists from API 23. */
    public static final boolean rationaleEnabled = Build.VERSION.SDK_INT >= 23;
    /** Adaptive icons (AdaptiveIconDrawable) exist from API 26; before, icons are drawn as they are. */
    public static final boolean renderAdaptiveIcons = Build.VERSION.SDK_INT >= 26;

    /**
     * The sense is inverted: true on API 27 and below, false from API 28 on.
     */
    public static final boolean LOCK_SCREEN_WORKAROUND_DISABLED = Build.VERSION.SDK_INT < 28;
    /**
     * Same threshold as enabled, API 25.
     */
    public static final boolean shortcutHostEnabled = Build.VERSION.SDK_INT >= 25;
    /**
     * False only on devices below API 21.
     */
    public static final boolean multiUserEnabled = Build.VERSION.SDK_INT >= 21;

    /** AppWidgetManager.getInstalledProvidersForPackage exists from API 26. */
    public static final boolean widgetsEnabled = Build.VERSION.SDK_INT >= 26;
    /** AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER exists from API 28. */
    public static final boolean hideSystem = Build.VERSION.SDK_INT >= 28;
    /** LocationManager.isLocationEnabled exists from API 28. */
    public static final boolean locationEnabledSupported = Build.VERSION.SDK_INT >= 28;
    /** AudioManager.getDevices (the connected audio outputs) exists from API 23. */
    public static final boolean audioRouting = Build.VERSION.SDK_INT >= 23;
    /** Dangerous permissions are asked for at run time from API 23. */
    public static final boolean runtimePermissions = Build.VERSION.SDK_INT >= 23;
    /**
     * When set, a font change restarts the app (its preferences committed, the home screen
     * relaunched by an alarm, the process ended) rather than recreating the home screen in place.
     * Nothing in the code gives its value: it stays at the plain default, off (in place).
     */
    public static final boolean restartEnabled = false;
    /** Set by a run that must keep its process (a test host): font changes then apply in place. */
    public static boolean restartSuppressed;
    /** AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN exists from API 28. */
    public static final boolean lockScreenAvailable = Build.VERSION.SDK_INT >= 28;
    /** Settings.ACTION_APP_USAGE_SETTINGS (an app's usage screen) exists from API 29. */
    public static final boolean usageEnabled = Build.VERSION.SDK_INT >= 29;
    /** Pin item requests and the shortcut config activity sender of other profiles (API 26). */
    public static final boolean dispatchPins = Build.VERSION.SDK_INT >= 26;
    /** Call actions of search results are turned off in this build (none is: they ask for CALL_PHONE first). */
    public static final boolean callsBlocked = false;
    /** View.setBackgroundTintList tints every background from API 22; before, a color filter is used. */
    public static final boolean tintSupported = Build.VERSION.SDK_INT >= 22;
    /** WallpaperManager.isSetWallpaperAllowed exists from API 24. */
    public static final boolean wallpaperCheck = Build.VERSION.SDK_INT >= 24;
    /** NotificationListenerService.requestRebind exists from API 24. */
    public static final boolean canRequestRebind = Build.VERSION.SDK_INT >= 24;
    /** Notification.FLAG_BUBBLE exists from API 29. */
    public static final boolean supportsBubbles = Build.VERSION.SDK_INT >= 29;
    /** The system's notification_badging (app icon dots) setting exists from API 26. */
    public static final boolean supportsBadgingSetting = Build.VERSION.SDK_INT >= 26;
    /** Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS (one listener's access page) exists from API 30. */
    public static final boolean v25_4 = Build.VERSION.SDK_INT >= 30;
    /** Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS is public from API 22. */
    public static final boolean v21 = Build.VERSION.SDK_INT >= 22;

    /** The system gives notifications their suggested actions and replies (Android 10): below it, the item pop-up builds them. */
    public static final boolean job = actionsEnabled;
}
