/*
 * Reads the save database once, at construction: its readable version, then all apps from
 * settings, all slots, all stats entries, cache feed items of type 0 and all flags, each kept in a
 * final field.
 */
package app.launcher;

import dralalio.launcher.savesystem.Database;

import java.util.List;

public final class SaveSnapshot {
    public final Database database;
    public final int version;
    public final AppEntity[] slots;
    public final List<ShortcutInfo2> items;
    public final List<WidgetData> markers;
    public final FeedItemEntity[] groups;
    public final List<Flagged> flagged;

    public SaveSnapshot(Database database) {
        this.database = database;
        final Integer version1 = database.getOpenHelper().getReadableDatabase().getVersion();
        // A null version is stored as 0.
        this.version = version1 != null ? version1 : 0;
        this.slots = database.settingsDao().getAllApps();
        this.items = database.slotDao().getAll();
        this.markers = database.statsDao().getAll();
        this.groups = database.cacheDao().getFeedItemsByType(0);
        this.flagged = database.flagsDao().getAll();
    }
}
