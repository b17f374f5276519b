/*
 * Keeps the notification items that share one key in a sorted list and picks one of them as the
 * group's current item. addItem places each item in order and calls scheduleUpdate, which posts
 * updateRunnable to the handler at most once until that runnable has run. The runnable picks the
 * best item, stores it in current only if it is visible, and works out whether current changed. It
 * then tells the listener's callback, or, while no callback is set, stores the result in
 * hasPendingUpdate and pendingChanged.
 */
package app.launcher;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import launcher.NotificationItem;

public final class ItemGroup {
    public static final Companion Companion;
    /**
     * True from the moment updateRunnable is posted until it finishes, so several adds before it
     * runs share a single post.
     */
    public boolean updateScheduled;
    public final NotificationKey key;
    public final Handler handler;
    public final NotificationSnapshot listener;
    public final List<NotificationItem> items;
    public boolean hasPendingUpdate;
    /**
     * Stays true once set while no callback is present, so a change is not lost when a later pass
     * finds nothing new.
     */
    public boolean pendingChanged;
    public NotificationItem current;
    public final Runnable updateRunnable;

    
    static {
        Companion = new Companion(null);
    }
    

    public ItemGroup(NotificationItem itemEntry, NotificationKey notificationKey, Handler handler, NotificationSnapshot changeListener) {
        this.key = notificationKey;
        this.handler = handler;
        this.listener = changeListener;
        this.items = new ArrayList<NotificationItem>(8);
        // Built before the addItem call below, because addItem posts this runnable through
        // scheduleUpdate.
        this.updateRunnable = new Runnable(){

            @Override
            public final void run() {
                NotificationItem previous = ItemGroup.this.current;
                List<NotificationItem> list = ItemGroup.this.items;
                NotificationItem best;
                // With zero or one item there is nothing to weigh: an empty list gives null and a
                // single item is taken as is.
                if (list.size() < 2) {
                    best = list.isEmpty() ? null : list.get(0);
                } else {
                    int size = list.size();
                    best = null;
                    String lastKey = null;
                    for (int i = 0; i < size; i++) {
                        NotificationItem candidate = list.get(i);
                        String groupKey = candidate.getGroupKey();
                        // Only the first counted item in a run of equal group keys is weighed;
                        // later items with the same key are skipped because lastKey matches.
                        if (lastKey == null || !StringUtils2.sameText(lastKey, groupKey)) {
                            if (candidate.grouped) {
                                // a grouped entry only counts when at least two entries with its key directly follow it
                                int followers = 0;
                                for (int j = i + 1; j < list.size() && StringUtils2.sameText(list.get(j).getGroupKey(), groupKey); j++) {
                                    followers++;
                                }
                                // For example, a grouped item followed by one item with its key is
                                // skipped, and the scan goes on with lastKey unchanged.
                                if (followers < 2) {
                                    continue;
                                }
                            }
                            if (best != null) {
                                // prefer visible entries, then grouped ones, then the entry's own ordering
                                boolean replace = best.hidden;
                                if (candidate.hidden == best.hidden) {
                                    replace = candidate.grouped;
                                    if (replace == best.grouped) {
                                        replace = candidate.sortsBefore(best);
                                    }
                                }
                                if (replace) {
                                    best = candidate;
                                }
                            } else {
                                best = candidate;
                            }
                            lastKey = groupKey;
                        }
                    }
                }
                ItemGroup.this.current = best != null && best.isVisible() ? best : null;
                NotificationItem updated = ItemGroup.this.current;
                // Unchanged when both are the same object or both are null, or when both exist and
                // isSameAs holds.
                boolean changed = !(updated == previous || updated != null && previous != null && updated.isSameAs(previous));
                NotificationSnapshot.Listener callback = ItemGroup.this.listener.callback;
                if (callback != null) {
                    callback.onGroupUpdated(ItemGroup.this.key, changed);
                } else {
                    if (!ItemGroup.this.pendingChanged) {
                        ItemGroup.this.pendingChanged = changed;
                    }
                    ItemGroup.this.hasPendingUpdate = true;
                }
                // Cleared last, so the next scheduleUpdate posts a fresh pass.
                ItemGroup.this.updateScheduled = false;
            }
        };
        this.addItem(itemEntry);
    }

    public final void scheduleUpdate() {
        if (this.updateScheduled) {
            return;
        }
        this.updateScheduled = true;
        this.handler.post(this.updateRunnable);
    }

    public final boolean addItem(NotificationItem itemEntry) {
        if (this.items.isEmpty()) {
            this.items.add(itemEntry);
            this.scheduleUpdate();
            return true;
        }
        // Taking out an equal item first means a re-added item is moved to its new place rather
        // than stored twice.
        boolean removed = this.items.remove(itemEntry);
        int index;
        // The item goes before the first entry it should precede, or at the end if there is none.
        // Group keys run in descending order: adding key "c" to a list with keys "b", "a" gives
        // "c" > "b", so it goes in at index 0.
        for (index = 0; index < this.items.size(); index++) {
            NotificationItem other = this.items.get(index);
            String groupKey = itemEntry.getGroupKey();
            String otherKey = other.getGroupKey();
            boolean insertHere;
            if (groupKey != null && otherKey != null) {
                int comparison = groupKey.compareTo(otherKey);
                if (comparison != 0) {
                    insertHere = comparison > 0;
                } else if (itemEntry.grouped && !other.grouped) {
                    insertHere = true;
                } else if (!itemEntry.grouped && other.grouped) {
                    insertHere = false;
                } else {
                    insertHere = itemEntry.sortsBefore(other);
                }
            } else {
                // entries without a group key go after keyed ones
                insertHere = groupKey != null;
            }
            if (insertHere) {
                break;
            }
        }
        this.items.add(index, itemEntry);
        this.scheduleUpdate();
        // True only when no equal item was already in the list.
        return !removed;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
