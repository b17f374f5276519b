package app.launcher;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/** The app's live activities; an update runs an action on each of them. */
public final class ActivityTracker {
    public final AtomicBoolean updateRequested = new AtomicBoolean(false);
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /** Runs the action on every live activity, then clears {@link #updateRequested}. */
    public <A extends Activity> void requestUpdate(Function1<? super WeakReference<A>, ?> action) {
        List<WeakReference<Activity>> live;
        synchronized (this) {
            live = new ArrayList<>(activities);
        }
        for (WeakReference<Activity> reference : live) {
            if (reference.get() != null) {
                ((Function1) action).invoke(reference);
            }
        }
        updateRequested.set(false);
    }

    synchronized void onCreated(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    synchronized void onDestroyed(Activity activity) {
        activities.removeIf(reference -> reference.get() == null || reference.get() == activity);
    }
}
