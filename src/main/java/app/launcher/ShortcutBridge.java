/*
 * Links Android app shortcuts to the Sesame bridge library: it turns shortcuts into relay intent
 * URIs, caches their icons as PNG files and returns content URIs for them, and starts a shortcut
 * from a relay intent. buildRelayUris packs package, shortcut id and user serial into an intent
 * that targets RelayActivity; launchShortcut reads the same three extras back and asks
 * LauncherApps to start the shortcut. Below API 25 each method returns null or false, and each
 * catches any throwable, reports it and returns null or false instead of passing it on.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ninja.sesame.lib.bridge.v1.access.IconProvider;
import ninja.sesame.lib.bridge.v1.access.RelayActivity;

public class ShortcutBridge {

    public static String[] buildRelayUris(Context context, ShortcutInfo[] shortcuts) {
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        try {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            String[] uris = new String[shortcuts.length];
            for (int i = 0; i < shortcuts.length; i++) {
                ShortcutInfo shortcut = shortcuts[i];
                String pkg = shortcut.getPackage();
                String shortcutId = shortcut.getId();
                // The user is stored as a serial number so it fits in a URI extra; launchShortcut
                // turns it back into a UserHandle with getUserForSerialNumber.
                long userSerial = userManager.getSerialNumberForUser(shortcut.getUserHandle());
                Intent intent = new Intent("ninja.sesame.lib.bridge.v1.action.RELAY");
                intent.setClass(context, RelayActivity.class);
                intent.putExtra("relay_type", "shortcutInfo");
                intent.putExtra("package", pkg);
                intent.putExtra("shortcut_id", shortcutId);
                intent.putExtra("user_serial", userSerial);
                // URI_INTENT_SCHEME yields an intent: string carrying the action, the component
                // and all four extras.
                uris[i] = intent.toUri(Intent.URI_INTENT_SCHEME);
            }
            return uris;
        } catch (Throwable e) {
            CoroutineUtils.reportError(e);
            return null;
        }
    }

    public static String[] cacheShortcutIcons(Context context, ShortcutInfo[] shortcuts, String packageName) {
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        try {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            int density = DisplayMetrics.DENSITY_DEVICE_STABLE;
            // Names of the cache files this call wants kept; they go to pruneIconCache together
            // with the prefix below.
            ArrayList<String> candidatePaths = new ArrayList<>(shortcuts.length);
            String[] uris = new String[shortcuts.length];
            for (int i = 0; i < shortcuts.length; i++) {
                try {
                    ShortcutInfo shortcut = shortcuts[i];
                    String path = "shortcut_info-" + shortcut.getPackage() + "-" + shortcut.getId() + ".png";
                    // Each character outside letters, digits, underscore, dot and hyphen becomes
                    // an underscore, so package "com.a b" and id "x/y" give
                    // "shortcut_info-com.a_b-x_y.png".
                    path = path.replaceAll("[^a-zA-Z0-9_.\\-]", "_");

                    // -1 stays below any real change time, so a missing file, or a failed lookup,
                    // falls through to drawing the icon again.
                    long cachedTime = -1;
                    try {
                        File cacheDir = CoroutineUtils.getIconCacheDir(context);
                        File file = new File(cacheDir, path);
                        if (file.exists()) {
                            cachedTime = file.lastModified();
                        }
                    } catch (Throwable e2) {
                        CoroutineUtils.reportError(e2);
                    }

                    // Reuse the cached icon when it is not older than the shortcut.
                    if (cachedTime >= shortcut.getLastChangedTimestamp()) {
                        // The file is checked again; if it is gone by now this slot stays null,
                        // but the path is still kept.
                        File cacheDir = CoroutineUtils.getIconCacheDir(context);
                        File file = new File(cacheDir, path);
                        if (file.exists()) {
                            Uri uri = IconProvider.getUriForFile(file);
                            uris[i] = (uri == null ? null : uri.toString());
                        }
                        candidatePaths.add(path);
                        continue;
                    }
                    Bitmap bitmap = CoroutineUtils.drawableToBitmap(
                            launcherApps.getShortcutIconDrawable(shortcut, density), 48f);
                    // Without a bitmap the slot is null and the path is not added to the kept
                    // names.
                    if (bitmap == null) {
                        uris[i] = null;
                        continue;
                    }

                    File file = null;
                    try {
                        File cacheDir = CoroutineUtils.getIconCacheDir(context);
                        file = new File(cacheDir, path);
                        // Opened without append, so an older icon under the same name is replaced;
                        // PNG is lossless, so the quality of 100 has no effect.
                        FileOutputStream out = new FileOutputStream(file, false);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (Throwable t) {
                        CoroutineUtils.reportError(t);
                        // A failed write clears file so no URI is handed out for this shortcut.
                        file = null;
                    }

                    if (file != null) {
                        Uri uri = IconProvider.getUriForFile(file);
                        if (uri != null) {
                            uris[i] = uri.toString();
                            // The path is kept only once a URI for it has been produced.
                            candidatePaths.add(path);
                        }
                    }
                } catch (Throwable e) {
                    // This inner catch covers a single shortcut: its slot stays null and the loop
                    // goes on with the next one.
                    CoroutineUtils.reportError(e);
                }
            }

            CoroutineUtils.pruneIconCache(
                    context, candidatePaths, "shortcut_info-" + (TextUtils.isEmpty(packageName) ? "" : packageName));
            return uris;
        } catch (Throwable e) {
            CoroutineUtils.reportError(e);
            return null;
        }
    }

    public static boolean launchShortcut(Context context, Intent relayIntent) {
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        try {
            String packageName = relayIntent.getStringExtra("package");
            String shortcutId = relayIntent.getStringExtra("shortcut_id");
            // -1 marks a missing serial; if any of the three values is missing the method returns
            // false without starting anything.
            long userSerial = relayIntent.getLongExtra("user_serial", -1);
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(shortcutId) || userSerial == -1) {
                return false;
            }

            UserHandle userHandle = ((UserManager) context.getSystemService(Context.USER_SERVICE))
                    .getUserForSerialNumber(userSerial);
            // The bounds carried by the relay intent are passed on as the source bounds, with no
            // activity options.
            Rect sourceBounds = relayIntent.getSourceBounds();
            ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE))
                    .startShortcut(packageName, shortcutId, sourceBounds, null, userHandle);
            // true means only that startShortcut returned without throwing.
            return true;
        } catch (Throwable e) {
            CoroutineUtils.reportError(e);
            return false;
        }
    }

}
