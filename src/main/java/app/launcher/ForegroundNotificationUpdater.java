/*
 * Holds a foreground service, a notification id and a Notification, and when run posts that
 * notification under that id through the NotificationManager looked up from the service's context.
 */
package app.launcher;

import android.app.Notification;
import android.content.Context;
import android.app.NotificationManager;

import androidx.work.impl.foreground.SystemForegroundService;

public class ForegroundNotificationUpdater implements Runnable {

    public final SystemForegroundService systemForegroundService;
    public final int id;
    public final Notification notification;

    public ForegroundNotificationUpdater(
            SystemForegroundService systemForegroundService,
            int id,
            Notification notification
    ) {
        this.systemForegroundService = systemForegroundService;
        this.id = id;
        this.notification = notification;
    }

    /**
     * Notifying with an id that is already showing replaces that notification instead of adding a
     * second one.
     */
    @Override
    public void run() {
        ((NotificationManager) systemForegroundService.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
