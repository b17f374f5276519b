/*
 * Pairs an active media session controller with the media-style notification its package posted,
 * on behalf of the notification listener. startTracking registers for session changes and seeds
 * the controller list; updateControllers and onTrackChanged then pick a provider and publish a
 * SessionState, or null when none matches. A newly chosen pairing increments sessionSequence,
 * while a refreshed notification for the current provider keeps the current number. publish hands
 * the state to the registered SessionListener, or sets hasPendingUpdate when none is registered
 * yet.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.UserHandle;

import dralalio.launcher.notification.NotificationListener;
import launcher.NotificationItem;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public final class MediaSessionTracker {

    public final NotificationListener listener;
    public final UserHandle userHandle;

    /**
     * Null when the system returns no session service; startTracking then does nothing.
     */
    public MediaSessionManager sessionManager;
    public ComponentName listenerComponent;
    /**
     * Last list accepted by updateControllers; starting empty means the first non-empty list is
     * always treated as a change.
     */
    public List<MediaController> controllers;

    public SessionListener callback;

    /**
     * Notification currently paired with a controller, or null when no pairing exists.
     */
    public NotificationItem activeProvider;
    /**
     * Latest published state, stored even when no callback is set; onTrackChanged reuses its
     * controller when the provider's notification is refreshed.
     */
    public SessionState pendingSession;
    public boolean hasPendingUpdate;
    /**
     * Incremented before each new pairing, so the first published state carries sequence 1.
     */
    public int sessionSequence;

    public MediaSessionTracker(NotificationListener service) {
        listener = service;

        String pkg = service.getPackageName();
        ComponentName cn = new ComponentName(pkg, service.getClass().getName());
        listenerComponent = cn;

        sessionManager = (MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE);
        controllers = EmptyList.INSTANCE;
        userHandle = android.os.Process.myUserHandle();
    }

    /**
     * Immutable value holding a controller, its sequence number and the notification paired with
     * it.
     */
    public static final class SessionState {
        public final MediaController controller;
        public final int sequence;
        public final NotificationItem provider;

        public SessionState(MediaController controller2, int sequence2, NotificationItem provider2) {
            controller = controller2;
            sequence = sequence2;
            provider = provider2;

            boolean condition = StringUtils2.areEqual(controller2.getPackageName(), controller2.getPackageName());
            if (!condition) throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    public void publish(SessionState sessionState) {
        pendingSession = sessionState;
        SessionListener listener2 = callback;
        if (listener2 != null) {
            listener2.onSessionChanged(sessionState);
        } else {
            // Records that a state, possibly null, was published while no callback existed; it is
            // not cleared here.
            hasPendingUpdate = true;
        }
    }

    /**
     * Treats the list as unchanged only if it has the same size and each position has the same
     * package name and session token; for example, the same two sessions in swapped order count as
     * a change, while an identical list returns without publishing.
     */
    public void updateControllers(List<MediaController> list) {
        List previous = controllers;
        boolean isEmpty = previous.isEmpty();
        boolean isUnchanged = false;
        if (isEmpty && list.isEmpty()) isUnchanged = true;
        else if (previous.size() == list.size()) {
            int count = 0;
            Iterator localIterator = previous.iterator();
            while (true) {
                if (localIterator.hasNext()) {
                    Object obj = localIterator.next();
                    int tempCount = count + 1;
                    if (count < 0) {
                        CollectionUtils.throwCountOverflow();
                    }
                    MediaController oldController = (MediaController) obj;
                    MediaController newController = (MediaController) list.get(count);
                    // Any mismatch leaves isUnchanged false, so the new list replaces the old one.
                    if (!StringUtils2.areEqual(oldController.getPackageName(), newController.getPackageName()) || !StringUtils2.areEqual(oldController.getSessionToken(), newController.getSessionToken())) {
                        break;
                    }
                    count = tempCount;
                }
                else {
                    isUnchanged = true;
                    break;
                }
            }
        }
        if (!isUnchanged) {
            controllers = list;

            // Controllers are tried in list order; the first whose package has a media-style
            // notification in the listener's snapshot wins, and the method returns right after
            // publishing it.
            if (!list.isEmpty()) {
                Iterator iterator = controllers.iterator();
                while (iterator.hasNext()) {
                    MediaController mediaController = (MediaController) iterator.next();
                    ItemGroup group = listener.snapshot.groups.get(new NotificationKey(mediaController.getPackageName(), userHandle));
                    if (group != null) {
                        // first media-style notification posted by the controller's package
                        NotificationItem provider = null;
                        for (NotificationItem record : group.items) {
                            if (record.isMediaStyle()) {
                                provider = record;
                                break;
                            }
                        }
                        if (provider != null) {
                            activeProvider = provider;
                            publish(new SessionState(mediaController, ++sessionSequence, provider));
                            return;
                        }
                    }
                }
            }

            // Reached when the list is empty or no controller has a matching notification: the
            // pairing is cleared and null is published.
            activeProvider = null;
            publish(null);
        }
    }

    /**
     * Registers the change listener on the service's handler before reading the current sessions.
     * Any exception, such as a SecurityException from the session service, is reported and not
     * rethrown.
     */
    public void startTracking() {
        try {
            MediaSessionManager sm = sessionManager;
            if (sm != null) {
                NotificationListener svc = listener;
                android.os.Handler handler = svc.handler;
                ComponentName componentName = listenerComponent;
                sm.addOnActiveSessionsChangedListener(svc, componentName, handler);
                updateControllers(sm.getActiveSessions(componentName));
            }
        } catch (Exception e) {
            ErrorReporter.report(e, null, 1);
        }
    }

    /**
     * When added, a notification matching the current provider's key replaces it under the same
     * sequence; otherwise a media-style notification is paired with the first controller from the
     * same package under a new sequence. When not added and it is the current provider, the
     * pairing is cleared and a replacement is searched for as in updateControllers.
     */
    public void onTrackChanged(NotificationItem provider, boolean added) {
        NotificationItem candidate;
        NotificationItem currentProvider = activeProvider;
        if (added) {
            // With no controllers, an added notification changes nothing.
            if (!controllers.isEmpty()) {
                if (currentProvider != null && provider.matchesKey(currentProvider)) {
                    activeProvider = provider;
                    SessionState newState = pendingSession;
                    if (newState != null) {
                        // Keeps sessionSequence unchanged, so listeners see the same number with
                        // the updated notification.
                        publish(new SessionState(newState.controller, sessionSequence, provider));
                    }
                    return;
                }

                if (provider.isMediaStyle()) {
                    Iterator iterator = controllers.iterator();
                    while (iterator.hasNext()) {
                        MediaController mediaController = (MediaController) iterator.next();
                        if (StringUtils2.areEqual(provider.wrapper.packageName, mediaController.getPackageName())) {
                            activeProvider = provider;
                            publish(new SessionState(mediaController, ++sessionSequence, provider));
                            return;
                        }
                    }
                }
            }
        } else if (currentProvider != null && currentProvider.isSameAs(provider)) {
            // Removing a notification other than the active provider changes nothing.
            activeProvider = null;
            if (!controllers.isEmpty()) {
                Iterator iterator = controllers.iterator();
                while (iterator.hasNext()) {
                    MediaController mediaController = (MediaController) iterator.next();
                    NotificationKey owner = new NotificationKey(mediaController.getPackageName(), userHandle);
                    ItemGroup group = listener.snapshot.groups.get(owner);
                    if (group != null && group.items != null) {
                        // first media-style notification posted by the controller's package
                        candidate = null;
                        for (NotificationItem record : group.items) {
                            if (record.isMediaStyle()) {
                                candidate = record;
                                break;
                            }
                        }
                        if (candidate != null) {
                            activeProvider = candidate;
                            publish(new SessionState(mediaController, ++sessionSequence, candidate));
                            return;
                        }
                    }
                }
            }
            // No replacement found: activeProvider stays null and listeners receive null.
            publish(null);
        }
    }

    /**
     * Receives every published state, including null when no pairing exists.
     */
    public interface SessionListener {
        void onSessionChanged(SessionState sessionState);
    }
}
