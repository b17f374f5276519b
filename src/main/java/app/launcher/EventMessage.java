/*
 * Carries one CustomIcon row: an immutable key part (item, pack names, suggestion index, version,
 * flags) and two mutable fields, data and attempts, that are filled in after construction. Entry
 * is the smaller shape of a pending row and holds four values.
 */
package app.launcher;

/**
 * A row of the CustomIcon table: the icon chosen for one item from an icon pack, while a given
 * launcher icon pack is applied. data holds the icon and attempts its colour. Flag 1 marks a row
 * not yet sent to the custom-icon service.
 */
public final class EventMessage {
    public final FeedItemIdentifier item;
    public final int flags;
    public final String iconPackPackageName;
    public final String iconResourceName;
    public final String launcherIconPackPackageName;
    public final int suggestionIndex;
    public final int version;
    /**
     * Left non-final and not set by the constructor, so data starts null and attempts starts at 0
     * until a caller assigns them.
     */
    public byte[] data;
    public int attempts;

    public EventMessage(FeedItemIdentifier item, int flags, String iconPackPackageName, String iconResourceName, String launcherIconPackPackageName, int suggestionIndex, int version) {
        this.item = item;
        this.flags = flags;
        this.iconPackPackageName = iconPackPackageName;
        this.iconResourceName = iconResourceName;
        this.launcherIconPackPackageName = launcherIconPackPackageName;
        this.suggestionIndex = suggestionIndex;
        this.version = version;
    }

    /** A row waiting to be sent: the app's id, the icon pack, the icon's name and the applied pack. */
    public static final class Entry {
        /**
         * The four values are stored in constructor order, and nothing here checks them for null.
         */
        public final int id;
        public final String iconUrl;
        public final String name;
        public final String path;

        public Entry(int id, String iconUrl, String name, String path) {
            this.id = id;
            this.iconUrl = iconUrl;
            this.name = name;
            this.path = path;
        }
    }
}
