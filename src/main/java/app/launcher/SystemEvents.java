/*
 * Reacts to system broadcasts on behalf of a Launcher, sending each recognised intent action from
 * the inner receiver either to state the launcher owns or to a newly built task. Every branch
 * reaches its targets through the single launcher reference fixed at construction. The receiver
 * and the context it belongs to sit in public fields; refresh unregisters that receiver from that
 * context and clears the field, so a repeated call does nothing. Toolbar changes are also passed
 * on to the launcher's widget host.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserHandle;

import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Class that allows the app to listen to certain system events.
 */
public final class SystemEvents implements ShortcutEvents {
    public static final Companion Companion = new Companion(null);

    /**
     * Must be non-null whenever receiver is set, because refresh unregisters the receiver from
     * this context.
     */
    public Context context;
    public BroadcastReceiver receiver;
    public final Launcher launcher;
    /** The search field's text as the toolbar shows it (set by the open search page). */
    public final ObservableValue<PreviewItem> searchField = new ObservableValue<>();

    public SystemEvents(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void refresh() {
        // unregister system state receiver
        BroadcastReceiver receiver = this.receiver;
        if (receiver != null) {
            Context context = this.context;
            Objects.requireNonNull(context);
            context.unregisterReceiver(receiver);
            // Clearing the field turns a later refresh into a no-op instead of a second
            // unregister, which the platform rejects with an IllegalArgumentException.
            this.receiver = null;
        }
    }

    public final class SystemEventsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored, and an action that matches no branch below
            // also does nothing.
            if (action != null) {
                // Both actions mark the wallpaper state dirty, which loads its colours again.
                if (StringUtils.isEqual(action, "android.intent.action.WALLPAPER_CHANGED") || StringUtils.isEqual(action, "com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED")) {
                    if (!FeatureFlags.wallpaperEnabled) {
                        SystemEvents.this.launcher.wallpaperState.setDirty(true);
                    } else {
                        // The broadcast is only registered without wallpaper colour callbacks, so
                        // receiving it with them fails the check.
                        throw new IllegalStateException("Check failed.");
                    }
                } else if (StringUtils.isEqual(action, "android.intent.action.LOCALE_CHANGED")) {
                    String locale;
                    AppState dependencies = SystemEvents.this.launcher;
                    // The flag chooses between the full language-tag list of the context's
                    // configuration and the string form of the default locale.
                    if (FeatureFlags.localeTags) {
                        locale = dependencies.context.getResources().getConfiguration().getLocales().toLanguageTags();
                    } else {
                        locale = Locale.getDefault().toString();
                    }
                    // Fingerprint of locale and platform level; for example, tags "en-US" on SDK
                    // 33 give "en-US-33-1", which is compared with the value stored under the
                    // system-state key.
                    String version = locale + "-" + Build.VERSION.SDK_INT + "-1";
                    String systemVersion = dependencies.preferences.getString("dralalio.launcher.key.SYSTEM_STATE", null);
                    // Any mismatch, including no stored value (null), starts a reinitialisation of
                    // all labels and removes the weather language key from the weather
                    // preferences.
                    if (!StringUtils.isEqual(version, systemVersion)) {
                        new DatabaseReinitializer(SystemEvents.this.launcher, DatabaseReinitializer.ReinitType.ALL_LABELS, true);
                        SharedPreferences.Editor editor = SystemEvents.this.launcher.weather.preferences.edit();
                        editor.remove("dralalio.launcher.key.WEATHER_LANGUAGE");
                        editor.apply();
                    }
                } else if (StringUtils.isEqual(action, "android.intent.action.MANAGED_PROFILE_REMOVED") || StringUtils.isEqual(action, "android.intent.action.MANAGED_PROFILE_ADDED")) {
                    // Adding or removing a work profile tracks analytics and builds a reset task
                    // from the sync manager's context and repository.
                    SystemEvents.this.launcher.appDependencies.trackAnalytics();
                    SyncManager syncManager = SystemEvents.this.launcher.syncManager;
                    new ResetTask(syncManager.context, syncManager.repository);
                } else if (StringUtils.isEqual(action, "android.intent.action.MANAGED_PROFILE_AVAILABLE") ||
                        StringUtils.isEqual(action, "android.intent.action.MANAGED_PROFILE_UNAVAILABLE") ||
                        StringUtils.isEqual(action, "android.intent.action.MANAGED_PROFILE_UNLOCKED")) {
                    UserHandle user = intent.getParcelableExtra("android.intent.extra.USER");
                    // The UNLOCKED action passes the outer test but this check excludes it, so
                    // that action, like an intent without a user extra, starts no task.
                    if (user != null && (StringUtils.isEqual("android.intent.action.MANAGED_PROFILE_AVAILABLE", action) || StringUtils.isEqual("android.intent.action.MANAGED_PROFILE_UNAVAILABLE", action))) {
                        new UserProfileTask(SystemEvents.this.launcher, user);
                    }
                } else if (StringUtils.isEqual(action, "com.android.launcher.action.INSTALL_SHORTCUT")) {
                    ShortcutPinner shortcutPinner = SystemEvents.this.launcher.shortcutPinner;
                    kotlinx.coroutines.CoroutineScope scope = shortcutPinner.getAppComponent();
                    // The intent goes to the installer together with true; install takes the
                    // coroutine continuation, so it can suspend inside the pinner's scope.
                    LegacyShortcutInstaller task = new LegacyShortcutInstaller(shortcutPinner, intent, true);
                    // run the shortcut installation in the pinner's scope
                    CoroutineUtils.launch(scope, null, 0, (s, continuation) -> task.install(continuation), 3, null);
                }
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    /** The search toolbar was switched: the floating button takes the shown page's icon again. */
    public void onToolbarChanged(SearchToolbar toolbar) {
        // A null default config leaves the widget host unchanged.
        ItemBase page = toolbar.launcher.profileManager.getDefaultConfig();
        if (page != null) {
            toolbar.launcher.widgetHost.updateFromSource(page);
        }
    }
}
