/*
 * Builds a plain-text report of the listener's active notifications, all inside the constructor,
 * and stores the finished text in dump. The report starts with a disclaimer and a device header.
 * Each notification then gets a block with its package, title, text, priority, category, every
 * extra and its set flags. Ranking and sentiment details are added when the feature flags allow,
 * and blank lines separate the blocks.
 */
package app.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

import java.util.Objects;

import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TITLE;
import static android.app.Notification.FLAG_AUTO_CANCEL;
import static android.app.Notification.FLAG_FOREGROUND_SERVICE;
import static android.app.Notification.FLAG_GROUP_SUMMARY;
import static android.app.Notification.FLAG_HIGH_PRIORITY;
import static android.app.Notification.FLAG_INSISTENT;
import static android.app.Notification.FLAG_LOCAL_ONLY;
import static android.app.Notification.FLAG_NO_CLEAR;
import static android.app.Notification.FLAG_ONGOING_EVENT;
import static android.app.Notification.FLAG_ONLY_ALERT_ONCE;
import static android.app.Notification.FLAG_SHOW_LIGHTS;
import static android.app.Notification.PRIORITY_LOW;
import static android.app.Notification.PRIORITY_MIN;
import static android.service.notification.NotificationListenerService.Ranking.USER_SENTIMENT_NEGATIVE;
import static android.service.notification.NotificationListenerService.Ranking.USER_SENTIMENT_NEUTRAL;
import static android.service.notification.NotificationListenerService.Ranking.USER_SENTIMENT_POSITIVE;

public final class NotificationDumper {
    public final String dump;

    public final Context context;

    public final NotificationListener listener;

    public final NotificationListenerService.Ranking ranking;

    public NotificationDumper(final Context context,
                              final NotificationListener listener) {
        super();

        this.context = context;

        this.listener = listener;

        // One Ranking object is reused for every notification. getRanking overwrites its fields,
        // so the values read in the guarded branch belong to the current key.
        ranking = new NotificationListenerService.Ranking();

        final StringBuilder builder = new StringBuilder();

        StatusBarNotification[] notifications;

        // Any exception from the listener leaves an empty array, so the report still gets its
        // header with a count of 0.
        try {
            notifications = listener.getActiveNotifications();
        } catch (final Exception e) {
            notifications = new StatusBarNotification[0];
        }

        builder.append(context.getString(R.string.dialog_notif_log_disclaimer))
               .append('\n');

        builder.append("\nDevice: ")
               .append(android.os.Build.PRODUCT)
               .append("\nManufacturer: ")
               .append(android.os.Build.BRAND)
               .append("\nAndroid version: ")
               .append(android.os.Build.VERSION.SDK_INT)
               .append("\nNo. of visible notifications: ")
               .append(notifications.length)
               .append('\n');

        builder.append('\n');

        for (final StatusBarNotification notification : notifications) {
            // Null entries and entries without a Notification are skipped silently. They are still
            // included in the count printed above, because that count is the raw array length.
            if (notification == null) {
                continue;
            }

            final Notification notification__ = notification.getNotification();

            if (notification__ == null) {
                continue;
            }

            final Bundle extras = notification__.extras;

            // A notification with null extras gets only this marker line, with no package name and
            // no blank separator after it.
            if (extras == null) {
                builder.append("extras are null\n");
                continue;
            }

            builder.append(notification.getPackageName());

            // Bundle.getString returns null when the title is stored as a non-String CharSequence.
            // Such a title is left off the header line but still shows up in the extras dump
            // below.
            final String title = extras.getString(EXTRA_TITLE);

            if (!TextUtils.isEmpty(title)) {
                builder.append(" - ").append(title);
            }

            final CharSequence text = extras.getCharSequence(EXTRA_TEXT);

            if (!TextUtils.isEmpty(text)) {
                builder.append(" - ").append(text);
            }

            builder.append('\n');

            builder.append("prio: ")
                   .append(notification__.priority)
                   .append("\n");

            // PRIORITY_MIN is -2 and PRIORITY_LOW is -1, so only those two values print true; the
            // default priority 0 prints false.
            builder.append("has low priority: ")
                   .append(notification__.priority == PRIORITY_MIN ||
                           notification__.priority == PRIORITY_LOW)
                   .append('\n');

            builder.append("cat: ")
                   .append(notification__.category)
                   .append('\n');

            // Unlike the header check, this prints the text even when it is empty but not null.
            if (text != null) {
                builder.append("text: ")
                       .append(text)
                       .append('\n');
            }

            // Every extra is written with Objects.toString, so null values print as "null". Keys
            // appear in whatever order keySet yields.
            for (final String s : extras.keySet()) {
                builder.append(s)
                       .append(": ")
                       .append(Objects.toString(extras.get(s)))
                       .append('\n');
            }

            // Each set bit is listed by name on its own line. For example, flags 34
            // (FLAG_ONGOING_EVENT 2 plus FLAG_NO_CLEAR 32) produce "ongoing_event" and then
            // "no_clear". Bits not tested here print nothing.
            final int flags = notification__.flags;

            if ((flags & FLAG_SHOW_LIGHTS) != 0) {
                builder.append("show_lights").append('\n');
            }

            if ((flags & FLAG_ONGOING_EVENT) != 0) {
                builder.append("ongoing_event").append('\n');
            }

            if ((flags & FLAG_INSISTENT) != 0) {
                builder.append("insistent").append('\n');
            }

            if ((flags & FLAG_ONLY_ALERT_ONCE) != 0) {
                builder.append("only_alert_once").append('\n');
            }

            if ((flags & FLAG_AUTO_CANCEL) != 0) {
                builder.append("auto_cancel").append('\n');
            }

            if ((flags & FLAG_NO_CLEAR) != 0) {
                builder.append("no_clear").append('\n');
            }

            if ((flags & FLAG_FOREGROUND_SERVICE) != 0) {
                builder.append("foreground_service").append('\n');
            }

            if ((flags & FLAG_HIGH_PRIORITY) != 0) {
                builder.append("high_priority").append('\n');
            }

            if ((flags & FLAG_LOCAL_ONLY) != 0) {
                builder.append("local_only").append('\n');
            }

            if ((flags & FLAG_GROUP_SUMMARY) != 0) {
                builder.append("group_summary").append('\n');
            }

            // Ranking details need the listener's current ranking map. A null map, or a key the
            // map does not know, skips the whole section.
            if (FeatureFlags.RANKING_DETAILS_ENABLED) {
                final NotificationListenerService.RankingMap currentRanking =
                        this.listener.getCurrentRanking();

                if (currentRanking != null &&
                    currentRanking.getRanking(notification.getKey(), ranking)) {
                    builder.append("show: ")
                           .append(ranking.canShowBadge())
                           .append('\n');

                    builder.append("filter: ")
                           .append(ranking.matchesInterruptionFilter())
                           .append('\n');

                    builder.append("imp. expl.: ")
                           .append(ranking.getImportanceExplanation())
                           .append('\n');

                    final int importance = ranking.getImportance();

                    builder.append("importance: ").append(importance).append('\n');

                    // IMPORTANCE_MIN is 1, so both 0 (IMPORTANCE_NONE) and 1 print true.
                    builder.append("low importance: ")
                           .append(importance <= NotificationManager.IMPORTANCE_MIN)
                           .append('\n');

                    if (FeatureFlags.SENTIMENT_DETAILS_ENABLED) {
                        final int sentiment = ranking.getUserSentiment();
                        builder.append("sentiment: ");
                        // The three known sentiment constants print as words; any other value is
                        // printed as its raw number.
                        switch (sentiment) {
                            case USER_SENTIMENT_POSITIVE:
                                builder.append("positive");
                                break;
                            case USER_SENTIMENT_NEUTRAL:
                                builder.append("neutral");
                                break;
                            case USER_SENTIMENT_NEGATIVE:
                                builder.append("negative");
                                break;
                            default:
                                builder.append(sentiment);
                                break;
                        }
                        builder.append('\n');
                    }
                }
            }

            // This blank line ends each block that got past the null-extras check.
            builder.append('\n');
        }

        dump = builder.toString();
    }
}
