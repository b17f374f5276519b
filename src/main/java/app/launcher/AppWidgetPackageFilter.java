/*
 * Callback that takes an AppWidgetProviderInfo and returns whether its provider's package name
 * matches the package name in the stored notification key, as decided by StringUtils2.matches.
 */
package app.launcher;

import android.appwidget.AppWidgetProviderInfo;

public final class AppWidgetPackageFilter extends LambdaBase implements Callback {
    public final NotificationKey notificationKey;

    public AppWidgetPackageFilter(NotificationKey key) {
        super(1);
        notificationKey = key;
    }

    @Override
    public Object invoke(Object data) {
        return StringUtils2.matches(((AppWidgetProviderInfo) data).provider.getPackageName(),
                notificationKey.packageName);
    }
}
