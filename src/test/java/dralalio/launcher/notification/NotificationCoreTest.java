/*
 * Feeds notifications to NotificationListener as the system would and checks what its snapshot
 * builds from them. It covers per-app groups keyed by package and user, the current item's title,
 * text and reply action, media session tracking, removal, group summaries and conversation text.
 * deliver is the shared path: it posts through NotificationManager, finds the posted
 * StatusBarNotification, builds a ranking for it and calls onNotificationPosted. It then drains
 * the main looper. Each test creates the "chat" channel first, because deliver attaches that
 * channel to the ranking.
 */
package dralalio.launcher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.launcher.ItemGroup;
import app.launcher.NotificationKey;
import launcher.NotificationItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRanking;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationCoreTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests post through this manager, so the notifications carry this app's package and user.
     */
    final NotificationManager manager = context.getSystemService(NotificationManager.class);

    @After
    public void tearDown() {
        // The static listener would otherwise carry over into the next test.
        NotificationListener.listener = null;
    }

    /** What the system does on a post: the notification and its ranking reach the listener. */
    StatusBarNotification deliver(NotificationListener service, int id, Notification notification) {
        // Posting through the manager yields a real StatusBarNotification whose key the ranking
        // below must match.
        manager.notify(id, notification);
        StatusBarNotification posted = null;
        // Keeps the last notification with this id. If none was posted, posted stays null and the
        // next line throws.
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            if (sbn.getId() == id) posted = sbn;
        }
        // Ranking has no public setters, so its fields are set by name. The key ties the ranking
        // to the posted notification, and the other fields give it default importance, a badge and
        // a match with the interruption filter.
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        ReflectionHelpers.setField(ranking, "mKey", posted.getKey());
        ReflectionHelpers.setField(ranking, "mImportance", NotificationManager.IMPORTANCE_DEFAULT);
        ReflectionHelpers.setField(ranking, "mShowBadge", true);
        ReflectionHelpers.setField(ranking, "mMatchesInterruptionFilter", true);
        ((ShadowRanking) Shadow.extract(ranking)).setChannel(manager.getNotificationChannel("chat"));
        // RankingMap's constructor is not public, so it is called by reflection with a one-element
        // array holding the ranking.
        NotificationListenerService.RankingMap map = ReflectionHelpers.callConstructor(
                NotificationListenerService.RankingMap.class,
                ReflectionHelpers.ClassParameter.from(NotificationListenerService.Ranking[].class,
                        new NotificationListenerService.Ranking[] {ranking}));
        // Adding the notification to the shadow's active list makes getActiveNotifications on the
        // service return it, as the system's list would.
        shadowOf(service).addActiveNotification(posted);
        service.onNotificationPosted(posted, map);
        // Idling runs whatever the post queued on the main looper, so the snapshot is current when
        // deliver returns.
        shadowOf(Looper.getMainLooper()).idle();
        return posted;
    }

    @Test
    public void postedMessageGroupsUnderItsAppWithReply() throws Exception {
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        List<NotificationKey> updated = new ArrayList<>();
        // Records only the updates whose flag says the group changed, in the order they arrive.
        service.snapshot.setListener((key, changed) -> { if (changed) updated.add(key); });

        // FLAG_MUTABLE is needed because a RemoteInput fills the typed reply into this intent when
        // it is sent.
        PendingIntent replyIntent = PendingIntent.getBroadcast(context, 0, new Intent("reply"), PendingIntent.FLAG_MUTABLE);
        Notification.Action reply = new Notification.Action.Builder(null, "Reply", replyIntent)
                .addRemoteInput(new RemoteInput.Builder("text").setLabel("Reply").build()).build();
        Notification message = new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Ann").setContentText("Lunch?")
                .setCategory(Notification.CATEGORY_MESSAGE)
                .addAction(reply).build();
        deliver(service, 1, message);

        // The group key is this app's package with the current user, because the test posted as
        // itself.
        NotificationKey app = new NotificationKey(context.getPackageName(), Process.myUserHandle());
        // Exactly one changed update arrived, and it was for that key.
        assertEquals(List.of(app), updated);
        ItemGroup group = service.snapshot.groups.get(app);
        assertNotNull(group);
        NotificationItem current = group.current;
        assertNotNull(current);
        assertTrue(current.isUrgent());
        assertEquals("Ann", current.getStateHolder().title.toString());
        assertEquals("Lunch?", current.getStateHolder().text.toString());
        // assertSame checks that the item keeps the very Action object that was posted.
        assertSame(reply, current.getStateHolder().loadJob.action);

        // cancelFrom returns true, and the notification is also gone from the service's active
        // list.
        assertTrue(current.cancelFrom(null, false));
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void activeMediaSessionPicksItsMediaNotification() {
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        android.media.session.MediaSession session = new android.media.session.MediaSession(context, "player");
        android.media.session.MediaSessionManager sessions = context.getSystemService(android.media.session.MediaSessionManager.class);
        // Listing the session's controller with the session manager is what lets the tracker find
        // the session.
        shadowOf(sessions).addController(session.getController());
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        // Before any media notification arrives, nothing is pending.
        assertNull(service.mediaTracker.pendingSession);

        deliver(service, 2, new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Song")
                .setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken()))
                .build());
        // The MediaStyle token links the notification to the listed session, so the tracker now
        // holds it, with a controller in this app's package.
        assertNotNull(service.mediaTracker.pendingSession);
        assertEquals(context.getPackageName(), service.mediaTracker.pendingSession.controller.getPackageName());
    }

    @Test
    public void removingTheLastNotificationDropsTheGroupAndTheSession() {
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        android.media.session.MediaSession session = new android.media.session.MediaSession(context, "player");
        shadowOf(context.getSystemService(android.media.session.MediaSessionManager.class)).addController(session.getController());
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        StatusBarNotification media = deliver(service, 3, new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken()))
                .build());
        assertNotNull(service.mediaTracker.pendingSession);

        // Removal is passed no ranking map.
        service.onNotificationRemoved(media, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.snapshot.groups.isEmpty());
        // Removing the only media notification also drops the pending session, not only the group.
        assertNull(service.mediaTracker.pendingSession);
    }

    @Test
    public void groupSummaryGivesWayToItsChildren() {
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        // The child builder joins group "g" like the summary. The summary is posted first, with id
        // 10, and the child follows with id 11.
        Notification.Builder child = new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setGroup("g").setCategory(Notification.CATEGORY_MESSAGE);
        deliver(service, 10, new Notification.Builder(context, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setGroup("g").setGroupSummary(true).setContentTitle("2 new").setCategory(Notification.CATEGORY_MESSAGE).build());
        deliver(service, 11, child.setContentTitle("Ann").build());
        ItemGroup group = service.snapshot.groups.get(new NotificationKey(context.getPackageName(), Process.myUserHandle()));
        NotificationItem summary = null;
        // The item with grouped set is taken as the summary; if several had it, the last one would
        // win.
        for (NotificationItem item : group.items) if (item.grouped) summary = item;
        // For the group's current item, findActive returns the summary item.
        assertSame(summary, service.findActive(group.current));
    }

    @Test
    public void conversationShowsItsSenderAndMessages() {
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        // Me is the device's user; Ann and Bob are the senders.
        android.app.Person me = new android.app.Person.Builder().setName("Me").build();
        android.app.Person ann = new android.app.Person.Builder().setName("Ann").build();
        android.app.Person bob = new android.app.Person.Builder().setName("Bob").build();
        // One-to-one chat: the title is expected to become the sender, Ann, and the text is her
        // messages joined by newlines, "Hi\nLunch?".
        deliver(service, 20, new Notification.Builder(context, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setStyle(new Notification.MessagingStyle(me).addMessage("Hi", 1, ann).addMessage("Lunch?", 2, ann))
                .build());
        // Group conversation: the title is the conversation title. Each message becomes a sender
        // line followed by its text, and consecutive blocks are separated by a blank line.
        deliver(service, 21, new Notification.Builder(context, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setStyle(new Notification.MessagingStyle(me).setConversationTitle("Team").setGroupConversation(true)
                        .addMessage("A", 1, ann).addMessage("B", 2, bob).addMessage("C", 3, ann))
                .build());
        ItemGroup group = service.snapshot.groups.get(new NotificationKey(context.getPackageName(), Process.myUserHandle()));
        NotificationItem oneToOne = null, team = null;
        for (NotificationItem item : group.items) {
            // Any item other than id 20 is taken as the team conversation.
            if (item.statusBarNotification.getId() == 20) oneToOne = item; else team = item;
        }
        assertEquals("Ann", oneToOne.getStateHolder().title.toString());
        assertEquals("Hi\nLunch?", oneToOne.getStateHolder().text.toString());
        assertEquals("Team", team.getStateHolder().title.toString());
        assertEquals("Ann\nA\n\nBob\nB\n\nAnn\nC", team.getStateHolder().text.toString());
    }
}
