/*
 * Builds a flat list of tiles for display in which a header entry is inserted before each run of
 * items that share a section key. `addItem` must be called in display order: it compares each
 * item's variant with `lastSection`, and on a change it records a `Section` and appends an
 * `ItemWrapper` header before the item itself. `getSections` withholds the recorded sections until
 * enough have built up.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;

public final class SectionBuilder {
    public static final ReceiverFactory Companion = new ReceiverFactory(null);
    public ItemMatcher lastSection;
    public final LauncherReceiverSetup builder;
    public final java.util.List<TileItem> items;
    public final ArrayList<Section> sections;

    public SectionBuilder(LauncherReceiverSetup builder, int i) {

        this.builder = builder;
        // Capacity is only a sizing hint; for example, i = 10 gives 40, but i of -31 or lower
        // gives a negative capacity, which makes `ArrayList` throw.
        this.items = new ArrayList(Math.max(30, i) + i);
        this.sections = new ArrayList(30);
    }

    // Sections are only returned once there are at least 6 items and 3 sections.
    public final List<Section> getSections() {
        return this.items.size() < 6 || this.sections.size() < 3 ? (List)EmptyList.INSTANCE : (List)this.sections;
    }

    /** The rows built so far (items) and the sections, as the selection pages read them. */
    public final List<TileItem> getEntries() {
        return items;
    }

    public final List<Section> sections() {
        return getSections();
    }

    public final void addItem(TileItem appListEntry) {
        ItemMatcher matcherKey = appListEntry.getVariant();
        if (lastSection == null || !StringUtils2.isSame(this.lastSection, matcherKey)) {
            // `IgnoredItem` keys get no header and leave `lastSection` unchanged, so the next item
            // is still compared with the previous key.
            if (!(matcherKey instanceof IgnoredItem)) {
                this.lastSection = matcherKey;
                // The index is the item's position just after its header; with an empty list, the
                // header lands at 0 and this item at 1.
                Section s = new Section(matcherKey, (this.items.size() + 1));
                // Equality checks only the key, so a key that comes back after a different key
                // throws; items must arrive grouped by key.
                if (sections.contains(s)) {
                    String message = "Section " + matcherKey + " already added. hsi: " + appListEntry
                            + ", lastSection: " + lastSection + ", lastHsi: " + CollectionUtils.last(items)
                            + " sectionsSize: " + sections.size() + ", hsiListSize: " + items.size();
                    throw new IllegalStateException(message);
                } else {
                    this.sections.add(s);

                    items.add(new ItemWrapper(this.builder, matcherKey));
                }
            }
        }
        // Every item is appended whatever its key, after any header added above.
        items.add(appListEntry);
    }

    public static final class Section {

        public final ItemMatcher key;
        public final int index;

        public Section(ItemMatcher key, int index) {
            this.key = key;
            this.index = index;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The index is ignored, so two sections with the same key are equal wherever they
            // start.
            return !(other instanceof Section) ? false : StringUtils2.isSame(this.key, ((Section) other).key);
        }

        @Override
        public int hashCode() {
            return this.key.hashCode();
        }

        @Override
        public String toString() {
            return ToastHelper.builderOf("BAnuyQWOdvc7clsK(PgLp2BSyfQ=").append(this.key).append(')').toString();
        }
    }

    public static final class ReceiverFactory {
        public ReceiverFactory(DefaultConstructorMarker marker) {
        }

    }
}
