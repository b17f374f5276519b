/*
 * Builds the options group for one launcher item: an edit label, whether it may be edited, and an
 * optional action that opens Sesame's config for the item's package. The Sesame action exists only
 * while the integration is active and the item belongs to the main user, and it is put first once
 * the sections are built. Candidates are filtered by isSelectable, and sortItems gathers entries
 * related to the item's package, sorts them alphabetically and keeps at most ten. Activation
 * places the item on the grid, and selections the item cannot take open the pro prompt instead.
 */
package app.launcher;

import android.content.Intent;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.EmptyList;
import ninja.sesame.lib.bridge.v1.SesameFrontend;

public final class SesameAppItem extends WidgetPickerGroup {
    public final LauncherItem item;
    public final List<TileItem> shortcuts;
    public final TitledIconItem sesameShortcut;
    public final String editLabel;
    public final boolean canEdit;

    public SesameAppItem(LauncherReceiverSetup receiverHost, LauncherItem item, MediaItemStore mediaItemStore, DeferredResult deferredResult) {
        super(receiverHost, mediaItemStore, deferredResult, true, true, false);
        this.item = item;

        editLabel = receiverHost.context.getString(R.string.pop_up_edit, item.typeName);
        // Internal shortcut items can always be edited; any other item only while the app settings
        // are enabled.
        canEdit = (item instanceof ShortcutItem && ((ShortcutItem) item).isInternalType()) || receiverHost.settings.getAppSettings().enabled;

        final NotificationKey container = item.container;
        final SesameIntegration sesame = receiverHost.shortcutPinner.getSesameIntegration();
        Intent intent = null;
        // Only the main user gets a config intent, so other users' items have no Sesame action.
        if (sesame.isActive() && sesame.host.users.isMainUser(container.user)) {
            intent = SesameFrontend.createAppConfigIntent(container.packageName);
        }
        // A null intent leaves sesameShortcut null, and onSectionsBuilt then adds nothing.
        sesameShortcut = intent != null ? new TitledIconItem(receiverHost, R.string.app_options_edit_sesame_shortcuts,
                null, R.drawable.ic_sesame_24dp, null,
                new ChooserLauncher(intent), getAdvancedHeader(), 0, 148) : null;

        // One fixed entry carrying the edit label; getItems returns this same list on each call.
        shortcuts = Collections.singletonList(
                new ShortcutLabel(receiverHost, 0, 0, editLabel, null, 22));
    }

    @Override
    public boolean isSelectable(final LauncherItem candidate) {
        // The group's own item is never offered as a candidate.
        if (StringUtils2.equal(candidate, item)) return false;

        // Internal shortcuts are always refused; other shortcuts are refused only for an app item
        // in the same container, when their key is missing or names the app's package.
        final boolean disabled = candidate instanceof ShortcutItem && (((ShortcutItem) candidate).isInternalType() ||
                StringUtils2.equal(item.container, candidate.container) && item instanceof AppInfoItem && (
                ((ShortcutItem) candidate).getKey2() == null ||
                        StringUtils2.equal(((ShortcutItem) candidate).getKey2(), ((AppInfoItem) item).appItem.getPackageName())));

        return !disabled;
    }

    @Override
    public boolean onActivate() {
        // The home page shows the item only after the parent reports the action as handled.
        if (super.onActivate()) {
            // Placement needs a config; without one the action still counts as handled.
            if (getConfig() != null) getComponents().grid.place(item, getConfig());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<LauncherItem> sortItems(final List<? extends LauncherItem> list) {
        final String appPackageId = item.container.packageName;

        List<LauncherItem> items;
        // An app item filters the list once; any other item gathers same-package entries, putting
        // each app entry's loaded shortcuts before that entry.
        if (item instanceof AppInfoItem) {
            final long installTime = ((AppInfoItem) item).installTime;
            items = new ArrayList<>();
            for (LauncherItem entry : list) {
                if ((entry instanceof AppInfoItem && (((AppInfoItem) entry).installTime & installTime) != 0)
                        || StringUtils2.equal(entry.container.packageName, appPackageId)) {
                    items.add(entry);
                }
            }
        } else {
            final List<LauncherItem> matching = new ArrayList<>();
            for (LauncherItem entry : list) {
                if (StringUtils2.equal(entry.container.packageName, appPackageId)) {
                    matching.add(entry);
                }
            }
            final List<LauncherItem> finalItems = new ArrayList<>();

            // The order added here does not matter, since the whole list is sorted below.
            for (LauncherItem entry : matching) {
                if (entry instanceof AppInfoItem) {
                    finalItems.addAll(getContext().shortcutPinner.loadShortcuts(getContext(),
                            (AppInfoItem) entry, true, true));
                }
                finalItems.add(entry);
            }

            items = finalItems;
        }

        // keep only the last 10 entries of the sorted list
        final List<LauncherItem> sorted = CollectionUtils.sorted(items, LauncherItem.alphabeticalComparator);
        final int size = sorted.size();
        // Lists of ten or fewer come back whole; from 14 sorted entries, indices 4 to 13 are kept.
        if (10 >= size) {
            return CollectionUtils.toList(sorted);
        }
        final List<LauncherItem> lastItems = new ArrayList<>(10);
        // Indexed reads suit random-access lists; other lists start an iterator at the first kept
        // index instead of stepping from the front.
        if (sorted instanceof RandomAccess) {
            for (int i = size - 10; i < size; i++) {
                lastItems.add(sorted.get(i));
            }
        } else {
            final Iterator<LauncherItem> iterator = sorted.listIterator(size - 10);
            while (iterator.hasNext()) {
                lastItems.add(iterator.next());
            }
        }
        return lastItems;
    }

    @Override
    public List<TileItem> getItems() {
        return shortcuts;
    }

    @Override
    public List<NotificationKey> getCachedWidgets() {
        final NotificationKey key = item.container;
        // An item without a container yields an empty list rather than a null entry.
        return key != null ? Collections.singletonList(key) : EmptyList.INSTANCE;
    }

    @Override
    public void onSectionsBuilt(final List<TileItem> list) {
        super.onSectionsBuilt(list);

        TitledIconItem action = sesameShortcut;
        if (action != null) {
            // Inserted after the parent has filled the list, so the Sesame action comes first.
            list.add(0, action);
        }
    }

    @Override
    public void onChanged(LauncherItem candidate, boolean selected, SelectionState source) {
        // A non-default selection (a widget) of an item that cannot be edited only shows the pro
        // sheet (a pro feature discovered) and skips the parent's selection handling.
        if (selected && !canEdit && !StringUtils2.equal(source, getSelectionState())) {
            getContext().iconPackManager.showPromptFromDialog(true);
        } else {
            super.onChanged(candidate, selected, source);
        }
    }
}
