/*
 * Declares the Feed and ContextualProfile queries as abstract methods and adds two concrete
 * helpers built on them: replaceFeedItems rewrites one feed from an item list, and clear empties
 * every feed off the calling thread.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and writes on the Feed and ContextualProfile tables.
 */
public abstract class FeedDao {
    public abstract void insertFeedItems(List<FeedItemEntity> items);

    public abstract List<ContextualProfileEntity> getActiveContextualProfiles();

    public abstract void deleteFeedItemsByType(int feedType);

    public abstract void deleteAllFeedItems();

    public abstract void deleteContextualProfile(String uuid);

    public abstract List<FeedItemIdentifier> getItemIdentifiers(int feedId, int feedType);

    public abstract void deleteFeedItem(int feedId, int feedType);

    public abstract FeedItemEntity[] getFeedItemsByType(int feedType);

    public abstract int hasFeedItem(int itemId, int itemType);

    public abstract ContextualProfileEntity getContextualProfile(String uuid);

    public abstract long insertContextualProfile(ContextualProfileEntity item);

    public abstract List<ContextualProfileEntity> getAllContextualProfiles();

    /**
     * The feed (feedId, feedType) is emptied and refilled with the given items, in list order.
     */
    public void replaceFeedItems(int feedId, int feedType, List<? extends LauncherItem> items) {
        // The old rows are deleted first, so rows beyond the new list's length don't survive the
        // rewrite.
        deleteFeedItem(feedId, feedType);
        List<FeedItemEntity> rows = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            // itemIndex is the list position, so the third item gets 2, and flags start at 0; an
            // empty list leaves the feed with no rows.
            rows.add(new FeedItemEntity(feedId, feedType, items.get(i).key, i, 0));
        }
        insertFeedItems(rows);
    }

    /** Empties the Feed table (every stored feed) on the background dispatcher: Room refuses the main thread. */
    public void clear() {
        // Returns at once, and the delete runs later on the background dispatcher.
        AppDispatchers.background.dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, this::deleteAllFeedItems);
    }
}
