/*
 * Application-wide hub for activity events, built from a context; at construction it registers
 * itself for every activity lifecycle callback. Created and destroyed events go to the activity
 * tracker, and resumed and paused events go to the task queue that the tracker was built on.
 * Result handlers are kept in one list without duplicates. Two unlimited channels and a state flow
 * carry events, actions and the loading state to the home activity's collectors. Most fields are
 * aliases of a few shared objects, so a change through one name is seen through all of them.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity events of the app components: handlers of activity and permission results, the
 * home activity's lifecycle listeners, actions waiting for an activity and the live activities.
 * It follows the application's activities from construction on.
 */
public final class StatusBarController implements Application.ActivityLifecycleCallbacks {
    /** Handles a result delivered to a launcher activity; true when it took the result. */
    public interface ActivityResultHandler {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        boolean onPermissionResult(Activity activity, int requestCode, String permission, boolean granted);
    }

    /**
     * Immutable pair of a result code and its data Intent; data may be null, since an activity
     * result can carry no Intent.
     */
    public static final class ActivityResult {
        public final int resultCode;
        public final Intent data;

        public ActivityResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /** A handler may remove itself while results are delivered, so the list is copied on write. */
    public final List<ActivityResultHandler> resultHandlers = new CopyOnWriteArrayList<>();
    /**
     * All four handler lists are one CopyOnWriteArrayList, so adding through any name reaches
     * every reader.
     */
    public final List<ActivityResultHandler> resultListeners = resultHandlers;
    public final List<ActivityResultHandler> activityResultHandlers = resultHandlers;
    public final List<ActivityResultHandler> handlers = resultHandlers;
    /**
     * One HomeActivityLifecycleCallbacks is owned here; callbacks aliases the same instance.
     */
    public final HomeActivityLifecycleCallbacks lifecycleCallbacks = new HomeActivityLifecycleCallbacks();
    public final HomeActivityLifecycleCallbacks callbacks = lifecycleCallbacks;
    /**
     * One ActivityTaskQueue under five names, declaredPermissions among them.
     */
    public final ActivityTaskQueue taskQueue = new ActivityTaskQueue();
    public final ActivityTaskQueue activityQueue = taskQueue;
    public final ActivityTaskQueue queue = taskQueue;
    public final ActivityTaskQueue pendingActions = taskQueue;
    /** The queue under the name the permission requester reads. */
    public final ActivityTaskQueue declaredPermissions = taskQueue;
    /**
     * Built on taskQueue, so the tracker and the resume and pause callbacks work on one queue.
     */
    public final ActivityTracker activities = new ActivityTracker(taskQueue);

    /**
     * Registers on the application, not on an activity, so it receives every activity's callbacks
     * from here on; the cast requires the application context to be an Application.
     */
    public StatusBarController(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public void addListener(ActivityResultHandler handler) {
        // A handler already present is ignored, so a handler added through both addListener and
        // addHandler is told each result only once.
        if (!resultHandlers.contains(handler)) {
            resultHandlers.add(handler);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.onCreated(activity);
    }

    /**
     * Started, stopped and save-state events are not used.
     */
    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        taskQueue.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        taskQueue.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The tracker hears of destruction here, to match the onCreated it was given.
        activities.onDestroyed(activity);
    }

    /** As addListener: the permission requester's name. */
    public void addHandler(ActivityResultHandler handler) {
        addListener(handler);
    }

    /** Home activity events: sent by the services, collected by the home activity as flow. */
    public final kotlinx.coroutines.channels.Channel<HomeEvent> events = kotlinx.coroutines.channels.ChannelKt.Channel(
            kotlinx.coroutines.channels.Channel.UNLIMITED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    /**
     * receiveAsFlow fans out: each event goes to only one collector, and an event already
     * collected is gone for later collectors.
     */
    public final kotlinx.coroutines.flow.Flow<HomeEvent> flow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(events);

    /** Sends an event to the home activity from the main thread without waiting (the channel has no limit). */
    public void post(HomeEvent event) {
        // With unlimited capacity this never waits; it fails only on a closed channel, and the
        // returned result is not checked.
        kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(events, event);
    }
    /** A status message for the launcher activity in front (StatusObserver shows it once). */
    public final ObservableValue<CharSequence> statusUpdates = new ObservableValue<>();
    /** Actions the home activity carries out on its list and bars: sent here, collected as actions (HomeActivityTask). */
    public final kotlinx.coroutines.channels.Channel<LauncherAction> actionEvents = kotlinx.coroutines.channels.ChannelKt.Channel(
            kotlinx.coroutines.channels.Channel.UNLIMITED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    /**
     * Same fan-out as flow: two collectors would split the actions between them.
     */
    public final kotlinx.coroutines.flow.Flow<LauncherAction> actions = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(actionEvents);
    /** Whether the home list is loading (HomeActivityFlowCollector shows it). */
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
}
