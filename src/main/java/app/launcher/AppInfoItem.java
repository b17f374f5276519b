/*
 * Represents one installed app as a launcher item, built either from an AppInfoRequest or from a
 * stored AppEntity. The constructor shares one NotificationKey between the base item and appItem,
 * copies the request's flags, and sets up two lazily built intents. bindTo launches the app, using
 * the cached launch intent for the main user and LauncherApps for other users. unbind starts an
 * uninstall, onBoundsChanged opens the app-details page, and createIcon decodes stored icon bytes.
 * The bits of flags control dragging, locking, tinting and eligibility.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

public final class AppInfoItem extends LauncherItem {

    /**
     * Holds the component and user that every launch, uninstall and details call uses.
     */
    public final PackageInfo2 appItem;
    /**
     * Bit field read by mask: 8 for ignoreShape, 0x40 for isLocked, 0x580 for tinting and 0x300
     * for eligibility.
     */
    public final int flags;
    public final boolean ignoreShape;
    /**
     * The only non-final field, so it can change after construction.
     */
    public long installTime;
    /** The app's category bits, from its App row (the home page picks the button icon by them). */
    public final long categoryFlags;
    /** The icon's colour, as stored for the app. */
    public final int color;

    /**
     * Chooses the launch path in bindTo: true sends the cached intent through startActivity, false
     * goes through LauncherApps.
     */
    public final boolean hasAppDetails;
    public final FontLazy usageSettingsIntent;
    public final FontLazy launchIntent;

    /**
     * Builds the shared key from the request's user and the user handle registered for its
     * component key, then delegates to the private constructor.
     */
    public AppInfoItem(AppDependencies launcher, final AppInfoRequest request) {
        this(launcher, request,
                new NotificationKey(request.user, launcher.componentRegistry.getUserHandle(request.componentKey)));
    }

    // The same key instance is shared by the base item and appItem
    private AppInfoItem(AppDependencies launcher, final AppInfoRequest request, NotificationKey notificationKey) {
        super(launcher,
                notificationKey,
                new FeedItemIdentifier(request.id, 0), request.usageEnabled, request.label, null, request.position, new IconKey(request.label), request.extras, request.extra
        );
        appItem = new PackageInfo2(notificationKey, request.activityInfo);
        flags = request.flags;
        categoryFlags = request.categories;
        color = request.color;
        // For example, flags 0x48 sets ignoreShape (bit 8) and also makes isLocked true (bit
        // 0x40), so the item is locked and not draggable.
        ignoreShape = (flags & 8) != 0;

        launchIntent = CoroutineUtils.lazy(3, () -> new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(appItem.component).setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK));
        usageSettingsIntent = CoroutineUtils.lazy(3, () -> {
            // When the feature flag is off, the lazy value is null rather than an intent.
            if (!FeatureFlags.usageEnabled) {
                return null;
            }
            final Intent i = new Intent(Settings.ACTION_APP_USAGE_SETTINGS).putExtra(Intent.EXTRA_PACKAGE_NAME, appItem.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only offer the intent when a resolved activity's application has flags set
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(i, 0)) {
                // Each link in the chain may be null, so a missing piece skips that entry instead
                // of throwing.
                ActivityInfo activityInfo = info != null ? info.activityInfo : null;
                ApplicationInfo applicationInfo = activityInfo != null ? activityInfo.applicationInfo : null;
                if (applicationInfo != null && applicationInfo.flags != 0) {
                    return i;
                }
            }
            // Reached when no resolved activity qualifies, including when the query returns none.
            return null;
        });
        installTime = request.installTime;
        // Must run after appItem is assigned, because it reads appItem.user.
        hasAppDetails = launcher.componentRegistry.isMainUser(appItem.user);
    }

    public AppInfoItem(AppDependencies launcher, AppEntity entity) {
        this(launcher, new AppInfoRequest(entity));
    }

    @Override
    public void unbind(LauncherReceiverSetup launcher) {
        final Uri pkgUri = Uri.parse("package:" + appItem.getPackageName());
        try {
            // Uri.fromParts puts the class name in the URI fragment, and EXTRA_USER aims the
            // uninstall at this item's user.
            context.startActivity(new Intent(Intent.ACTION_DELETE, pkgUri).setData(Uri.fromParts("package", appItem.getPackageName(), appItem.getClassName())).putExtra(Intent.EXTRA_USER, appItem.user).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException e1) {
            try {
                // Fallback when no activity handles ACTION_DELETE; this intent carries only the
                // plain package URI.
                context.startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE, pkgUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (android.content.ActivityNotFoundException e2) {
                Toast.makeText(context, context.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show();
                // Reached only when both uninstall intents fail.
                ErrorReporter.report(e2, null, 1);
            }
        }
    }

    @Override
    public void bindTo(LauncherReceiverSetup launcher, View view, ClickSource source, Bundle opts) {
        try {
            if (hasAppDetails) {
                ((Intent) launchIntent.getValue()).setSourceBounds(view != null ? ErrorReporter.getSourceBounds(view) : null);
                context.startActivity((Intent) launchIntent.getValue(), opts);
            } else {
                launcher.syncManager.repository.getLauncherApps().startMainActivity(appItem.component, appItem.user, view != null ? ErrorReporter.getSourceBounds(view) : null, opts);
            }
            // Logged only after the start call returns, because an exception jumps past this line.
            this.launcher.analytics.logOpenItem(launcher, this, source);
        } catch (Exception e) {
            // Disabled or missing apps attached to a view get the fallback launcher; the rest just
            // show "not available".
            if (!isEligibleByFlags() && view != null) {
                FallbackLauncher.Loader.invoke(FallbackLauncher.Companion, launcher, view, this, false, false, 24);
            } else {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public boolean isDraggable() {
        return !ignoreShape;
    }

    @Override
    public Drawable createIcon() {
        try {
            final byte[] bytes = launcher.database.getAppDao().getIconById(key.id);
            if (bytes != null) {
                TintableIcon d = AdaptiveIconManager.Companion.decodeBitmap(bytes);
                if (d != null) {
                    // Tinting is off if any of bits 0x80, 0x100 or 0x400 is set; for example,
                    // flags 0x100 gives shouldTint false, so the TintableIcon.empty filter is
                    // applied.
                    final boolean shouldTint = (flags & 0x580) == 0;
                    // The filter is replaced and the drawable invalidated only when the tint state
                    // actually changes.
                    if (d.tinted != shouldTint) {
                        d.tinted = shouldTint;
                        d.paint.setColorFilter(shouldTint ? null : (ColorFilter) TintableIcon.empty.getValue());
                        d.invalidateSelf();
                    }
                }
                // Returns null when decoding fails; missing bytes or any exception also end in
                // null.
                return d;
            }
        } catch (Exception ignored) { }
        return null;
    }

    @Override
    public boolean isLocked() {
        // Comparing with 64 gives the same result as testing that bit 0x40 is non-zero.
        return (flags & 0x40) == 64;
    }

    @Override
    public void onBoundsChanged(LauncherReceiverSetup launcher, Rect bounds, Bundle opts) {
        PackageShortcutWatcher repository = launcher.syncManager.repository;
        try {
            repository.getLauncherApps().startAppDetailsActivity(appItem.component, appItem.user, bounds, opts);
        } catch (ActivityNotFoundException e) {
            // This catch must come before the general Exception catch, because Java rejects a
            // subclass catch that follows its superclass.
            ToastHelper.showToast(repository.getContext(), R.string.error_app_not_available, repository.getContext(), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Toast.makeText(repository.getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isEligibleByFlags() {
        // Eligible means neither bit 0x100 (disabled) nor 0x200 (kept while missing) is set.
        return (flags & 0x300) == 0;
    }

    @Override
    public boolean isEligible() {
        return isEligibleByFlags();
    }
}
