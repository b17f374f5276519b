/*
 * Lazily builds a map from package name to a long of bit flags, where each bit marks a role that
 * some installed component can fill. On first access of appCategories, the loader asks the package
 * manager which activities resolve each of a fixed set of intents. It also queries actions read
 * from a string-array resource and input-method services. It ORs the bit for each role into every
 * matching package, so a package matching several intents collects several bits, and a package
 * matching none is absent from the map.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;

public final class AppIntentResolver {
    public final PackageManager packageManager;
    /**
     * Lazy holding the Map<String, Long> built by LoadAppsCoroutine; the queries run only when the
     * value is first requested, not in the constructor.
     */
    public final Lazy appCategories;

    public AppIntentResolver(Context context, PackageManager packageManager) {
        this.packageManager = packageManager;

        // Builds a map from package name to the flags of the roles its activities and services can fill.
        final class LoadAppsCoroutine extends LambdaBase implements CertificateSupplier {
            public LoadAppsCoroutine() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Build the category flag map.
                Map<String, Long> categoriesMap = new LinkedHashMap<>();

                // A VIEW intent on an http URL matches apps that open web links; its bit is 64, so
                // a package that also matches APP_MUSIC (16) ends with 64 | 16 = 80.
                Intent viewIntent = new Intent("android.intent.action.VIEW").setData(Uri.parse("http://example.org/"));
                addFlags(AppIntentResolver.this, categoriesMap, 64L, resolvePackages(viewIntent));

                addFlags(AppIntentResolver.this, categoriesMap, 512L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_GALLERY")));

                addFlags(AppIntentResolver.this, categoriesMap, 256L,
                    resolvePackages(new Intent("android.media.action.IMAGE_CAPTURE")));

                addFlags(AppIntentResolver.this, categoriesMap, 4096L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_MESSAGING")));

                addFlags(AppIntentResolver.this, categoriesMap, 32768L,
                    resolvePackages(new Intent("android.intent.action.SHOW_ALARMS")));

                addFlags(AppIntentResolver.this, categoriesMap, 8192L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_EMAIL")));

                addFlags(AppIntentResolver.this, categoriesMap, 65536L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.HOME")));

                addFlags(AppIntentResolver.this, categoriesMap, 1024L,
                    resolvePackages(new Intent("android.intent.action.DIAL")));

                addFlags(AppIntentResolver.this, categoriesMap, 16384L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_CALENDAR")));

                addFlags(AppIntentResolver.this, categoriesMap, 16L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_MUSIC")));

                addFlags(AppIntentResolver.this, categoriesMap, 524288L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_MAPS")));

                addFlags(AppIntentResolver.this, categoriesMap, 2097152L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_MARKET")));

                addFlags(AppIntentResolver.this, categoriesMap, 2048L,
                    resolvePackages(createCategoryIntent(AppIntentResolver.this, "android.intent.category.APP_CONTACTS")));

                addFlags(AppIntentResolver.this, categoriesMap, 1048576L,
                    resolvePackages(new Intent("com.google.android.gms.actions.CREATE_NOTE")));

                addFlags(AppIntentResolver.this, categoriesMap, 4194304L,
                    resolvePackages(new Intent("android.settings.SETTINGS")));

                addFlags(AppIntentResolver.this, categoriesMap, 262144L,
                    resolvePackages(new Intent("android.intent.action.SET_WALLPAPER")));

                // Each entry of the icon_pack_launchers array is used as an intent action, and the
                // packages matching any of them share bit 131072.
                List<String> split = Arrays.asList(context.getResources().getStringArray(R.array.icon_pack_launchers));

                // Create an intent for each listed action
                ArrayList<Intent> intentList = new ArrayList<>(CoroutineUtils.sizeOrDefault(split, 10));
                for (String action : split) {
                    intentList.add(new Intent(action));
                }

                // Query packages for each intent and concatenate results
                ArrayList<String> allPackages = new ArrayList<>();
                for (Intent intent : intentList) {
                    List<String> packages = resolvePackages(intent);
                    // Packages matched by several actions are kept more than once here, which is
                    // harmless because ORing the same bit twice changes nothing.
                    CollectionUtils.addAll(allPackages, packages);
                }
                addFlags(AppIntentResolver.this, categoriesMap, 131072L, allPackages);

                // collect input method packages
                Intent inputIntent = new Intent(new Intent("android.view.InputMethod"));
                // Input methods are services, not activities, so this uses queryIntentServices
                // with flags 0 instead of resolvePackages.
                List<ResolveInfo> services = AppIntentResolver.this.packageManager.queryIntentServices(inputIntent, 0);
                ArrayList<String> inputPackages = new ArrayList<>();
                for (ResolveInfo info : services) {
                    ServiceInfo serviceInfo;
                    String packageName;
                    // Entries without service info are skipped rather than recorded under a null
                    // key.
                    if (info != null && (serviceInfo = info.serviceInfo) != null) {
                        packageName = serviceInfo.packageName;
                    } else {
                        packageName = null;
                    }
                    if (packageName != null) {
                        inputPackages.add(packageName);
                    }
                }
                addFlags(AppIntentResolver.this, categoriesMap, 8388608L, inputPackages);

                return categoriesMap;
            }
        }
        this.appCategories = CoroutineUtils.lazy(3, new LoadAppsCoroutine());
    }

    /**
     * Returns the package name of each activity matching the intent, in the package manager's
     * order; a package appears several times if several of its activities match, and an intent
     * with no match gives an empty list.
     */
    public final List<String> resolvePackages(Intent intent) {
        List<String> packageNames = new ArrayList<>();
        // The query flags are 131072 when FeatureFlags.supportsMatchAll is set and 0 otherwise.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, FeatureFlags.supportsMatchAll ? 131072 : 0)) {
            ActivityInfo activityInfo;
            String packageName;
            if (info != null && (activityInfo = info.activityInfo) != null) {
                packageName = activityInfo.packageName;
            } else {
                packageName = null;
            }
            if (packageName != null) {
                packageNames.add(packageName);
            }
        }
        return packageNames;
    }

    // ORs the flag into the entry of every given package.
    public static final void addFlags(AppIntentResolver resolver, Map<String, Long> flags, long flag, List<String> packages) {
        for (String packageName : packages) {
            Long current = flags.get(packageName);
            // A package seen for the first time starts from 0, so its entry becomes just this
            // flag.
            long currentFlags = current != null ? current : 0L;
            flags.put(packageName, currentFlags | flag);
        }
    }

    /**
     * Builds a MAIN intent with one category, the form used above for the app-category roles such
     * as APP_GALLERY or HOME.
     */
    public static final Intent createCategoryIntent(AppIntentResolver resolver, String category) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory(category);
        return intent;
    }
}
