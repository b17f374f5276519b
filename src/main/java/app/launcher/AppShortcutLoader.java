/*
 * Reconciles stored app records with the activities the launcher currently lists for each
 * package/user pair, and records every change in the given change snapshot. The first pass
 * collects the live activities for each pair, then queues the ids of stored apps whose component
 * is no longer listed. Those ids are deleted and their keys notified. The second pass walks every
 * collected activity. A record found by package, class and user serial is merged and updated,
 * along with the shortcut rows under its container. An unmatched activity is inserted and its
 * generated id read back.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import dralalio.launcher.savesystem.Database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public final class AppShortcutLoader extends CoroutineActionHost {
    public final PackageShortcutWatcher launcherLoader;
    public final List<PackageEntry> packageUsers;
    public final Database database;

    public AppShortcutLoader(AppComponent host,
                             PackageShortcutWatcher launcherLoader,
                             List<PackageEntry> packageUsers) {
        super(host);
        this.launcherLoader = launcherLoader;
        this.packageUsers = packageUsers;
        this.database = host.database;
    }

    @Override
    public void onAction(ItemChangeNotifier.ChangeSnapshot action) {
        AppDao appDao = database.appDao();
        List<Integer> uninstalledComponents = new ArrayList<>();

        // Live activities from all pairs are gathered here, so the insert/update pass below runs
        // only after every stale record has been deleted.
        List<LauncherActivityInfo> allInfo = new ArrayList<>();
        for (PackageEntry packageUser : packageUsers) {
            UserHandle userHandle = context.componentRegistry.getUserHandle(packageUser.user);
            List<LauncherActivityInfo> activityList;
            if (userHandle == null) {
                // the user is gone, so every stored activity of this package counts as removed
                activityList = EmptyList.INSTANCE;
            } else {
                activityList = launcherLoader.getActivityList(packageUser.packageName, userHandle);
            }

            allInfo.addAll(activityList);

            List<PackageInfo2> activityInfo = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(activityList, 10));
            for (LauncherActivityInfo entry : activityList) {
                activityInfo.add(new PackageInfo2(entry));
            }

            // Any stored row for this package and user whose component is missing from the live
            // list is stale. For example, with stored components A and B and only A still listed,
            // B's id is queued.
            List<AppEntity> oldApps = appDao.getAppsByPackage(packageUser.packageName,
                    packageUser.user);
            Iterator<AppEntity> oldAppIterator = oldApps.iterator();
            while (oldAppIterator.hasNext()) {
                AppEntity oldAppEntity = oldAppIterator.next();

                // Membership depends on how PackageInfo2 compares a wrapper built from a live
                // activity with one built from a stored entity.
                if (!activityInfo.contains(new PackageInfo2(context, oldAppEntity))) {
                    uninstalledComponents.add(oldAppEntity.id);
                }
            }
        }

        if (!uninstalledComponents.isEmpty()) {
            // Each removed id becomes a key whose second value is 0, for the change notification
            // below.
            List<FeedItemIdentifier> keys = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(uninstalledComponents, 10));
            for (int id : uninstalledComponents) {
                keys.add(new FeedItemIdentifier(id, 0));
            }

            try {
                appDao.deleteByIdList(uninstalledComponents);
            } catch (Exception e) {
                ErrorReporter.report(e, null, 2);
            }
            ItemChangeNotifier.ChangeSnapshot.notifyItems(action, keys, false, 2);
        }

        AppEntityLoader appEntityLoader = new AppEntityLoader(context, 0L, null, 6);
        for (LauncherActivityInfo appInfo : allInfo) {
            try {
                ComponentName componentName = appInfo.getComponentName();
                // Records are keyed by the user's serial number, not the UserHandle, so the handle
                // is converted before the lookup.
                long user = context.componentRegistry.getSerialNumber(appInfo.getUser());
                AppEntity oldEntity = appDao.findByPackageAndClass(
                        componentName.getPackageName(),
                        componentName.getClassName(),
                        user
                );
                // oldEntity is null for a component that has no stored record.
                AppEntity appEntity = appEntityLoader.mergeEntity(appInfo, oldEntity, false);

                if (oldEntity != null) {
                    AppInfoItem infoItem = new AppInfoItem(context, appEntity);
                    // Only shortcut items whose container matches this app's container are
                    // refreshed along with it.
                    NotificationKey oldIndexKey = infoItem.container;
                    List<ShortcutItem> shortcuts = context.notifier
                            .shortcutItems();
                    List<ShortcutItem> filteredShortcuts = new ArrayList<>();
                    for (ShortcutItem shortcutItem : shortcuts) {
                        if (StringUtils2.areEqual(shortcutItem.container, oldIndexKey)) {
                            filteredShortcuts.add(shortcutItem);
                        }
                    }

                    if (!filteredShortcuts.isEmpty()) {
                        AppState services = context;
                        new IndexKeyBuilder(services);
                        IconLoader iconLoader = services.iconManager.createIconLoader();
                        boolean reshape = services.iconManager.shouldReshapeNonAdaptive();
                        List<ShortcutInfo2> infoList = new ArrayList<>(filteredShortcuts.size());
                        RecentTasks shortcutInfoDao = database.slotDao();
                        for (ShortcutItem entry : filteredShortcuts) {
                            ShortcutInfo2 info = shortcutInfoDao
                                    .getById(entry.key.id);
                            // A shortcut whose row is missing is skipped, so it is neither written
                            // back nor put into the snapshot.
                            if (info == null) continue;

                            Drawable icon = null;
                            if (info.icon != null) {
                                icon = AdaptiveIconManager.Companion.decodeBitmap(info.icon);
                            }
                            int flags = info.flags;

                            // entries flagged 0x40 keep their icon untouched
                            if ((flags & 0x40) != 0x40) {
                                // When bit 2 is clear, the stored icon is dropped. When it is set
                                // and an icon was decoded, the icon is rebuilt as a badged bitmap
                                // for the shortcut's user. Flags of 2 rebuild the icon; flags of 0
                                // clear it.
                                if ((flags & 2) != 2) {
                                    info.icon = null;
                                } else if (icon != null) {
                                    IconPack pack = services.iconManager.loadIconPack();
                                    Bitmap bitmap = iconLoader.createBadgedBitmap(
                                            iconLoader.loadComponentIcon(
                                                    info,
                                                    icon,
                                                    launcherLoader,
                                                    new NotificationKey(
                                                            info.packageName,
                                                            services.componentRegistry.getUserHandle(info.user)
                                                    ),
                                                    info.label,
                                                    pack,
                                                    reshape
                                            ),
                                            services.componentRegistry.getUserHandle(info.user),
                                            false,
                                            false
                                    );
                                    LoadedIcon loaded = new LoadedIcon(bitmap);
                                    info.icon = loaded.data;
                                }
                            }

                            infoList.add(info);
                            final ShortcutItem shortcutItem = new ShortcutItem(context, info);
                            action.putItem(shortcutItem);
                        }
                        // All processed rows are written back in one call after the loop.
                        shortcutInfoDao.updateAll(infoList);
                    }

                    appDao.update(appEntity);
                    action.putItem(infoItem);
                } else {
                    appDao.insert(appEntity);
                    // insert gives no id here, so it is looked up by package, class and user. A
                    // null result throws, the catch below reports it, and no item is put.
                    Integer id = appDao.getIdByKey(appEntity.packageName,
                            appEntity.className, appEntity.user);
                    if (id == null)
                        throw new RuntimeException("id was not updated");
                    appEntity.id = id;

                    AppInfoItem infoItem = new AppInfoItem(context, appEntity);
                    action.putItem(infoItem);
                }
            } catch (Exception e) {
                // A failure is confined to one activity, and the loop continues with the next one.
                ErrorReporter.report(e, null, 2);
            }
        }
    }
}
