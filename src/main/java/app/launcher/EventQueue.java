package app.launcher;

import java.util.List;

public abstract class EventQueue {
    public abstract void enqueue(EventMessage eventMessage);

    /**
     * Builds a type-1 message with both trailing int fields at -1, attaches the payload and
     * attempt count, then hands it to the subclass queue.
     */
    public final void enqueueMessage(FeedItemIdentifier feedItemIdentifier, String name, String value, byte[] data, int attempts, String tag) {
        EventMessage eventMessage = new EventMessage(feedItemIdentifier, 1, name, value, tag, -1, -1);
        eventMessage.data = data;
        eventMessage.attempts = attempts;
        enqueue(eventMessage);
    }

    public abstract List<EventMessage.Entry> getPending();

    public abstract void notifyFailure(int code, String message);

    public abstract void notifyStatus(int id, int status, String message);

    /** The custom icon of one item (id, type) under one launcher icon pack, or null. */
    public abstract EventMessage find(int itemId, int itemType, String launcherIconPack);

    /** Drops the custom icon of one item (id, type) under one launcher icon pack. */
    public abstract void delete(int itemId, int itemType, String launcherIconPack);
}
