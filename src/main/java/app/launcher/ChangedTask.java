/*
 * For each package entry, matched by package name and timestamp, updates three stores of the
 * database and reports what changed to the given change snapshot. App records get flag bit 512 set
 * and fresh dates, and each one is posted to the snapshot at once. Recent-task slots are deleted
 * and stat ids are looked up, and both kinds of id are gathered into one list. That list is sent
 * in a single notification after all entries are done. Each store is handled in its own try block,
 * so a failure in one is logged and the others still run.
 */
package app.launcher;

import dralalio.launcher.savesystem.Database;

import launcher.CustomIconDao;

import java.util.ArrayList;
import java.util.List;

public final class ChangedTask extends CoroutineActionHost {
    public final List<PackageEntry> entries;

    public ChangedTask(AppComponent component, List<PackageEntry> list) {
        super(component);
        this.entries = list;
    }

    @Override
    public void onAction(ItemChangeNotifier.ChangeSnapshot payload) {
        ItemChangeNotifier.ChangeSnapshot payload2 = payload;
        Database database = this.context.database;
        List arrayList = new ArrayList();
        for (PackageEntry entry : this.entries) {
            String str = entry.packageName;
            long j = entry.timestamp;
            try {
                AppDao appDao = database.settingsDao();
                List<AppEntity> records = appDao.getAppsByPackage(str, j);
                // An empty result is turned to null so the update below is skipped rather than run
                // on nothing.
                if (records.isEmpty()) {
                    records = null;
                }
                if (records != null) {
                    AppEntityLoader loader = new AppEntityLoader(this.context, 0L, null, 6);
                    for (AppEntity entity : records) {
                        entity.flags |= 512;
                        // Both dates take the same load timestamp, from the one loader made per
                        // package.
                        entity.addedToDbDate = entity.lastUpdatedDate = loader.loadTimestamp;
                        payload2.postItem(new FeedItemIdentifier(entity.id, 0), true);
                    }
                    appDao.updateAll(records);
                }
            } catch (Exception e) {
                ExceptionLogger.logExceptionDefaults(e, null, 2);
            }
            try {
                RecentTasks recentTasks = database.slotDao();
                int[] iArr = recentTasks.getIdsForPackage(str, j);
                if (iArr.length == 0) {
                    iArr = null;
                }
                if (iArr != null) {
                    for (int i : iArr) {
                        arrayList.add(new FeedItemIdentifier(i, 2));
                    }
                    recentTasks.deleteByIds(iArr);
                }
            } catch (Exception e) {
                ExceptionLogger.logExceptionDefaults(e, null, 2);
            }
            try {
                CustomIconDao statsStore = database.statsDao();
                int[] iArr = statsStore.queryStatIds(str, j);
                if (iArr.length == 0) {
                    iArr = null;
                }
                // Stat ids are only gathered, with type 1; nothing is removed from this store.
                if (iArr != null) {
                    for (int i2 : iArr) {
                        arrayList.add(new FeedItemIdentifier(i2, 1));
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.logExceptionDefaults(e, null, 2);
            }
        }
        ItemChangeNotifier.ChangeSnapshot.notifyChanged(payload2, arrayList, false, 2);
    }
}
