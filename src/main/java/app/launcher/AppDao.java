/*
 * Declares the storage operations for app records (lookups by id, by package/class/hash, by user
 * and by recency; inserts, updates and deletes; icon, color and version queries) as abstract
 * methods for a concrete data layer to implement. The only implemented method, insertBatch, runs
 * over a batch of entries and applies each one's scaled weight through updateUsage, so it relies
 * on that abstract update being provided.
 */
package app.launcher;

import java.util.List;

public abstract class AppDao {
    public abstract Integer getIdByKey(String name, String component, long hashCode);

    public abstract byte[] getIconById(int id);

    public abstract AppEntity findById(int id);

    public abstract int[] getIdsByPackage(String label, long savedTime);

    public abstract void insert(AppEntity appEntity);

    public abstract void updateArray(AppEntity... appEntities);

    public abstract Integer getMaxId();

    public abstract void updateAll(List<AppEntity> entities);

    public abstract void insertAll(List<AppEntity> entities);

    public abstract int existsByPackage(String hidden);

    public abstract int existsByPackages(List<String> args);

    public abstract void update(AppEntity entity);

    public abstract void deleteByIdList(List<Integer> items);

    public abstract void deleteByIds(int[] ids);

    public abstract void deleteAll();

    public abstract AppSummary[] getAppSummaries();

    public abstract List<AppEntity> getAppsByUser(long time);

    public abstract AppEntity[] getAllApps();

    public abstract AppVersion[] getAppVersions();

    public abstract List<AppEntity> getAppsByPackage(String label, long modified);

    public abstract List<Integer> getRecentIds(long timestamp, int limit);

    public abstract Integer getIconColor(String label, long enabled);

    public abstract AppEntity findByPackageAndClass(String label, String component, long hashCode);

    public abstract byte[] getIcon(String label, String component, long hashCode);

    public abstract void updateUsage(int id, int scaledWeight);

    /**
     * Despite its name, this inserts nothing: for each non-null entry it calls updateUsage with
     * the entry's identifier id and scaled weight.
     */
    public void insertBatch(EntityBatch.EntityBatchItem[] entityBatchItems) {
        for (EntityBatch.EntityBatchItem item : entityBatchItems) {
            // Null slots in the array are skipped, so a sparsely filled batch is allowed.
            if (item == null) {
                continue;
            }
            LauncherItem appInfo = item.appInfo;
            FeedItemIdentifier identifier = appInfo.key;
            // Only identifiers of type 0 are accepted; any other type throws and stops the loop,
            // and entries before it have already been updated.
            if (identifier.type != 0) {
                throw new IllegalStateException("Check failed.".toString());
            } else {
                updateUsage(identifier.id, item.scaledWeight);
            }
        }
    }
}
