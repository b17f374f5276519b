package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SesameShortcutItem extends DragAnchor {

    public static final Companion Companion = new Companion(null);
    public final SesameShortcut shortcut;
    public final String appLabel;
    public final IconFactory iconFactory;

    /**
     * Shortcuts without a package name are keyed under the fixed Sesame package, so the
     * notification key never gets a null package.
     */
    public SesameShortcutItem(AppConfig appConfig, SesameShortcut shortcut, int feedId, IconFactory iconFactory) {
        super(
                appConfig,
                new NotificationKey(
                        shortcut.packageName == null ? "ninja.sesame.app.edge" : shortcut.packageName,
                        appConfig.analytics.userHandle
                ),
                new FeedItemIdentifier(feedId, 3),
                shortcut.plainLabel,
                "#",
                null,
                0,
                ItemMatcher.DEFAULT,
                0,
                0,
                768
        );

        this.shortcut = shortcut;
        this.iconFactory = iconFactory;

        String label = null;
        // Suggestion and app-component shortcuts get no app label; other types look up the owning
        // app's label for the current user.
        if (!StringUtils.equals(shortcut.type, "suggestion") && !StringUtils.equals(shortcut.type, "appComponent")) {
            AppEntity appEntity = CollectionHelpers.firstOrNull(appConfig.database.getAppDao().findByPackage(shortcut.packageName, appConfig.analytics.userSerial));
            if (appEntity != null) {
                label = appEntity.label;
                // A matched app entity must carry a label; a null one throws here instead of
                // leaving appLabel silently null.
                Objects.requireNonNull(label);
            }
        }
        this.appLabel = label;
    }

    @Override
    public boolean isShortcut() {
        return true;
    }

    @Override
    public void bindTo(AppComponents appComponents, View view, ViewHolder viewHolder, Bundle bundle) {
        ShortcutPinner shortcutPinner = appComponents.shortcutPinner;
        SesameShortcut shortcut = this.shortcut;
        SesameConnection connection = shortcutPinner.connection;
        // A toast is shown only when the connection is available and the first action fails to
        // run; if the connection is unavailable nothing happens at all.
        if (connection.isAvailable()
                && !SesameFrontend.runAction(connection.context, CoroutineUtils.first(shortcut.actions))) {
            Context context = connection.context;
            IntentHelper.showToast(context, dralalio.launcher.R.string.error_unknown, context, 0);
        }
    }

    @Override
    public Drawable createIcon() {
        if (StringUtils.equals(shortcut.type, "suggestion")) {
            return new IconLayerDrawable(
                    context,
                    0,
                    2
            );
        } else if (StringUtils.equals(shortcut.type, "quickSearch")) {
            String quickSearchPackage = shortcut.packageName;
            if (quickSearchPackage != null) {
                String componentName = shortcut.componentName;
                // A missing or unparsable component name leaves the class null, so the lookup
                // below falls back to a package-only query.
                ComponentName nameObject = componentName == null ? null : ComponentName.unflattenFromString(componentName);
                String cls = nameObject == null ? null : nameObject.getClassName();
                byte[] iconBytes = appConfig.database.getAppDao().queryIcon(quickSearchPackage, cls, appConfig.analytics.userSerial);
                // No icon for the exact component, so retry with the package's generic icon.
                if (iconBytes == null) {
                    iconBytes = appConfig.database.getAppDao().queryIcon(quickSearchPackage, null, appConfig.analytics.userSerial);
                }
                if (iconBytes != null) {
                    return BadgeFactory.Companion.decodeIcon(iconBytes);
                }
            }
        }

        // Reached for all other types, and for quick-search shortcuts whose package is null or
        // that have no stored icon.
        Drawable customIcon = ShortcutIconFactory.createShortcutIcon(appConfig, shortcut.iconUri, shortcut.plainLabel, shortcut.packageName);
        // Renders at the configured icon size so the result matches other launcher icons.
        Bitmap finalBitmap = this.iconFactory.renderBitmap(customIcon, IconLoader.canvas, appConfig.preferences.getIconSize(), true);
        return new BitmapIconDrawable(finalBitmap);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
