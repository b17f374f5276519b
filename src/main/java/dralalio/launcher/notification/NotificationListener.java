package dralalio.launcher.notification;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;

/**
 * The notification listener the system binds once notification access is granted. While bound,
 * the running service is {@link #instance}; the app's notification controller registers itself as
 * {@link #listener} and is told when the service connects and disconnects.
 */
public class NotificationListener extends NotificationListenerService {
    /** The bound service, or null while the system has not bound it. */
    public static volatile NotificationListener instance;
    /** The app side that follows the service's state, or null. */
    public static volatile Listener listener;

    /** Callbacks and session changes of the service run on this handler (the main looper). */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onListenerConnected(long time);

        void onListenerDisconnected();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        instance = this;
        Listener target = listener;
        if (target != null) {
            target.onListenerConnected(System.currentTimeMillis());
        }
    }

    @Override
    public void onListenerDisconnected() {
        if (instance == this) {
            instance = null;
        }
        Listener target = listener;
        if (target != null) {
            target.onListenerDisconnected();
        }
        super.onListenerDisconnected();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Asks the system to drop and bind the service again, which rebuilds its state. */
    public void reinit() {
        requestRebind(new ComponentName(this, NotificationListener.class));
    }
}
