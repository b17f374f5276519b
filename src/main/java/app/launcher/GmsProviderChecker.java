/*
 * Decides whether a URI with the phenotype authority may be used. The answer is true only if that
 * provider is served by the Google Play services package, or the app is that package, and that
 * package is installed as a system app. The result is computed once under a lock and cached in a
 * volatile field, so concurrent first calls resolve it only once. Any other authority returns
 * false without touching the cache.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

public final class GmsProviderChecker {

    /**
     * Starts as Absent; once a Presence is stored it is never reset, so later calls skip the
     * package lookups.
     */
    public static volatile Presence<Boolean> cachedResult = (Presence<Boolean>) (Presence) Absent.INSTANCE;
    public static final Object lock = new Object();

    public static boolean isPhenotypeUri(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if ("com.google.android.gms.phenotype".equals(authority)) {
             // This fast path reads the volatile field without taking the lock.
             if (cachedResult.isPresent()) {
                 return cachedResult.get().booleanValue();
             }

             synchronized (lock) {
                 // Checked again inside the lock, because another thread may have filled the cache
                 // while this one waited.
                 if (cachedResult.isPresent()) {
                     return cachedResult.get().booleanValue();
                 }

                 boolean isGmsPackage = false;
                 boolean isSystemApp = false;
                 if ("com.google.android.gms".equals(context.getPackageName())) {
                     isGmsPackage = true;
                 } else {
                     // A null result, meaning no provider holds this authority, leaves the answer
                     // false.
                     ProviderInfo info = context.getPackageManager()
                         .resolveContentProvider("com.google.android.gms.phenotype", 0);
                     if (info != null && "com.google.android.gms".equals(info.packageName)) {
                         isGmsPackage = true;
                     }
                 }

                 if (isGmsPackage) {
                     PackageManager packageManager = context.getPackageManager();
                     try {
                       ApplicationInfo applicationInfo =
                           packageManager.getApplicationInfo("com.google.android.gms", 0);
                       // 1 is FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP; either one counts,
                       // so an updated preinstalled copy also passes.
                       isSystemApp = (applicationInfo.flags & (1 | 128)) != 0;
                     } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                         isSystemApp = false;
                     }
                     // A matching package that is not a system app, or that cannot be found,
                     // yields false.
                     isGmsPackage = isSystemApp;
                 }
                 cachedResult = Presence.of(isGmsPackage);
             }

             return cachedResult.get().booleanValue();
        }

        String.valueOf(authority).length();
        return false;
    }
}
