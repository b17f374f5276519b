/*
 * Reads a posted notification's extras into display text. The app label comes from the
 * ApplicationInfo in the extras. The title is dropped when it repeats the app name or the sender.
 * The body depends on the template: for MessagingStyle, when the feature flag is on, the latest
 * message is used; InboxStyle uses the main text plus, when urgent, the first line. Other
 * templates get the main text only when urgent. A timestamp is built only when the notification
 * asks to show its time.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import launcher.NotificationItem;

/**
 * App name, title, text and an optional timestamp taken from a posted notification.
 */
public final class NotificationContent {
  public final CharSequence appName;
  public final CharSequence contentTitle;
  public final CharSequence contentText;

  public final SubtextInfo timestamp;

  public NotificationContent(NotificationItem entry) {
    Bundle extras = entry.extras;
    Context context = entry.context;
    long when = entry.notification.when;

    // Get app name
    ApplicationInfo applicationInfo = (ApplicationInfo) extras.getParcelable(
        !extras.containsKey("android.appInfo") ? "android.rebuild.applicationInfo" : "android.appInfo");
    appName = applicationInfo != null
        ? context.getPackageManager().getApplicationLabel(applicationInfo).toString() : null;

    String template = entry.template;

    CharSequence contentTitle, contentText;
    boolean emptyBubble = entry.isUrgent();
    contentTitle = extras.getCharSequence("android.title");
    if (contentTitle == null || StringUtils2.isEqual(contentTitle, appName)) {
      contentTitle = null;
    }
    StringBuilder consumer = new StringBuilder();
    // When the flag is off, a MessagingStyle notification falls through to the branches below and
    // gets text only if it is urgent.
    if (FeatureFlags.messagingStyleEnabled &&
        StringUtils2.isEqual(template, "android.app.Notification$MessagingStyle")) {
      PersonCompat user2 = null;
      Parcelable[] messageArray = extras.getParcelableArray("android.messages");
      if (messageArray != null) {
        List<MessagingStyleMessage> msgs =
            MessagingStyleMessage.Companion.fromParcelables(messageArray);
        if (!msgs.isEmpty()) {
          List<MessagingStyleMessage> latestMessages = msgs;
          // Only the last message is shown, with its sender's name when there is one.
          MessagingStyleMessage latest = CollectionUtils.last(latestMessages);

          if (latest.sender != null) {
            user2 = latest.sender;
          }

          CharSequence name = user2 == null ? null : user2.name;
          CharSequence conversationTitle = extras.getCharSequence("android.conversationTitle");

          // A missing or empty conversation title counts as a one-to-one chat.
          boolean isOneToOne = conversationTitle == null || conversationTitle.length() == 0;

          // Example: a group titled "Team" with a last message "hi" from "Ann" gives the text
          // "Team\nAnn: hi" and a null title.
          if (!isOneToOne || StringUtils2.isEqual(name, contentTitle)) {
            contentTitle = null;
          }

          if (!isOneToOne) {
            consumer.append(conversationTitle);
            consumer.append('\n');
          }

          if (name != null && name.length() != 0) {
            consumer.append(name);
            consumer.append(": ");
          }

          consumer.append(latest.text);
        }
      }
    } else if (StringUtils2.isEqual(template, "android.app.Notification$InboxStyle")) {
      appendTextLine(extras, consumer);

      // For urgent entries the first of the inbox lines follows the main text.
      if (emptyBubble) {
        CharSequence[] textLines = extras.getCharSequenceArray("android.textLines");
        if (textLines != null) {
          boolean empty = textLines.length == 0;
          CharSequence line = empty ? null : textLines[0];
          if (line != null) {
            consumer.append(line);
          }
        }
      }
    } else if (emptyBubble) {
      appendTextLine(extras, consumer);
    }

    // When no branch adds anything the text is an empty string, not null.
    contentText = consumer.toString();
    this.contentTitle = contentTitle;
    this.contentText = (CharSequence) contentText;

    // No timestamp is built when showWhen is false or when is 0.
    if (extras.getBoolean("android.showWhen") && when != 0) {
      timestamp = new SubtextInfo(context, when, false, false, 12);
    } else {
      timestamp = null;
    }
  }

  /**
   * Null or empty text adds nothing, and any other text is followed by a newline.
   */
  public final void appendTextLine(Bundle extras, StringBuilder text) {
    CharSequence line = extras.getCharSequence("android.text");
    if (line != null && line.length() != 0) {
      text.append(line);
      text.append('\n');
    }
  }
}
