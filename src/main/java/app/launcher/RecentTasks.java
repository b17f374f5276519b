/*
 * Data access for stored shortcut rows (ShortcutInfo2). Rows are looked up by row id, by shortcut
 * id within a package and user, by timestamp, or by package and class. It also covers bulk insert,
 * update and delete, and lighter ShortcutRecord summaries.
 */
package app.launcher;

import app.launcher.EntityBatch.EntityBatchItem;

import java.util.List;

/**
 * Queries and writes on the Shortcut table.
 */
public interface RecentTasks {
    void insertAll(List<ShortcutInfo2> shortcuts);

    void deleteById(int id);

    ShortcutInfo2 getById(int id);

    void deleteByIds(int[] ids);

    ShortcutInfo2 getByShortcutId(String packageName, String id, long userId);

    List<ShortcutInfo2> getAll();

    void insert(ShortcutInfo2 shortcut);

    void updateUsage(int id, int usage);

    void deleteAll();

    /**
     * Returns an int array, the same type deleteByIds takes.
     */
    int[] getIdsForPackage(String packageName, long userId);

    void update(ShortcutInfo2 shortcut);

    void insertOrReplace(ShortcutInfo2 shortcut);

    /**
     * The boxed Integer return can be null, so callers unboxing it need a null check; the same
     * holds for the other Integer lookups.
     */
    Integer getIdByTimeStamp(long timeStamp);

    List<ShortcutInfo2> getWidgets(String packageName, String className, long userId);

    Integer getIdByShortcutId(String packageName, String id, long userId);

    List<ShortcutRecord> getSummariesByPackage(String packageName, long userId);

    void insertRelations(List<EntityBatchItem> items);

    List<ShortcutInfo2> getOtherUserShortcuts(long excludeUserId);

    void deleteByIdList(List<Integer> ids);

    List<ShortcutRecord> getAllSummaries();

    void updateAll(List<ShortcutInfo2> shortcuts);

    Integer getIdByPackageAndTimeStamp(String packageName, long timeStamp);

    List<ShortcutInfo2> getByPackageAndClass(String packageName, String className, long userId);

    List<ShortcutInfo2> getAllOrdered();

    List<ShortcutInfo2> getPinned();

    List<Integer> getIdsByType(int type);
}
