/*
 * Fills the pin request dialog's content view once it is inflated, as a one-argument function
 * called with that view. It reads the pending pin request from the configurer's activity and asks
 * LauncherApps for the shortcut's icon. It then sets the icon and the short label into the icon
 * and header views.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.shortcut.AddItemActivity;

/** Shows the requested shortcut's icon and label in the pin request dialog's content. */
public final class ShortcutPreviewClickListener implements SingleArgFunction<View, Unit> {
    public final AddItemActivity.DialogConfigurer configurer;

    public ShortcutPreviewClickListener(AddItemActivity.DialogConfigurer configurer) {
        this.configurer = configurer;
    }

    @Override
    public Unit invoke(View content) {
        AddItemActivity activity = configurer.activity;
        // When the request carries no shortcut, the views keep whatever the layout gave them.
        ShortcutInfo shortcut = activity.pinItemRequest.getShortcutInfo();
        if (shortcut != null) {
            // The icon is requested at the display's densityDpi so that it matches the screen's
            // pixel density.
            LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            ((ImageView) content.findViewById(R.id.icon_image_view)).setImageDrawable(
                    launcherApps.getShortcutIconDrawable(shortcut, activity.getResources().getDisplayMetrics().densityDpi));
            ((TextView) content.findViewById(R.id.header_text_view)).setText(shortcut.getShortLabel());
        }
        return Unit.INSTANCE;
    }
}
