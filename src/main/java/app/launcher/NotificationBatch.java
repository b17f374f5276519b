/*
 * Holds one list of launcher.NotificationItem, the type of a posted notification, not this
 * package's history row of the same name.
 */
package app.launcher;

import java.util.List;

import launcher.NotificationItem;

/** The notifications of one app whose texts the suggested actions are built from. */
public final class NotificationBatch {
    public final List<NotificationItem> notifications;

    public NotificationBatch(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }
}
