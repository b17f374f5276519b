/*
 * Wraps one launchable activity as a launcher list item. The constructor derives the notification
 * key from the component's package and user, a feed identifier from the given priority, and the
 * title from the activity label. Two subclasses differ only in where the label and icon come from:
 * a LauncherActivityInfo, or an ActivityInfo read through a PackageManager. Both render icons
 * through the shared IconLoader. Binding to a view is not supported on this type.
 */
package app.launcher;

import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

public abstract class AppShortcutFactory extends LauncherItem {
    public final PackageInfo2 componentName;
    public final IconLoader iconLoader;

    public AppShortcutFactory(AppConfig appConfig, PackageInfo2 componentName, CharSequence activityLabel, int priority, IconLoader iconLoader) {
        // The label is cast when it is already a String and otherwise converted with toString, so
        // a null label fails here before any field is set.
        super(appConfig, new NotificationKey(componentName.getPackageName(), componentName.user), new FeedItemIdentifier(priority, 5), activityLabel instanceof String ? (String) activityLabel : activityLabel.toString(), "#", null, 0, ItemMatcher.defaultMatcher, 0, 0);
        this.componentName = componentName;
        this.iconLoader = iconLoader;
    }

    @Override
    public void bindTo(LauncherReceiverSetup launcherReceiverSetup, View view, ClickSource binding, Bundle bundle) {
        // Every call throws, so these items cannot be bound through this method.
        throw new UnsupportedOperationException();
    }

    public static final class AppShortcutItem extends AppShortcutFactory {
        public final LauncherActivityInfo activityInfo;

        public AppShortcutItem(AppConfig appConfig, LauncherActivityInfo activityInfo, int priority, IconLoader iconLoader) {
            // The component key and label both come from the LauncherActivityInfo, so the item
            // carries that activity's own user.
            super(appConfig, new PackageInfo2(activityInfo), activityInfo.getLabel(), priority, iconLoader);
            this.activityInfo = activityInfo;
        }

        @Override
        public Drawable createIcon() {
            // Icon is fetched at the loader's density, then rendered through the shared loader
            // (badged when the activity belongs to another profile).
            return IconLoader.renderIcon(this.iconLoader, activityInfo.getIcon(this.iconLoader.density), componentName.user, false, 4);
        }
    }

    public static final class ActivityShortcutFactory extends AppShortcutFactory {
        public final ActivityInfo activityInfo;
        public final PackageManager packageManager;

        public ActivityShortcutFactory(AppConfig appConfig, ActivityInfo activityInfo, PackageManager packageManager, int priority, IconLoader iconLoader) {
            // ActivityInfo carries no user, so the component key uses the configured current user,
            // and the label is loaded through the package manager.
            super(appConfig, new PackageInfo2(activityInfo.packageName, activityInfo.name, appConfig.users.myUser), activityInfo.loadLabel(packageManager), priority, iconLoader);
            this.activityInfo = activityInfo;
            this.packageManager = packageManager;
        }

        @Override
        public Drawable createIcon() {
            // Unlike the sibling, the icon is loaded by the package manager without passing the
            // loader's density.
            return IconLoader.renderIcon(this.iconLoader, activityInfo.loadIcon(packageManager), componentName.user, false, 4);
        }

    }
}
