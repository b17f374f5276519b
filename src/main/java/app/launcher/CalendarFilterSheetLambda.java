/*
 * Fills a cancelable preference screen with the calendar filter: one item per event source, placed
 * under subheaders by account, with CalendarItemsLambda attached to handle the selection. A
 * subheader is emitted each time an entry's account name differs from the previous entry's, so
 * sources of one account share a subheader only when they sit next to each other in entries.
 */
package app.launcher;

import dralalio.launcher.R;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class CalendarFilterSheetLambda extends LambdaBase implements Function1 {
    public final CalendarEventHelper helper;
    public final List entries, footerItems, extraItems;

    public CalendarFilterSheetLambda(CalendarEventHelper helper, List entries, List footerItems, List extraItems) {
        super(1);
        this.helper = helper;
        this.entries = entries;
        this.footerItems = footerItems;
        this.extraItems = extraItems;
    }

    @Override
    public Object invoke(Object arg) {
        var _this = this;
        PreferenceDsl.PreferenceScreen screen = (PreferenceDsl.PreferenceScreen) arg;
        // Holds the account name of the most recent subheader; starting at null means the first
        // entry is compared against null.
        String B = null;

        screen.setTitle(R.string.pref_calendar_filter);
        screen.cancelable = true;

        List entryList = _this.entries;
        // For an empty list the range is 0..-1, which yields nothing, so only the title, cancel
        // flag and listener are set.
        Iterator rangeIterator = (new IntRange(0, entryList.size() - 1)).iterator();

        final var screen2 = screen;

        while(rangeIterator.hasNext()) {
            final var index = ((IntIterator)rangeIterator).nextInt();
            final var accName = ((CalendarEventHelper.EventSource) _this.entries.get(index)).accountName;
            // A subheader is added whenever the account changes
            if (!StringUtils2.isEqual(accName, B)) {
                var items = screen2.items;
                // The subheader is given the current item count, so it takes the next position in
                // the list.
                items.add(new ListItemAdapter.TextItem(accName, items.size(), R.layout.dialog_sheet_tile_subheader));
                B = accName;
            }

            String name = ((CalendarEventHelper.EventSource) _this.entries.get(index)).name;
            boolean emptyName = name.length() == 0;

            // An empty name or one equal to the account name falls back to the placeholder
            if (emptyName || StringUtils2.isEqual(name, accName)) {
                name = null;
            }

            if (name == null) {
                name = _this.helper.getHost().context.getString(R.string.events_placeholder_name);
            }

            // Each source is keyed by its id and shown with its own name or the placeholder chosen
            // above.
            screen2.addItem(3, ((CalendarEventHelper.EventSource) _this.entries.get(index)).id, name, null, null, null, false);
            // Every element of footerItems is passed to updateSelections once per entry, right
            // after that entry's item is added.
            final var iterator = _this.footerItems.iterator();

            while(iterator.hasNext()) {
                screen2.updateSelections(iterator.next());
            }
        }

        // The listener is attached only after all items and selections are in place.
        PreferenceDsl.PreferenceScreen.setOnItemsSelected(screen2, false, false, new CalendarItemsLambda(_this), 2, null);

        return Unit.INSTANCE;
    }
}
