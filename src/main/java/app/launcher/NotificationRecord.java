/*
 * Holds what is needed to show a notification action: the action itself, its title, an optional
 * icon and the intent fired on tap. Factory.fromAction builds a record with no icon, and only for
 * actions that have a title.
 */
package app.launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

public final class NotificationRecord {
    /**
     * Shared stateless factory; its Placeholder argument is ignored.
     */
    public static final Factory Companion = new Factory(null);
    public final Notification.Action action;
    public final CharSequence title;
    public final Drawable icon;
    public final PendingIntent intent;

    /**
     * The Placeholder argument is not used; fromAction passes null for it.
     */
    public NotificationRecord(Notification.Action action,
                              CharSequence charSequence, Drawable drawable,
                              PendingIntent pendingIntent, Placeholder placeholder) {

        this.action = action;
        this.title = charSequence;
        this.icon = drawable;
        this.intent = pendingIntent;
    }

    public static final class Factory {
        public Factory(Placeholder placeholder) {
        }

        public final NotificationRecord fromAction(Notification.Action action) {
            CharSequence actionTitle = action.title;
            NotificationRecord actionRecord = null;
            // An untitled action yields null, so the result must be checked before use.
            if (actionTitle != null) {
                actionRecord = new NotificationRecord(action, actionTitle, null, action.actionIntent, null);
            }
            return actionRecord;
        }
    }
}
