/*
 * Presents a Sesame library shortcut as a launcher item. Construction derives the item's key, feed
 * id and label from the shortcut. For most shortcut types it also looks up the owning app's label
 * in the app database for the current user. Binding runs the shortcut's first action through the
 * Sesame integration. Icon creation picks a layer drawable, a stored app icon or a rendered
 * shortcut icon depending on the type.
 */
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

public final class SesameShortcutItem extends LauncherItem {

    public static final Companion Companion = new Companion(null);
    public final SesameShortcut shortcut;
    public final String appLabel;
    public final IconLoader iconFactory;

    public SesameShortcutItem(AppConfig appConfig, SesameShortcut shortcut, int feedId, IconLoader iconFactory) {
        // The key falls back to the Sesame app's package when the shortcut has none, and is tied
        // to the current user.
        super(
                appConfig,
                new NotificationKey(
                        shortcut.packageName == null ? "ninja.sesame.app.edge" : shortcut.packageName,
                        appConfig.users.myUser
                ),
                new FeedItemIdentifier(feedId, 3),
                shortcut.plainLabel,
                "#",
                null,
                0,
                ItemMatcher.DEFAULT,
                0,
                0
        );

        this.shortcut = shortcut;
        this.iconFactory = iconFactory;

        String label = null;
        // Suggestions and app components get no app label; for other types the first matching app
        // row supplies one, and a row with a null label throws.
        if (!Objects.equals(shortcut.type, "suggestion") && !Objects.equals(shortcut.type, "appComponent")) {
            AppEntity appEntity = kotlin.collections.CollectionsKt.firstOrNull(appConfig.database.getAppDao().getAppsByPackage(shortcut.packageName, appConfig.users.serialNumberOf(appConfig.users.myUser)));
            if (appEntity != null) {
                label = appEntity.label;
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
    public void bindTo(LauncherReceiverSetup appComponents, View view, ClickSource viewHolder, Bundle bundle) {
        ShortcutPinner shortcutPinner = appComponents.shortcutPinner;
        SesameShortcut shortcut = this.shortcut;
        SesameIntegration connection = shortcutPinner.getSesameIntegration();
        if (connection.isActive()
                && !SesameFrontend.runAction(connection.context, kotlin.collections.ArraysKt.first(shortcut.actions))) {
            Context context = connection.context;
            ToastHelper.showToast(context, dralalio.launcher.R.string.error_unknown, context, 0);
        }
    }

    @Override
    public Drawable createIcon() {
        if (Objects.equals(shortcut.type, "suggestion")) {
            return new IconLayerDrawable(
                    context,
                    0,
                    2
            );
        } else if (Objects.equals(shortcut.type, "quickSearch")) {
            String quickSearchPackage = shortcut.packageName;
            if (quickSearchPackage != null) {
                String componentName = shortcut.componentName;
                // Example: "com.example/.Main" unflattens to class "com.example.Main"; a malformed
                // string gives null, and the lookup then uses a null class.
                ComponentName nameObject = componentName == null ? null : ComponentName.unflattenFromString(componentName);
                String cls = nameObject == null ? null : nameObject.getClassName();
                byte[] iconBytes = launcher.database.getAppDao().getIcon(quickSearchPackage, cls, launcher.users.serialNumberOf(launcher.users.myUser));
                if (iconBytes == null) {
                    // When no icon is stored for that exact component, the package's icon stored
                    // without a class is used instead.
                    iconBytes = launcher.database.getAppDao().getIcon(quickSearchPackage, null, launcher.users.serialNumberOf(launcher.users.myUser));
                }
                if (iconBytes != null) {
                    return AdaptiveIconManager.Companion.decodeBitmap(iconBytes);
                }
            }
        }

        // Every other type, and any quick-search shortcut with no package or no stored icon, ends
        // here: the shortcut's own icon is rendered to a bitmap and wrapped as tintable.
        Drawable customIcon = ShortcutIconFactory.createShortcutIcon((AppDependencies) launcher, shortcut.iconUri, shortcut.plainLabel, shortcut.packageName);
        Bitmap finalBitmap = this.iconFactory.drawIconBitmap(customIcon, true);
        return new TintableIcon(finalBitmap);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
