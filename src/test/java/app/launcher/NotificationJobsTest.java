/*
 * Robolectric tests that drive the launcher's home activity through its notification listener the
 * way the system would. A test binds the listener with bound() and posts notifications through
 * post(). It then reads the rendered window text with texts() and acts on it with tap(), tapOn()
 * and swipe(). Every helper ends with settle(), so each assertion sees the UI after the queued
 * work has run. The listener's static listener and instance fields are shared across tests, so
 * tearDown clears them after each one.
 */
package app.launcher;

import static dralalio.launcher.HomeScreenStartTest.install;
import static dralalio.launcher.HomeScreenStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;
import android.widget.TextView;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;


import dralalio.launcher.HomeScreenStartTest;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRanking;
import org.robolectric.util.ReflectionHelpers;

/** Notifications from the program's start: the listener bound by the system, apps posting to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationJobsTest {
    /**
     * JUnit makes a new test instance per method, so each test reads strings from this application
     * and installs packages into it afresh.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every ranking built in post() carries this channel. The history assertions expect its name
     * "Chat" right after the app's label.
     */
    static final NotificationChannel chat = new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT);

    @After
    public void tearDown() {
        // Static fields outlive a test in the same JVM. Without this reset, the next test could
        // see the previous test's listener before its own bound() runs.
        NotificationListener.listener = null;
        NotificationListener.instance = null;
    }

    /**
     * Both labels begin with "Ma", so a search for "ma" lists both rows. The first test relies on
     * that.
     */
    HomeActivity start() {
        install(app, "org.example.mail", "Mail");
        install(app, "org.example.maps", "Maps");
        return HomeScreenStartTest.startHome().get();
    }

    /** What the system does when an app posts: the notification and its ranking reach the bound listener. */
    public static StatusBarNotification post(NotificationListener service, String pkg, int id, Notification notification) {
        // The package is passed as both package and op package, with a null tag, this process's
        // uid and user, and the current time. Its key is therefore fixed by package and id, and
        // that key joins it to the ranking below.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        // The ranking's key must equal the notification's key, or the listener finds no ranking
        // for it in the map. The other fields give default importance, a badge and a match with
        // the interruption filter.
        ReflectionHelpers.setField(ranking, "mKey", sbn.getKey());
        ReflectionHelpers.setField(ranking, "mImportance", NotificationManager.IMPORTANCE_DEFAULT);
        ReflectionHelpers.setField(ranking, "mShowBadge", true);
        ReflectionHelpers.setField(ranking, "mMatchesInterruptionFilter", true);
        ((ShadowRanking) Shadow.extract(ranking)).setChannel(chat);
        // The RankingMap is built through its array constructor, so it holds exactly this one
        // ranking.
        NotificationListenerService.RankingMap map = ReflectionHelpers.callConstructor(
                NotificationListenerService.RankingMap.class,
                ReflectionHelpers.ClassParameter.from(NotificationListenerService.Ranking[].class,
                        new NotificationListenerService.Ranking[] {ranking}));
        // The notification is added to the shadow's active list before the callback. That way
        // getActiveNotifications() includes it, and the clear-all and swipe checks can later see
        // the count fall to zero.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn, map);
        settle();
        return sbn;
    }

    /**
     * The decor view is laid out before collecting, so recycler rows are bound and show text. The
     * list keeps the collection order, which the access test relies on when it looks for the title
     * directly followed by a button.
     */
    static List<String> texts(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        HomeScreenStartTest.layout(root);
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(root, texts);
        return texts;
    }

    /** Taps the view showing the text (its clickable ancestor), as a finger would. */
    static void tap(HomeActivity home, String text) {
        View root = home.getWindow().getDecorView();
        // This call is made for its layout side effect only, so that rows exist before the search.
        texts(home);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // On failure, the message lists everything shown, so a missing label can be told apart
        // from a misspelled one.
        assertFalse(text + " in " + texts(home), found.isEmpty());
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the query, ignoring case. The
        // fallback is the last such view, and the loop below switches to an exact match if there
        // is one, the last exact one winning. For example, a query of "Mail" that also finds "Mail
        // settings" taps the plain "Mail".
        View view = found.get(found.size() - 1);
        for (View candidate : found) {
            if (((TextView) candidate).getText().toString().equals(text)) view = candidate;
        }
        // The press goes to whatever HomeScreenStartTest.clickable returns for the text view, not
        // to the text view itself.
        HomeScreenStartTest.clickable(view).performClick();
        settle();
    }

    /** Taps the button showing [button] on the card (or dialog) that shows [title]. */
    static void tapOn(HomeActivity home, String title, String button) {
        View root = home.getWindow().getDecorView();
        texts(home);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // The search starts from the last view showing the title and climbs one parent per round.
        // The first ancestor whose subtree contains the button text is used. This picks the button
        // of the nearest enclosing card or dialog, even when another card on the page has a button
        // with the same text.
        View card = found.get(found.size() - 1);
        ArrayList<View> buttons = new ArrayList<>();
        while (buttons.isEmpty()) {
            card = (View) card.getParent();
            card.findViewsWithText(buttons, button, View.FIND_VIEWS_WITH_TEXT);
        }
        HomeScreenStartTest.clickable(buttons.get(0)).performClick();
        settle();
    }

    /** The system binds the notification listener. */
    public static NotificationListener bound() {
        // setupService creates the service and runs onCreate. onListenerConnected then plays the
        // system's binding, which is what makes access count as working in the tests below.
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        return service;
    }

    /** The toolbar's /onboarding command: every onboarding card shows again on the home page. */
    static void onboardingCards(HomeActivity home) {
        // The command lists the onboarding cards again; back() then returns to the home page,
        // where the tests look for them.
        HomeScreenStartTest.command(home, "/onboarding");
        home.appComponents.profileManager.back();
        settle();
    }

    /** A finger swipes the list row to the right, across most of its width. */
    static void swipe(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        // The touch starts 50 px inside the row's left edge, at half its height. The ten moves are
        // 16 ms and 80 px apart, reaching x + 800 at 160 ms, and the up event comes at 176 ms,
        // also at x + 800. That is 800 px rightward in under a fifth of a second.
        float x = row.getLeft() + 50, y = row.getTop() + row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 16, android.view.MotionEvent.ACTION_MOVE, x + i * 80, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 176, android.view.MotionEvent.ACTION_UP, x + 800, y, 0));
        settle();
    }

    /**
     * The title and text are what the rows and pop-up are expected to show. The "chat" channel id
     * matches the channel given to the ranking in post().
     */
    public static Notification message(String title, String text) {
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).setCategory(Notification.CATEGORY_MESSAGE).build();
    }

    /** A posted message shows on its app's row (the row with its notification), other apps' rows stay as they are. */
    @Test
    public void postedMessageShowsOnItsAppRow() {
        HomeActivity home = start();
        NotificationListener service = bound();
        home.appComponents.profileManager.openSearch();
        settle();
        home.toolbarSearch.getSearchField().setText("ma");
        settle();
        // Mail must already be listed before the post, so the later checks measure only the effect
        // of the notification.
        assertTrue(ToolbarSearchTest.shownLabels(home).toString(), ToolbarSearchTest.shownLabels(home).contains("Mail"));

        // Only Mail gets a notification. Maps must still be listed afterwards, unchanged.
        post(service, "org.example.mail", 1, message("Ann", "Lunch?"));
        java.util.List<String> shown = ToolbarSearchTest.shownLabels(home);
        // the app's row shows its notification under its label
        assertTrue(shown.toString(), shown.contains("Mail") && shown.contains("Ann") && shown.contains("Maps"));
        // startsWith rather than equals, so the check still passes if the same view shows more
        // text after the message.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Lunch?")));
    }

    /** On the home page too: a favorite's row shows its app's posted message. */
    @Test
    public void postedMessageShowsOnItsFavoriteOnTheHomePage() {
        HomeActivity home = start();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // Mail is added to the first grid node before the post, so the message has a favourite row
        // on the home page to appear on.
        components.gridSaver.firstNode.addItem(HomeScreenStartTest.item(components, "org.example.mail"));
        settle();
        post(bound(), "org.example.mail", 1, message("Ann", "Lunch?"));
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("Mail") && shown.contains("Ann"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Lunch?")));
    }

    /** A notification the user swiped away is logged; the toolbar's /dumpne command shows the history. */
    @Test
    public void removedNotificationShowsInTheHistory() {
        HomeActivity home = start();
        NotificationListener service = bound();
        StatusBarNotification sbn = post(service, "org.example.mail", 2, message("Ann", "Lunch?"));
        // The ranking map passed to the removal is null. The only input the history gets here is
        // the notification and the cancel reason.
        service.onNotificationRemoved(sbn, null, NotificationListenerService.REASON_CANCEL);
        settle();
        HomeScreenStartTest.command(home, "/dumpne");
        String shown = texts(home).toString();
        // The leading space and " - Chat" tie the entry to the app label followed by the channel
        // name, not to any other line that merely mentions Mail.
        assertTrue(shown, shown.contains(" Mail - Chat"));
    }

    /**
     * The notification onboarding card opens the access dialog, its preview showing the installed
     * messaging app; allowing turns dots on and opens the
     * system's access page for the listener; while access is missing the access card shows, and it
     * goes once the system binds the listener.
     */
    @Test
    public void accessPromptShowsUntilTheListenerIsBound() {
        // The messaging app is installed before start, so the dialog's preview can find it.
        install(app, "org.telegram.messenger", "Telegram");
        HomeActivity home = start();
        onboardingCards(home);
        String title = app.getString(R.string.notification_onboarding_title);
        assertTrue(texts(home).toString(), texts(home).contains(title));
        // Before the dialog opens, no text starts with the messaging app's label, so the later
        // match can only come from the preview.
        assertFalse(texts(home).stream().anyMatch(t -> t.startsWith("Telegram")));
        tap(home, app.getString(R.string.button_enable));
        // the dialog's preview shows a notification of the installed messaging app
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The two seconds idled above give the preview time to appear before this check.
        assertTrue(texts(home).toString(), texts(home).stream().anyMatch(t -> t.startsWith("Telegram")));
        tap(home, app.getString(R.string.notification_onboarding_button_allow_notification_access));
        // Allowing access must start the system page for this listener's details.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS, page.getAction());
        assertTrue(home.appComponents.notificationDots.getDotsEnabled());
        // indexOfSubList looks for the title immediately followed by the Great button in text
        // order. That pair is the access card, not the onboarding dialog, which also shows the
        // title.
        List<String> accessCard = List.of(title, app.getString(R.string.button_great));
        assertTrue(java.util.Collections.indexOfSubList(texts(home), accessCard) >= 0);

        // Only the binding changes between these two checks, so the card's removal is caused by
        // it.
        bound();
        settle();
        assertTrue(java.util.Collections.indexOfSubList(texts(home), accessCard) < 0);
    }

    /** The onboarding dialog's Keep disabled: the dots dialog follows, and its Enable opens the onboarding dialog again. */
    @Test
    public void keepDisabledShowsTheDotsDialogWhoseEnableGoesBack() {
        HomeActivity home = start();
        onboardingCards(home);
        tap(home, app.getString(R.string.button_enable));
        tap(home, app.getString(R.string.button_keep_disabled));
        String dots = app.getString(R.string.notification_dots_enable_text);
        // Keep disabled must replace the onboarding dialog with a plain alert whose message is the
        // dots text, while the dots stay off.
        assertEquals(dots, ((AlertDialogModel) home.appComponents.dialogManager.getCurrent()).message.toString());
        assertFalse(home.appComponents.notificationDots.getDotsEnabled());
        // tapOn picks the Enable inside the dots dialog, not one elsewhere on the page. The
        // onboarding dialog must come back as the current dialog.
        tapOn(home, dots, app.getString(R.string.button_enable));
        assertEquals(app.getString(R.string.notification_onboarding_title),
                ((AlertDialogModel) home.appComponents.dialogManager.getCurrent()).title.toString());
    }

    /**
     * An app's active media session shows the media card with its title; its play/pause button acts
     * on the session; the home widget sheet's media player switch hides the card.
     */
    @Test
    public void activeMediaSessionShowsTheMediaCard() {
        HomeActivity home = start();
        // The session's controller is given a title and a playing state through shadows. It is
        // then registered with the session manager so it counts as an active session.
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = session.getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue in Green").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        NotificationListener service = bound();
        // The notification comes from the launcher's own package. Its MediaStyle links the
        // session's token, and its 8×8 bitmap large icon is what the card should show as artwork.
        post(service, app.getPackageName(), 3, new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setLargeIcon(android.graphics.drawable.Icon.createWithBitmap(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)))
                .setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken())).build());
        assertTrue(texts(home).toString(), texts(home).contains("Blue in Green"));
        settle(); // the large icon is the card's artwork
        // The search climbs from the play button to the first ancestor that contains the icon
        // image view, which is the card's own artwork slot.
        View media = home.getWindow().getDecorView().findViewById(R.id.action_play);
        while (media.findViewById(R.id.icon_image_view) == null) media = (View) media.getParent();
        assertTrue(((android.widget.ImageView) media.findViewById(R.id.icon_image_view)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // Because the state is PLAYING, pressing the button must send a pause to the session's
        // transport controls.
        home.getWindow().getDecorView().findViewById(R.id.action_play).performClick();
        assertEquals(PlaybackState.ACTION_PAUSE, shadowOf(controller.getTransportControls()).getLastPerformedAction());

        // a long press on the card opens the home widget sheet; its media player switch hides the card
        View card = home.getWindow().getDecorView().findViewById(R.id.action_play);
        // The search climbs to the first long-clickable ancestor, since the play button itself
        // doesn't open the sheet.
        while (!card.isLongClickable()) {
            card = (View) card.getParent();
        }
        card.performLongClick();
        settle();
        tap(home, app.getString(R.string.pref_media_player));
        // The default of true means the check fails unless the switch actually wrote false.
        assertFalse(home.appComponents.prefs.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true));
        // The card should disappear once the sheet is dismissed, without needing a restart.
        home.appComponents.dialogManager.dismiss(false);
        settle();
        assertFalse(texts(home).contains("Blue in Green"));
    }

    /** Plugging a headset suggests the music app on the home page; unplugging takes it away. */
    @Test
    public void pluggedHeadsetSuggestsTheMusicApp() {
        IntentFilter music = new IntentFilter(Intent.ACTION_MAIN);
        music.addCategory(Intent.CATEGORY_APP_MUSIC);
        // The install returns the component, which then gets a MAIN filter in the music category,
        // so it counts as a music app.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(install(app, "org.example.music", "Music"), music);
        ActivityController<HomeActivity> controller = HomeScreenStartTest.startHome();
        // The loop settles up to ten rounds, stopping as soon as the fourth grid node has items.
        // Start-up fills that node in the background.
        for (int i = 0; i < 10 && controller.get().appComponents.gridSaver.fourthNode.items.isEmpty(); i++) {
            settle(); // the start-up picks the top music app for the media suggestions
        }
        // The activity is sent through a full stop and restart, and a time tick follows. This sets
        // up a later return to the home screen before any headset event.
        controller.pause().stop().restart().start().resume(); // back on the home screen later
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK)); // a minute on
        settle();
        HomeActivity home = controller.get();
        // Music must not be suggested until a headset is plugged in.
        assertFalse(texts(home).contains("Music"));
        // A headset plug broadcast carries a "state" extra: 1 means plugged in, 0 means unplugged.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        settle();
        assertTrue(texts(home).toString(), texts(home).contains("Music"));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        settle();
        assertFalse(texts(home).contains("Music"));
        // plugged again, with media suggestions turned off: gone once the home screen starts again
        shadowOf(app.getSystemService(android.media.AudioManager.class)).addOutputDevice(org.robolectric.shadows.AudioDeviceInfoBuilder
                .newBuilder().setType(android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        // This time a wired headset output device exists as well, so the plugged state is also
        // visible through the audio manager.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        settle();
        // commit writes synchronously, so the restart below already sees suggestions turned off.
        home.appComponents.prefs.edit().putBoolean("dralalio.launcher.key.MEDIA_SUGGESTIONS_ENABLED", false).commit();
        controller.pause().stop().restart().start().resume();
        settle();
        assertFalse(texts(home).toString(), texts(home).contains("Music"));
    }

    /**
     * With access granted and dots turned on while the system's badging setting is off, the dots
     * card shows; its dialog's button opens the system's notification settings.
     */
    @Test
    public void dotsCardOpensTheSystemBadgingSetting() {
        // The system's badging setting is off before start. This is the condition under which the
        // dots card appears.
        Settings.Secure.putInt(app.getContentResolver(), "notification_badging", 0);
        HomeActivity home = start();
        // Binding first means access is granted, so enabling goes straight to the dots, not to the
        // access page.
        bound();
        onboardingCards(home);
        String enable = app.getString(R.string.button_enable);
        // Enable is tapped on the onboarding card, then again in the dialog that carries the
        // onboarding message.
        tapOn(home, app.getString(R.string.notification_onboarding_title), enable);
        tapOn(home, app.getString(R.string.notification_onboarding_message), enable);
        assertTrue(home.appComponents.notificationDots.getDotsEnabled());

        // The dots card and its dialog follow. The dialog's change-settings button must open the
        // system's notification settings by action string.
        tapOn(home, app.getString(R.string.notification_dots_enable_title_long), enable);
        tapOn(home, app.getString(R.string.notification_dots_enable_text), app.getString(R.string.button_change_settings));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.NOTIFICATION_SETTINGS", page.getAction());
    }

    /**
     * Access granted but the system never binds the listener: after its restart fails the broken
     * card shows; its dialog opens the guide for this phone's maker.
     */
    @Test
    public void unboundListenerShowsTheBrokenCard() {
        // The listener is listed as enabled in secure settings but bound() is never called, so
        // access looks granted while no binding happens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new android.content.ComponentName(app, NotificationListener.class).flattenToString());
        HomeActivity home = start();
        onboardingCards(home);
        String enable = app.getString(R.string.button_enable);
        tapOn(home, app.getString(R.string.notification_onboarding_title), enable);
        tapOn(home, app.getString(R.string.notification_onboarding_message), enable);
        // Idling sixteen seconds of main-looper time gives the restart attempt room to fail before
        // the broken card is looked for.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        settle();

        tapOn(home, app.getString(R.string.dialog_notifications_broken_title), app.getString(R.string.dialog_notifications_broken_info_button));
        tapOn(home, app.getString(R.string.dialog_notifications_broken_text_explanation), app.getString(R.string.dialog_notifications_broken_button_link));
        Intent guide = shadowOf(app).getNextStartedActivity();
        // The guide is a web page; the data string is printed if the prefix check fails.
        assertTrue(guide.getDataString(), guide.getDataString().startsWith("https://dontkillmyapp.com/"));
    }

    /** The system's text classifier (here one that knows web links) as the suggestions see it. */
    static final class LinkClassifier implements TextClassifier {
        @Override
        public TextLinks generateLinks(TextLinks.Request request) {
            TextLinks.Builder links = new TextLinks.Builder(request.getText().toString());
            java.util.regex.Matcher url = java.util.regex.Pattern.compile("https?://\\S+").matcher(request.getText());
            while (url.find()) {
                links.addLink(url.start(), url.end(), java.util.Map.of(TextClassifier.TYPE_URL, 1f));
            }
            return links.build();
        }

        /**
         * The request is ignored: every call returns the same single "Open link" action, backed by
         * an immutable activity intent with ACTION_VIEW.
         */
        @Override
        public TextClassification classifyText(TextClassification.Request request) {
            android.app.PendingIntent open = android.app.PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent(Intent.ACTION_VIEW), android.app.PendingIntent.FLAG_IMMUTABLE);
            return new TextClassification.Builder().addAction(new android.app.RemoteAction(
                    android.graphics.drawable.Icon.createWithResource(RuntimeEnvironment.getApplication(), android.R.drawable.ic_menu_view),
                    "Open link", "Open link", open)).build();
        }
    }

    /** A posted message with a link gets the classifier's action for it; one it finds nothing in gets none. */
    @Test
    public void classifierSuggestsActionsForLinks() {
        // The classifier is set before start, so suggestions are made with it from the first post.
        app.getSystemService(TextClassificationManager.class).setTextClassifier(new LinkClassifier());
        start();
        NotificationListener service = bound();
        post(service, "org.example.mail", 4, message("Ann", "Lunch?"));
        post(service, "org.example.mail", 5, message("Bob", "See https://example.org/menu"));
        List<String> lunch = new ArrayList<>(), link = new ArrayList<>();
        // The group is looked up by package and user. Items with id 4 collect their action titles
        // into lunch, and all others into link.
        for (launcher.NotificationItem item : service.snapshot.groups.get(
                new NotificationKey("org.example.mail", Process.myUserHandle())).items) {
            for (NotificationRecord action : item.getStateHolder().actions) {
                (item.statusBarNotification.getId() == 4 ? lunch : link).add(action.title.toString());
            }
        }
        assertEquals(List.of(), lunch);
        assertEquals(List.of("Open link"), link);
    }

    /**
     * The expand button of the app's row opens its pop-up, headed by the app's label: a reply goes to the
     * notification's reply action; clear all dismisses, the system's removal reaches the open pop-up and the app's next message shows.
     */
    @Test
    public void popUpRepliesAndClearsAll() {
        HomeActivity home = start();
        NotificationListener service = bound();
        home.appComponents.profileManager.openSearch();
        settle();
        home.toolbarSearch.getSearchField().setText("mail");
        settle();
        // The reply intent must be mutable, because RemoteInput results are filled into it when
        // the reply is sent.
        android.app.PendingIntent replyIntent = android.app.PendingIntent.getBroadcast(app, 0, new Intent("reply"), android.app.PendingIntent.FLAG_MUTABLE);
        Notification asks = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Ann").setContentText("Lunch?").setCategory(Notification.CATEGORY_MESSAGE)
                .addAction(new Notification.Action.Builder(null, "Reply", replyIntent)
                        .addRemoteInput(new android.app.RemoteInput.Builder("text").setLabel("Reply").build()).build()).build();
        StatusBarNotification sbn = post(service, "org.example.mail", 6, asks);
        texts(home);
        // After the "mail" search, the first expand button in the list belongs to Mail's row.
        home.recyclerView.findViewById(R.id.expand_button).performClick();
        settle();
        View root = home.getWindow().getDecorView();
        texts(home);
        List<String> popUp = new ArrayList<>();
        HomeScreenStartTest.collectTexts(home.getNotificationPopup().rootView, popUp);
        assertTrue(popUp.toString(), popUp.contains("Ann") && popUp.contains("Lunch?"));
        assertEquals("Mail", ((TextView) home.getNotificationPopup().rootView.findViewById(R.id.header_text_view)).getText().toString());
        // The pop-up's list must be backed by the same LauncherTileAdapter type used elsewhere.
        assertTrue(home.getNotificationPopup().recyclerView.getAdapter() instanceof LauncherTileAdapter);
        android.widget.EditText reply = home.getNotificationPopup().replyEditText;
        reply.setText("On my way");
        root.findViewById(R.id.reply_button_send).performClick();
        settle();
        // The last broadcast sent is taken as the reply. Its "text" result must carry exactly what
        // was typed.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("On my way", android.app.RemoteInput.getResultsFromIntent(sent).getCharSequence("text").toString());

        // Clear all must cancel Mail's notification through the listener, leaving no active
        // notifications.
        root.findViewById(R.id.clear_all_view).performClick();
        settle();
        assertEquals(0, service.getActiveNotifications().length);
        // The removal callback follows separately, and the open pop-up must close itself on it.
        service.onNotificationRemoved(sbn, null, NotificationListenerService.REASON_CANCEL);
        settle();
        assertFalse(home.appComponents.dialogManager.isShowing()); // the pop-up closed itself, as a dismissed one
        // A new id from the same app must show again on the row after the pop-up has closed.
        post(service, "org.example.mail", 8, message("Bo", "Dinner?"));
        assertTrue(texts(home).toString(), texts(home).stream().anyMatch(t -> t.startsWith("Dinner?")));

        // a notification row at rest shows its own content, not its swipe background; a swipe dismisses it
        home.recyclerView.findViewById(R.id.expand_button).performClick();
        settle();
        texts(home);
        popUp.clear();
        HomeScreenStartTest.collectTexts(home.getNotificationPopup().rootView, popUp);
        // The dismiss label must not be among the texts while the row is at rest.
        assertTrue(popUp.toString(), popUp.contains("Bo") && !popUp.contains(app.getString(R.string.button_dismiss)));
        // The row is found by its header text "Bo". Swiping it must cancel its notification.
        swipe(HomeScreenStartTest.row(home.getNotificationPopup().recyclerView, R.id.header_text_view, "Bo"));
        assertEquals(0, service.getActiveNotifications().length);

        // a reply left unsent in Mail's pop-up stays out of Maps' reply field
        post(service, "org.example.mail", 9, asks);
        home.recyclerView.findViewById(R.id.expand_button).performClick();
        settle();
        reply.setText("Running late");
        root.findViewById(R.id.dismiss_view).performClick();
        settle();
        home.toolbarSearch.getSearchField().setText("maps");
        settle();
        post(service, "org.example.maps", 10, asks);
        texts(home);
        home.recyclerView.findViewById(R.id.expand_button).performClick();
        settle();
        assertEquals("", reply.getText().toString());
    }

    /**
     * An app in Mail's pop-up shows under Mail's notification there (rows sorted by their keys);
     * its long press opens its menu, which offers to edit the pop-up it is in (Mail's).
     */
    @Test
    public void popUpsChildRowFollowsTheNotificationAndOpensItsMenu() {
        HomeActivity home = start();
        LauncherReceiverSetup components = home.appComponents;
        // A leaf node for Mail holding Maps makes Maps a child inside Mail's pop-up.
        components.gridSaver.buildLeafNode(HomeScreenStartTest.item(components, "org.example.mail"))
                .addItem(HomeScreenStartTest.item(components, "org.example.maps"));
        NotificationListener service = bound();
        components.profileManager.openSearch();
        settle();
        home.toolbarSearch.getSearchField().setText("mail");
        settle();
        post(service, "org.example.mail", 7, message("Ann", "Lunch?"));
        texts(home);
        home.recyclerView.findViewById(R.id.expand_button).performClick();
        settle();
        LauncherTileAdapter rows = (LauncherTileAdapter) home.getNotificationPopup().recyclerView.getAdapter();
        // Sorted by key, the notification chip comes first and Maps' wrapper second.
        assertTrue(rows.sortedItems.get(0) instanceof ChipListItem);
        LauncherItemWrapper maps = (LauncherItemWrapper) rows.sortedItems.get(1);
        assertEquals("org.example.maps", maps.getItem().container.packageName);
        // A layout pass is needed so that view holders exist for both adapter positions.
        HomeScreenStartTest.layout(home.getWindow().getDecorView());
        // the rows' labels keep to the sheet's text colour, as its header does
        int sheet = ((TextView) home.getNotificationPopup().rootView.findViewById(R.id.header_text_view)).getCurrentTextColor();
        for (int i = 0; i < 2; i++) {
            View row = home.getNotificationPopup().recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(sheet, ((TextView) row.findViewById(R.id.header_text_view)).getCurrentTextColor());
        }
        // Position 1 is Maps. Its menu must offer to edit the pop-up it is in, named with Mail's
        // label.
        home.getNotificationPopup().recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        settle();
        assertTrue(texts(home).toString(), texts(home).contains(app.getString(R.string.pop_up_edit, "Mail")));
    }

    /**
     * What the program wrote is there after the application is ended and started again: a removed
     * notification's history entry (the dumpne command shows it) and the purchase the billing
     * connection's sync took from the store's history (cached; pro stays locked, its row has no signed token).
     */
    @Test
    public void notificationHistoryAndRestoredPurchaseOutliveARestart() {
        // The billing service is installed before start with one lifetime pro purchase, and its
        // token is kept for comparison after the restart.
        standin.billing.StoreBillingService store = standin.billing.StoreBillingService.install(app);
        String token = store.addPurchase(LauncherApplication.from(app).purchaseManager.getProSkuIds().getLifetime());
        HomeActivity home = start();
        // These steps repeat what bound() does, inline.
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        service.onNotificationRemoved(post(service, "org.example.mail", 2, message("Ann", "Lunch?")), null,
                NotificationListenerService.REASON_CANCEL);
        settle();
        PurchaseDao purchases = LauncherApplication.from(app).purchaseManager.getPurchaseManager().getPurchaseDao();
        // The loop settles up to forty rounds, stopping as soon as the purchase sync has written a
        // row.
        for (int i = 0; i < 40 && purchases.getAll().isEmpty(); i++) {
            settle();
        }
        // tearDown is called here to clear the static listener fields, as the end of a test would,
        // before the restart.
        tearDown();
        // The restart builds a fresh component set, and the checks read from it rather than the
        // old one.
        LauncherReceiverSetup components = dralalio.launcher.savesystem.StorageStartTest.restart(app);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        purchases = components.purchaseManager.getPurchaseManager().getPurchaseDao();
        // The cached row must keep the store's token. That row alone must not unlock pro.
        assertEquals(token, purchases.getAll().get(0).purchaseToken);
        assertFalse(components.purchaseManager.currentState().isPro);
        HomeScreenStartTest.command(again, "/dumpne");
        assertTrue(texts(again).toString(), texts(again).toString().contains(" Mail - Chat"));
    }
}
