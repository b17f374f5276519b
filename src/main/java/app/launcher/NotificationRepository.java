/*
 * Declares the history table's three operations: add a batch of rows, read them all, and empty it.
 */
package app.launcher;

import java.util.List;

/**
 * The notification history, in the Notification table.
 */
public interface NotificationRepository {
    void insertAll(List<NotificationItem> items);

    /** The history, oldest first. */
    List<NotificationItem> entries();

    /** Empties the history. */
    void refresh();
}
