package app.launcher;

import java.util.List;

/**
 * Abstract store for app records. Implementations supply every query, and updateUsage is the only
 * method with a body here.
 */
public abstract class AppDao {
    public abstract Integer lookupId(String name, String component, long hashCode);

    public abstract byte[] loadBlob(int id);

    public abstract AppEntity getRecord(int id);

    public abstract int[] queryIds(String label, long savedTime);

    public abstract void insertOne(AppEntity appEntity);

    public abstract void insertMany(AppEntity... appEntities);

    public abstract Integer getMaxId();

    public abstract void updateAll(List<AppEntity> entities);

    public abstract void insertAll(List<AppEntity> entities);

    public abstract int countRows(String hidden);

    public abstract int countMatches(List<String> args);

    public abstract void deleteOne(AppEntity entity);

    public abstract void deleteAll(List<Integer> items);

    public abstract void deleteIds(int[] ids);

    public abstract void clear();

    public abstract AppGroup[] listGroups();

    public abstract List<AppEntity> listByTime(long time);

    public abstract AppEntity[] listAll();

    public abstract AppVersion[] listItems();

    public abstract List<AppEntity> queryRecords(String label, long modified);

    public abstract List<Integer> queryIdsByTime(long timestamp, int limit);

    public abstract Integer findId(String label, long enabled);

    public abstract AppEntity findEntity(String label, String component, long hashCode);

    public abstract byte[] readBlob(String label, String component, long hashCode);

    public abstract void updateSlot(int id, int scaledWeight);

    /**
     * Null entries are skipped. The first item whose identifier flag is not 0 throws
     * IllegalStateException. Rows updated earlier in the loop stay updated, since this method
     * opens no transaction itself.
     */
    public void updateUsage(EntityBatch.EntityBatchItem[] entityBatchItems) {
        for (EntityBatch.EntityBatchItem item : entityBatchItems) {
            if (item == null) {
                continue;
            }
            AppInfo appInfo = item.appInfo;
            FeedItemIdentifier identifier = appInfo.identifier;
            if (identifier.flag != 0) {
                throw new IllegalStateException("Check failed.".toString());
            } else {
                updateSlot(identifier.id, item.scaledWeight);
            }
        }
    }
}
