/*
 * Mirrors the notifications the system has posted into snapshot.groups, with one ItemGroup per
 * NotificationKey. A post builds a NotificationItem from the current ranking and adds it to its
 * group, creating the group on first use. A removal finds the item by its system key within that
 * group and drops it, and it drops the group once the group is empty. Changes to whole groups
 * reach the snapshot's callback through the main-looper handler. Every post and removal is also
 * passed to the media tracker, and every post to the message tracker. The static fields link the
 * running service to the app side, which updateStatus attaches.
 */
package dralalio.launcher.notification;

import android.content.ComponentName;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.launcher.ChannelSettings;
import app.launcher.ItemGroup;
import app.launcher.MediaSessionTracker;
import app.launcher.MessageTracker;
import app.launcher.NotificationKey;
import app.launcher.NotificationRecord;
import app.launcher.NotificationSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.NotificationItem;

/**
 * The notification listener the system binds once notification access is granted. While bound,
 * the running service is {@link #instance}: it keeps the posted notifications grouped by app in
 * {@link #snapshot} and follows the active media sessions in {@link #mediaTracker}. The app's
 * notification controller registers itself as {@link #listener}.
 */
public class NotificationListener extends NotificationListenerService
        implements MediaSessionManager.OnActiveSessionsChangedListener {
    /** The bound service, or null while the system has not bound it. */
    public static volatile NotificationListener instance;
    /** The app side that follows the service's state, or null. */
    public static volatile Listener listener;

    /** Callbacks, group updates and session changes run on this handler (the main looper). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Owned by this service instance; reload empties it and fills it again from the system's
     * current notifications.
     */
    public final NotificationSnapshot snapshot = new NotificationSnapshot();
    /**
     * Stays null until onListenerConnected creates it, so every use checks for null first.
     */
    public MediaSessionTracker mediaTracker;
    /** Hands the newest message of each posted messaging notification to the listener. */
    public final MessageTracker messageTracker = new MessageTracker();

    /** Also told of each group whose shown notification changed, once attached by updateStatus. */
    public interface Listener extends NotificationSnapshot.Listener, MessageTracker.Listener {
        void onListenerConnected(long time);

        /** Told of the records the system removed (removal time and reason set), for the notification log. */
        void onNotificationsUpdated(List<NotificationItem> entries);

        void onSnapshotChanged(NotificationSnapshot snapshot);

        void onListenerDisconnected();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // instance is set before anything else, so ensureConnected sees the service as bound from
        // here on. During reload on a first connect, mediaTracker is still null, so the
        // notifications already posted are not passed to onTrackChanged.
        instance = this;
        reload();
        mediaTracker = new MediaSessionTracker(this);
        // The media card pages hear of session changes through the app's one media watcher.
        mediaTracker.callback = dralalio.launcher.core.LauncherApplication.from(this).mediaWatcher;
        mediaTracker.startTracking();
        // The volatile listener is read once into a local variable, so a listener cleared in
        // between is neither checked and then called as null, nor called after a different one was
        // checked.
        Listener target = listener;
        if (target != null) {
            target.onListenerConnected(System.currentTimeMillis());
        }
    }

    /** Attaches the listener to the service's groups and hands it their current state. */
    public static void updateStatus(NotificationListener service, Listener target) {
        // Both trackers are attached before the current state is handed over, so no change made
        // after the handover escapes the target.
        service.snapshot.setListener(target);
        service.messageTracker.setListener(target);
        target.onSnapshotChanged(service.snapshot);
    }

    @Override
    public void onListenerDisconnected() {
        // Only clears the field if it still points at this service, so a late callback from an
        // older instance cannot clear a newer bound one.
        if (instance == this) {
            instance = null;
        }
        // The lookup may return null, in which case there is nothing to unregister.
        MediaSessionManager sessions = getSystemService(MediaSessionManager.class);
        if (sessions != null) {
            sessions.removeOnActiveSessionsChangedListener(this);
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

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        NotificationItem record = createRecord(sbn, rankingMap);
        // A notification with no ranking entry is ignored completely: it gets no group and is not
        // passed to either tracker.
        if (record == null) return;
        NotificationKey key = record.wrapper;
        ItemGroup group = snapshot.groups.get(key);
        if (group == null) {
            // A key seen for the first time gets a new group built around this record; later posts
            // under the same key are added to that group.
            snapshot.groups.put(key, new ItemGroup(record, key, handler, snapshot));
        } else {
            group.addItem(record);
        }
        if (mediaTracker != null) {
            mediaTracker.onTrackChanged(record, true);
        }
        messageTracker.onPosted(record);
    }

    /** The removed record is stamped with its removal time and reason and handed to the listener's log. */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        // The lookup has to happen before the two-argument removal runs, because that call takes
        // the record out of its group and a later lookup would miss it.
        NotificationItem record = findRecord(new NotificationKey(sbn), sbn.getKey());
        onNotificationRemoved(sbn, rankingMap);
        Listener target = listener;
        if (record == null || target == null) return;
        // The record keeps the removal time in lastUpdated and the system's reason code in type.
        record.lastUpdated = System.currentTimeMillis();
        record.type = reason;
        // Only this overload, which receives the reason, reports to the log; the two-argument
        // overload on its own reports nothing.
        target.onNotificationsUpdated(Collections.singletonList(record));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        NotificationItem record = findRecord(new NotificationKey(sbn), sbn.getKey());
        if (record == null) return;
        removeRecord(record);
        if (mediaTracker != null) {
            mediaTracker.onTrackChanged(record, false);
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        if (mediaTracker != null) {
            // A null list of controllers is passed on as an empty one, so the tracker sees no
            // active sessions.
            mediaTracker.updateControllers(controllers != null ? controllers : new ArrayList<>());
        }
    }

    /**
     * The record of a posted notification, with its channel settings from the ranking (its actions
     * are read when its content is built); null when the ranking has no entry for it.
     */
    public NotificationItem createRecord(StatusBarNotification sbn, RankingMap rankingMap) {
        Ranking ranking = new Ranking();
        // getRanking fills the Ranking object that is passed in and returns false when the key has
        // no entry in the map.
        if (rankingMap == null || !rankingMap.getRanking(sbn.getKey(), ranking)) {
            return null;
        }
        // Each record starts with an empty list of NotificationRecord.
        return new NotificationItem(this, sbn, new ChannelSettings(sbn, ranking), new ArrayList<NotificationRecord>());
    }

    /** Rebuilds the groups from the notifications the system shows now. */
    public void reload() {
        // The loop walks a copy of the keys, so groups can be removed from the map during it. Each
        // removed group is reported before the current notifications are posted again under one
        // ranking map.
        for (NotificationKey key : new ArrayList<>(snapshot.groups.keySet())) {
            snapshot.groups.remove(key);
            notifyGroup(key);
        }
        StatusBarNotification[] active = getActiveNotifications();
        // A null array leaves the groups empty.
        if (active == null) return;
        RankingMap rankingMap = getCurrentRanking();
        for (StatusBarNotification sbn : active) {
            onNotificationPosted(sbn, rankingMap);
        }
    }

    /**
     * Matches on the system key inside the group under owner; it returns null when either the
     * group or the record is missing.
     */
    public NotificationItem findRecord(NotificationKey owner, String key) {
        ItemGroup group = snapshot.groups.get(owner);
        if (group == null) return null;
        for (NotificationItem record : group.items) {
            if (record.getKey().equals(key)) return record;
        }
        return null;
    }

    /** The summary of the record's group that is still posted, or null. */
    public NotificationItem findActive(NotificationItem child) {
        String groupKey = child.getGroupKey();
        ItemGroup group = snapshot.groups.get(child.wrapper);
        if (groupKey == null || group == null) return null;
        for (NotificationItem record : group.items) {
            // Returns the first record marked grouped that shares the group key, which is child
            // itself when child carries the mark.
            if (record.grouped && groupKey.equals(record.getGroupKey())) return record;
        }
        return null;
    }

    /** Drops a record; a group left empty is dropped too. */
    public void removeRecord(NotificationItem record) {
        ItemGroup group = snapshot.groups.get(record.wrapper);
        // A record that is no longer in its group changes nothing and reports nothing, so a second
        // removal is harmless.
        if (group == null || !group.items.remove(record)) return;
        if (group.items.isEmpty()) {
            snapshot.groups.remove(record.wrapper);
            notifyGroup(record.wrapper);
        } else {
            group.scheduleUpdate();
        }
    }

    private void notifyGroup(NotificationKey key) {
        // The callback is read now and captured by the lambda, so the listener present at this
        // moment receives the update later on the main looper, even when this is called from the
        // main thread.
        NotificationSnapshot.Listener target = snapshot.callback;
        if (target != null) {
            handler.post(() -> target.onGroupUpdated(key, true));
        }
    }

    /** A call made while the system has unbound the service asks it to bind again. */
    public void ensureConnected() {
        // Also rebinds when a different instance is the bound one, not only when none is bound.
        if (instance != this) {
            requestRebind(new ComponentName(this, NotificationListener.class));
        }
    }

    /** Asks the system to drop and bind the service again, which rebuilds its state. */
    public void reinit() {
        // Unlike ensureConnected, this rebinds even while the service is bound.
        requestRebind(new ComponentName(this, NotificationListener.class));
    }
}
