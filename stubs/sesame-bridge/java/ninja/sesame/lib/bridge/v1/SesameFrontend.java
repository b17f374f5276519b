package ninja.sesame.lib.bridge.v1;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in (the app-bridge library is not served) for the launcher's side of the shortcut app's
 * bridge. It answers from the shortcuts it holds in {@link #shortcuts}, most recently used first,
 * and only while connected: init connects when the shortcut app is installed. The user's
 * integration toggle is kept in the app's preferences.
 */
public final class SesameFrontend {
    public static final String SESAME_PACKAGE = "ninja.sesame.app.edge";
    private static final String PREFS = "ninja.sesame.lib.bridge.v1";
    private static final String KEY_INTEGRATION = "integration_enabled";

    /** The shortcuts the shortcut app offers, most recently used first. */
    public static final List<SesameShortcut> shortcuts = Collections.synchronizedList(new ArrayList<>());

    private static boolean connected;
    private static SesameInitOnComplete listener;
    private static int searchIter;

    private SesameFrontend() {
    }

    public static void init(Context context, SesameInitOnComplete onComplete) {
        listener = onComplete;
        try {
            context.getPackageManager().getPackageInfo(SESAME_PACKAGE, 0);
            connected = true;
            onComplete.onConnect();
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
            onComplete.onDisconnect();
        }
    }

    public static void disconnect(Context context) {
        connected = false;
        if (listener != null) {
            listener.onDisconnect();
            listener = null;
        }
    }

    public static boolean getIntegrationState(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_INTEGRATION, false);
    }

    public static void setIntegrationState(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_INTEGRATION, enabled).apply();
    }

    public static void setIntegrationState(Context context, boolean enabled, IntegrationOnComplete onComplete) {
        setIntegrationState(context, enabled);
        if (onComplete != null) {
            onComplete.onComplete(getIntegrationState(context));
        }
    }

    /**
     * Quick searches whose label holds the query, ignoring case; null while not connected. The
     * offset, limit and flags are accepted, and the stand-in returns every match.
     */
    public static SearchResults search(String query, int offset, int limit, boolean quickSearch, String packageName,
            int flags) {
        if (!connected) {
            return null;
        }
        String term = query == null ? "" : query.toLowerCase(Locale.ROOT);
        List<SesameShortcut> matches = new ArrayList<>();
        for (SesameShortcut shortcut : snapshot()) {
            if ("quickSearch".equals(shortcut.type) && shortcut.plainLabel != null
                    && shortcut.plainLabel.toLowerCase(Locale.ROOT).contains(term)) {
                matches.add(shortcut);
            }
        }
        return new SearchResults(++searchIter, query, matches);
    }

    /** Starts the action's intent; false when there is none or nothing handles it. */
    public static boolean runAction(Context context, ShortcutAction action) {
        if (!connected || action == null || action.intent == null) {
            return false;
        }
        try {
            context.startActivity(new Intent(action.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        synchronized (shortcuts) {
            for (SesameShortcut shortcut : shortcuts) {
                for (ShortcutAction a : shortcut.actions) {
                    if (a == action) {
                        shortcuts.remove(shortcut);
                        shortcuts.add(0, shortcut);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /** The system shortcut behind a shortcut of an app, or null when the system has none. */
    public static ShortcutInfo getShortcutInfo(Context context, SesameShortcut shortcut) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(shortcut.packageName)
                .setShortcutIds(Collections.singletonList(shortcut.id))
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        try {
            List<ShortcutInfo> infos = launcherApps.getShortcuts(query, Process.myUserHandle());
            return infos == null || infos.isEmpty() ? null : infos.get(0);
        } catch (SecurityException | IllegalStateException e) {
            return null;
        }
    }

    /** The most recently used apps, at most limit. */
    public static List<SesameShortcut> getRecentApps(int limit) {
        List<SesameShortcut> result = new ArrayList<>();
        for (SesameShortcut shortcut : connected ? snapshot() : Collections.<SesameShortcut>emptyList()) {
            if (result.size() < limit && "app".equals(shortcut.type)) {
                result.add(shortcut);
            }
        }
        return result;
    }

    /**
     * The most recently used shortcuts inside apps (neither apps nor quick searches), of the given
     * package or of any when it is null, at most limit. The stand-in keeps one order, so the flag
     * is accepted and not read.
     */
    public static List<SesameShortcut> getRecentAppShortcuts(String packageName, boolean flag, int limit) {
        List<SesameShortcut> result = new ArrayList<>();
        for (SesameShortcut shortcut : connected ? snapshot() : Collections.<SesameShortcut>emptyList()) {
            if (result.size() < limit && !"app".equals(shortcut.type) && !"quickSearch".equals(shortcut.type)
                    && (packageName == null || packageName.equals(shortcut.packageName))) {
                result.add(shortcut);
            }
        }
        return result;
    }

    /** The most recently used shortcuts of one app component, at most limit. */
    public static List<SesameShortcut> getRecentComponentShortcuts(ComponentName component, boolean flag, int limit) {
        List<SesameShortcut> result = new ArrayList<>();
        String name = component.flattenToString();
        for (SesameShortcut shortcut : connected ? snapshot() : Collections.<SesameShortcut>emptyList()) {
            if (result.size() < limit && !"app".equals(shortcut.type) && name.equals(shortcut.componentName)) {
                result.add(shortcut);
            }
        }
        return result;
    }

    /** Opens the shortcut app's settings of one app. */
    public static Intent createAppConfigIntent(String packageName) {
        return new Intent("ninja.sesame.app.action.CONFIGURE_APP").setPackage(SESAME_PACKAGE)
                .putExtra("package", packageName);
    }

    /** Marks an intent for the shortcut app as sent by this launcher. */
    public static void addPackageAuth(Context context, Intent intent) {
        intent.putExtra("ninja.sesame.lib.bridge.v1.extra.AUTH_PACKAGE", context.getPackageName());
    }

    private static List<SesameShortcut> snapshot() {
        synchronized (shortcuts) {
            return new ArrayList<>(shortcuts);
        }
    }
}
