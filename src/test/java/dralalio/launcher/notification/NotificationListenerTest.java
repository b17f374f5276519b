/*
 * Checks the bound lifetime of NotificationListener. Connecting makes the service the static
 * instance and reports to the static Listener. The dump from NotificationDumper lists the
 * notifications the service holds, and disconnecting clears the instance. The recorded events, one
 * per callback, pin down which callbacks fire and in what order. tearDown resets the static
 * listener so later tests start without it.
 */
package dralalio.launcher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import app.launcher.NotificationDumper;
import app.launcher.NotificationSnapshot;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    @After
    public void tearDown() {
        // The listener is static, so it would otherwise outlive this test.
        NotificationListener.listener = null;
    }

    /** Bound, the service is the instance, tells its listener, and its log lists what was posted. */
    @Test
    public void boundListenerFollowsPostedNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        // Posted before the service exists and then copied into the service's shadow, so the
        // notification is already active when the listener connects.
        manager.notify(7, new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Hello")
                .setContentText("Lunch?")
                .build());

        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            shadowOf(service).addActiveNotification(posted);
        }
        List<String> events = new ArrayList<>();
        // Each callback appends its own name. Only connected, snapshot and disconnected are
        // expected, so a group, removed or message call would fail the final list check.
        NotificationListener.listener = new NotificationListener.Listener() {
            @Override
            public void onListenerConnected(long time) {
                events.add("connected");
                // updateStatus is called here with the live instance, from inside the connect
                // callback; the expected list has snapshot right after connected.
                NotificationListener.updateStatus(NotificationListener.instance, this);
            }

            @Override
            public void onGroupUpdated(app.launcher.NotificationKey key, boolean changed) {
                events.add("group");
            }

            @Override
            public void onNotificationsUpdated(List<launcher.NotificationItem> entries) {
                events.add("removed");
            }

            @Override
            public void onMessage(app.launcher.MessageTracker.Message message) {
                events.add("message");
            }

            @Override
            public void onSnapshotChanged(NotificationSnapshot snapshot) {
                events.add("snapshot");
            }

            @Override
            public void onListenerDisconnected() {
                events.add("disconnected");
            }
        };

        service.onListenerConnected();
        assertSame(service, NotificationListener.instance);
        // The dump is built from the service and read as one string.
        String log = new NotificationDumper(context, service).dump;
        assertTrue(log, log.contains("No. of visible notifications: 1"));
        // Each listed notification appears as package, title and text joined by " - ".
        assertTrue(log, log.contains(context.getPackageName() + " - Hello - Lunch?"));

        service.onListenerDisconnected();
        assertNull(NotificationListener.instance);
        // Disconnecting clears the instance and reports once, after the single snapshot.
        assertEquals(List.of("connected", "snapshot", "disconnected"), events);
    }
}
