/*
 * Applies a user's icon-pack choice either launcher-wide or to a single item. The static selection
 * handler branches on reserved package names to open the pack dialog, swap the global pack, or
 * reset or replace one item's icon. For other packs it opens a per-item picker backed by the
 * chosen pack's resources, logging analytics events along the way. The constructor derives
 * context, package manager and a fresh icon loader from the host, so host must already hold both.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

import java.util.List;

public final class CustomIconSelector {

    public final LauncherReceiverSetup host;
    public final List<IconPackInfo> items;
    public final IconPackFactory iconPackFactory;
    public final LauncherItem target;
    public final Context context;
    public final PackageManager packageManager;
    public final IconLoader iconCache;
    public final String customPackage;

    public CustomIconSelector(LauncherReceiverSetup host, List<IconPackInfo> items, IconPackFactory iconPackFactory, LauncherItem target, String customPackage) {
        this.host = host;
        this.items = items;
        this.iconPackFactory = iconPackFactory;
        this.target = target;
        this.customPackage = customPackage;
        this.context = this.host.context;
        this.packageManager = this.context.getPackageManager();
        this.iconCache = this.host.iconManager.createIconLoader();
    }

    /**
     * With target null the choice changes the whole launcher's pack, and "~none~" clears it;
     * otherwise only target is affected.
     */
    public static final void handleIconPackSelection(CustomIconSelector selector, IconPackInfo selected, LauncherItem target) {
        if (StringUtils.isEqual(selected.packageName, "~more~")) {
            selector.iconPackFactory.appConfig.dialogManager.show(false, IconPackDialog.INSTANCE);
        } else if (target == null) {
            selector.host.iconManager.setIconPack(selector.host, StringUtils.isEqual(selected.packageName, "~none~") ? null : selected);
        } else {
            String str = selected.packageName;
            // The reserved entries "~none~" and "~reset~" are matched by hash first.
            int hashCode = str.hashCode();
            if (hashCode != -778127603) {
                if (hashCode == -582691192 && str.equals("~none~")) {
                    selector.iconPackFactory.applyIcon(target, new FallbackIconSource());
                    return;
                }
            } else if (str.equals("~reset~")) {
                selector.iconPackFactory.applyIcon(target, null);
                selector.host.analytics.logEvent("reset_custom_icon", null);
                return;
            }

            String targetPackage = str;
            Context context = selector.host.context;

            // A package that cannot be resolved, for any reason, leaves localResources null
            // instead of failing.
            Resources localResources = null;
            try {
                localResources = context.getPackageManager().getResourcesForApplication(targetPackage);
            } catch (Exception ignored) {
            }

            if (localResources == null) {
                // When the unresolvable package is the custom package and the item is an app, an
                // existing custom icon is cleared and logged, else nothing happens; any other
                // unresolvable package is applied directly as a PackIconSource.
                if (StringUtils.isEqual(targetPackage, selector.customPackage) && (target instanceof AppInfoItem)) {
                    if (selector.iconPackFactory.hasCustomIcon(target)) {
                        selector.iconPackFactory.applyIcon(target, null);
                        selector.host.analytics.logEvent("reset_custom_icon", null);
                        return;
                    }
                    return;
                }
                selector.iconPackFactory.applyIcon(target, new PackIconSource(targetPackage));
                return;
            }

            selector.host.analytics.logEvent(StringUtils.isEqual(targetPackage, selector.customPackage) ? "custom_icon_default_pack" : "custom_icon_different_pack", null);

            IconPackFactory iconPackFactory = selector.iconPackFactory;
            // Once the resources are loaded, the user is taken to a picker screen for target that
            // reads icons from this package.
            ResourceResolver resourceResolver = new ResourceResolver(selector.host.context, localResources, targetPackage);
            iconPackFactory.appConfig.profileManager.navigateTo(new CustomIconItem(iconPackFactory.appConfig, resourceResolver, target));
        }
    }

    /**
     * Wraps icon in a ShadowDrawable using the grey_900 and white colours resolved from context.
     */
    public static final Drawable createGreyscaleIcon(CustomIconSelector selector, Context context, Drawable icon) {
        return new ShadowDrawable(context, icon,
                ColorResolver.resolve(context, R.color.grey_900),
                ColorResolver.resolve(context, R.color.white),
                0.0f, 16);
    }
}
