/*
 * Immutable record of one notification's reply option: it ties the notification item and its
 * record to the Action that carries the RemoteInput, the PendingIntent to fire with the reply, and
 * the suggested reply texts. All fields are set once in the constructor, and replyOptions keeps
 * the caller's list rather than a copy.
 */
package app.launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;

import java.util.List;

import launcher.NotificationItem;

/**
 * The quick reply a notification offers: the action with a free-form RemoteInput, its
 * PendingIntent, and up to three suggested replies.
 */
public final class LoadJob {
    public final NotificationItem notification;
    public final NotificationRecord record;
    public final Notification.Action action;
    public final PendingIntent actionIntent;
    public final RemoteInput remoteInput;
    public final List<CharSequence> replyOptions;

    public LoadJob(NotificationItem notification, NotificationRecord record, Notification.Action action,
            PendingIntent actionIntent, RemoteInput remoteInput, List<CharSequence> replyOptions) {
        this.notification = notification;
        this.record = record;
        this.action = action;
        this.actionIntent = actionIntent;
        this.remoteInput = remoteInput;
        this.replyOptions = replyOptions;
    }
}
