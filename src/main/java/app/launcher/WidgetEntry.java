/*
 * Wraps an installed widget provider as a launcher item that the widget picker lists. The
 * constructor derives the item's key, badged label and key3 from the provider's component and
 * profile. createIcon makes the picture a picker row shows. compareTo orders entries by minimum
 * area, which is what the picker's widgets.sorted() relies on. bindTo does nothing.
 */
package app.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/**
 * Orders by minimum widget area, smallest first. Comparing with anything other than a WidgetEntry
 * throws ClassCastException.
 */
public final class WidgetEntry extends LauncherItem implements Comparable
{
    public static final WidgetEntryCompanion Companion = new WidgetEntryCompanion(null);
    public final AppWidgetProviderInfo providerInfo;
    public final PackageInfo2 key3;

    /**
     * The id becomes a FeedItemIdentifier of kind 7. The label is loaded through the package
     * manager and then badged for the provider's profile by config.users, so the same provider
     * under two profiles gets two labels.
     */
    public WidgetEntry(final AppConfig config, int id, final AppWidgetProviderInfo info) {
        // The notification key and the key3 field are both built from the provider component and
        // its user profile.
        super(config, new NotificationKey(info.provider.getPackageName(), info.getProfile()), new FeedItemIdentifier(id, 7), config.users.badgedLabel(info.loadLabel(config.context.getPackageManager()), info.getProfile()), "#", null, 0, ItemMatcher.DEFAULT, 0, 0);
        this.providerInfo = info;
        this.key3 = new PackageInfo2(info.provider, info.getProfile());
    }

    @Override
    public void bindTo(final LauncherReceiverSetup receiverSetup, final View view, final ClickSource options, final Bundle extras) {

    }

    // Falls back to the badged provider icon when the widget has no preview image.
    @Override
    public Drawable createIcon() {
        Drawable preview = this.providerInfo.loadPreviewImage(this.context, 0);
        if (preview == null) {
            Drawable icon = this.providerInfo.loadIcon(this.context, 0);
            if (icon != null) {
                // The icon is badged through the launcher's icon loader with the fixed arguments
                // false and 4, the same values the createBadgedDrawableDefault extension passes.
                Drawable badged = IconLoader.createBadgedDrawableDefault(super.launcher.iconManager.createIconLoader(), icon, android.os.Process.myUserHandle(), false, 4);
                // Wraps the badged icon so widgets without a preview image still show a preview.
                preview = new WidgetPreviewDrawable(this.context, badged, this.providerInfo);
            } else {
                // No preview image and no icon gives null.
                preview = null;
            }
        }

        return preview;
    }

    @Override
    public int compareTo(final Object other) {
        // Example: minWidth 100 and minHeight 50 give area 5000, which sorts before an area of
        // 6000.
        WidgetEntry item = (WidgetEntry) other;
        AppWidgetProviderInfo info = this.providerInfo;
        int area = info.minWidth * info.minHeight;
        AppWidgetProviderInfo otherInfo = item.providerInfo;
        // The result is the signed difference, so equal areas give 0. Kotlin's sorted() is stable,
        // so widgets of equal area keep their grouped order.
        return area - otherInfo.minWidth * otherInfo.minHeight;
    }

    public static final class WidgetEntryCompanion {
        public WidgetEntryCompanion(Placeholder marker) {
        }
    }
}
