/*
 * Turns one NotificationItem into ready-to-draw fields, all computed in the constructor in a fixed
 * order. First it collects actions, picks the first action that takes free-form reply input, and
 * wraps it in a LoadJob. Then it builds the MessagingStyle content, followed by the title, body
 * text, icons, big picture and background tint. The MessagingStyle content is built only when the
 * modern style flag is on, and it feeds the title, text and large icon ahead of the extras
 * fallbacks. FeatureFlags and LauncherApplication.supportsRichText choose the branches, and
 * appendImage, newSmallSizeSpan and appendSummary serve as the text helpers.
 */
package app.launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;
import launcher.NotificationItem;

/**
 * Display state of one notification, built once in the constructor from NotificationItem: title,
 * body text, icons, big picture, tint and an ordered action list. When a reply action exists, it
 * is the first entry.
 */
public final class ContentStateHolder {
    public final CharSequence title;
    public final CharSequence text;
    public Drawable smallIcon;
    public final Drawable largeIcon;
    public final Drawable bigPicture;
    public ColorStateList color;
    public ColorStateList textColor;
    public int badgeCount;
    public Boolean isVisible;
    /**
     * Holds the chosen wearable or notification actions (at most 3), then up to 2 settings smart
     * actions, then every record from the item, with the reply action moved to index 0.
     */
    public final List<NotificationRecord> actions;
    /**
     * Stays null unless some action has a free-form RemoteInput and a non-null actionIntent.
     */
    public final LoadJob loadJob;
    /** Set once the suggested actions were looked for (BuildSuggestionsCoroutine). */
    public final FontLazy<java.util.concurrent.atomic.AtomicBoolean> handledLazy = CoroutineUtils.lazy(AtomicBooleanFactory.instance);

    /**
     * Carries the title, body and avatar built from MessagingStyle messages. When present, each
     * non-empty value takes precedence over the extras-based title, text and large icon. It is
     * distinct from app.launcher.NotificationContent returned by NotificationItem.getContent.
     */
    public static final class NotificationContent {

        public final CharSequence title;

        public final CharSequence text;

        public final Drawable icon;

        public NotificationContent(CharSequence title, CharSequence text, Drawable icon) {
            this.title = title;
            this.text = text;
            this.icon = icon;
        }
    }

    /**
     * Appends an inline picture after a message when the message has a uri and an "image/" mime
     * type. A decode IOException or SecurityException is reported, and the picture is then
     * skipped, so the text stays as it is. Callers must check supportsRichText first, because the
     * method throws otherwise.
     */
    public final void appendImage(SpannableStringBuilder target, MessagingStyleMessage message, Context context) {
        if (LauncherApplication.supportsRichText) {
            Drawable drawable = null;
            String mimeType = message.mimeType;
            // A null mimeType counts as not an image, even when a uri exists.
            boolean isImage = message.uri != null
                    && (mimeType != null ? mimeType.startsWith("image/") : false);
            if (isImage) {
                Uri uri = message.uri;
                if (uri != null) {
                    try {
                        Context appContext = context.getApplicationContext();
                        drawable = android.graphics.ImageDecoder.decodeDrawable(android.graphics.ImageDecoder.createSource(appContext.getContentResolver(), uri));
                    } catch (IOException | SecurityException e) {
                        ErrorReporter.report(e, null, 1);
                    }
                }

                if (drawable != null) {
                    // Fixes the picture at a 250 by 250 box, since an ImageSpan draws with the
                    // drawable's bounds.
                    drawable.setBounds(0, 0, 250, 250);
                    // The literal word "image" is the text under the span, so the picture replaces
                    // those characters when shown. Without rich text it would show as plain text.
                    target.append("image", new ImageSpan(drawable, 1), 0);
                }
            }
            return;
        }

        // This point is reached only when rich text is off, and the exception is unchecked, so it
        // passes through the constructor's rethrow.
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    /**
     * Makes the half-height newline used as a small gap between blocks, so that separated items
     * get less spacing than a full blank line.
     */
    public final MetricAffectingSpan newSmallSizeSpan() {
        return new RelativeSizeSpan(0.5f);
    }

    /**
     * Adds "android.summaryText" below the existing body text, but only when the modern style flag
     * is off.
     */
    public final void appendSummary(Bundle extras, SpannableStringBuilder target) {
        if (FeatureFlags.useModernStyle) return;

        CharSequence summaryText = extras.getCharSequence("android.summaryText");
        boolean notEmpty = (summaryText != null && summaryText.length() != 0);
        if (notEmpty) {
            // When the body already has text, the summary goes after a newline plus a half-size
            // newline. An empty body takes the summary with no leading gap.
            boolean hasContent = (target.length() > 0);
            if (hasContent) {
                target.append("\n")
                        .append("\n", newSmallSizeSpan(), 0);
            }
            target.append(summaryText);
        }
    }

    public ContentStateHolder(NotificationItem params) {
        // Appendable.append declares IOException; it is passed on unchecked.
        try {
            NotificationItem prm = params;

            // This is the first title candidate. Later steps may replace it with the message title
            // or content.contentTitle, or clear it.
            CharSequence bigTitle = prm.extras.getCharSequence("android.title.big");
            final Context ctx = prm.context;
            final Notification notif = prm.notification;
            // Gives appName and contentTitle, which serve only as title fallbacks further down.
            app.launcher.NotificationContent content = prm.getContent();
            int avatarColor = prm.getColor();
            Notification notification = prm.notification;
            // These are the settings smart actions. They are added only when action slots are free
            // and FeatureFlags.actionsEnabled is on.
            List<Notification.Action> settingsActions = prm.settings.smartActions;
            // These item records are appended after all other actions, with no cap on their count.
            Collection<NotificationRecord> stickyActions = prm.records;
            Context context = prm.context;

            ArrayList<NotificationRecord> recordList = new ArrayList<>();

            {
                boolean hasActions;
                // Wearable actions are read only when the modern style flag is off and the extras
                // carry the wearable extension key.
                if (!FeatureFlags.useModernStyle) {
                    hasActions = notification.extras.containsKey("android.wearable.EXTENSIONS");
                } else {
                    hasActions = false;
                }

                if (hasActions) {
                    Notification.WearableExtender wearFollow = new Notification.WearableExtender(notification);
                    List<Notification.Action> wearActions = wearFollow.getActions();
                    if (wearActions != null && !wearActions.isEmpty()) {
                        int minRange = 0;
                        // Takes at most the first 3 wearable actions. A null result from
                        // fromAction drops that entry, so fewer than 3 may be kept.
                        int max = Math.min(wearActions.size(), 3);

                        while (minRange < max) {
                            NotificationRecord record = NotificationRecord.Companion.fromAction(wearActions.get(minRange));
                            if (record != null) {
                                recordList.add(record);
                            }

                            ++minRange;
                        }
                    }
                }
            }

            // Falls back to Notification.actions only when no wearable action produced a record,
            // so the two sources are never mixed.
            if (recordList.isEmpty()) {
                Notification.Action[] notificationActions = notification.actions;
                boolean isActionPresent = (notificationActions != null) && (notificationActions.length != 0);
                if (isActionPresent) {
                    int index = 0;
                    int max = Math.min(notificationActions.length, 3);

                    while (index < max) {
                        NotificationRecord record = NotificationRecord.Companion.fromAction(notificationActions[index]);
                        if (record != null) {
                            recordList.add(record);
                        }

                        ++index;
                    }
                }
            }

            // The earlier steps leave at most 3 records, so at least 1 slot is free. For example,
            // 3 records give min(1, 2) = 1 slot, and 0 records give min(4, 2) = 2 slots.
            int freeSlots = Math.min(4 - recordList.size(), 2);

            if (freeSlots > 0 && !settingsActions.isEmpty() && FeatureFlags.actionsEnabled) {
                int index = 0;
                int maxRange = Math.min(settingsActions.size(), freeSlots);

                while (index < maxRange) {
                    Notification.Action settingsAction = settingsActions.get(index);
                    CharSequence actionTitle = settingsAction.title;
                    Icon actionIcon = settingsAction.getIcon();
                    // Icons are loaded eagerly with the item's context, and an action without an
                    // icon gets a null drawable.
                    Drawable actionDrawable = actionIcon != null ? actionIcon.loadDrawable(context) : null;
                    PendingIntent actionIntent = settingsAction.actionIntent;
                    recordList.add(new NotificationRecord(settingsAction, actionTitle, actionDrawable, actionIntent, null));

                    ++index;
                }
            }

            if (!stickyActions.isEmpty()) {
                recordList.addAll(stickyActions);
            }

            // Scans the records in list order, so the earliest qualifying action wins, and
            // settings or item records count only when no earlier one qualifies.
            LoadJob job;
            { // find the first action that accepts free-form reply input
                job = null;
                if (!recordList.isEmpty()) {
                    for (NotificationRecord rec : recordList) {
                        Notification.Action recAction = rec.action;
                        if (recAction != null) {
                            RemoteInput[] remoteInputs = recAction.getRemoteInputs();
                            // An action with no RemoteInputs cannot take a reply, so the scan
                            // moves on to the next record.
                            if (remoteInputs == null) continue;
                            RemoteInput freeInput = null;

                            for (RemoteInput input : remoteInputs) {

                                // Only the first RemoteInput that allows free-form input counts.
                                // Inputs that offer only fixed choices are passed over.
                                if (!input.getAllowFreeFormInput()) continue;
                                freeInput = input;
                                break;
                            }

                            // A free-form input whose action has no PendingIntent is skipped, and
                            // the scan continues with the next record.
                            if (freeInput != null) {
                                PendingIntent intent = recAction.actionIntent;
                                if (intent != null) {
                                    // Suggested replies from settings take precedence. When
                                    // settings give none, the input's own choices are used, or an
                                    // empty list if there are no choices.
                                    List options = prm.settings.smartReplies;
                                    boolean optsMissing = options.isEmpty();
                                    if (optsMissing) {
                                        CharSequence[] choices = freeInput.getChoices();
                                        if (choices != null) {
                                            options = (List) CoroutineUtils.asList(choices);
                                        } else {
                                            options = (List) EmptyList.INSTANCE;
                                        }
                                    }

                                    // Keeps at most 3 options. subList returns a view of the first
                                    // three rather than a new list.
                                    int top = 3;
                                    if (options.size() > top) {
                                        options = options.subList(0, top);
                                    }
                                    // The job keeps the record, its action, intent, free-form
                                    // input and options together with the item. The break stops
                                    // the scan at the first match.
                                    job = new LoadJob(prm, rec, recAction, intent, freeInput, options);
                                    break;
                                }
                            }
                        }

                    }
                }
            }

            this.loadJob = job;

            if (this.loadJob != null) {
                NotificationRecord addedAction = this.loadJob.record;

                if (!recordList.isEmpty()) {
                    // Compares by reference to the first element, so a list that already starts
                    // with the reply record is left untouched.
                    NotificationRecord recordTmp = (NotificationRecord) CollectionUtils.first(recordList);
                    boolean alreadyFirst = (recordTmp == addedAction);
                    if (!alreadyFirst) {
                        // remove(Object) drops the first element equal to the reply record, and
                        // the record is then reinserted at index 0, which keeps the size
                        // unchanged.
                        recordList.remove(addedAction);
                        recordList.add(0, addedAction);
                    }
                }
            }

            this.actions = recordList;

            // prepareMessageContent
            NotificationContent messageContent = null;
            // Message content is built only for the MessagingStyle template, with the modern style
            // flag on, and with an "android.messages" array present. Otherwise messageContent
            // stays null and the extras fallbacks apply.
            boolean ctxIsMessage = StringUtils2.safeEquals(prm.template, "android.app.Notification$MessagingStyle");

            if (FeatureFlags.useModernStyle && ctxIsMessage) {
                Bundle extras = prm.extras;
                context = prm.context;
                // When hasTitle is set, the layout below shows several groups without an avatar,
                // even if there is only one sender.
                boolean isGroup = prm.hasTitle;
                int avatarTint = prm.getColor();

                Parcelable[] parcelables = extras.getParcelableArray("android.messages");
                if (parcelables != null) {
                    CharSequence title2 = extras.getCharSequence("android.conversationTitle");

                    // withSize and bodyText point at the same builder. Anything appended through
                    // withSize becomes the body text, and rich text mode keeps the spans.
                    Appendable withSize;
                    CharSequence bodyText;
                    if (LauncherApplication.supportsRichText) {
                        SpannableStringBuilder richBody = new SpannableStringBuilder();
                        withSize = richBody;
                        bodyText = richBody;
                    } else {
                        StringBuilder plainBody = new StringBuilder();
                        withSize = plainBody;
                        bodyText = plainBody;
                    }

                    // The fallback sender is computed lazily, only when a group without a sender
                    // needs a name or person.
                    FontLazy fallbackSender = CoroutineUtils.lazyMode(3, new ExtrasPersonLoader(extras));
                    List<MessagingStyleMessage> messages = MessagingStyleMessage.Companion.fromParcelables(parcelables);
                    List<MessageGroup> groupsLocal;
                    // With zero or one message, no grouping pass is needed. One message gives a
                    // single group keyed by the sender uri, or the sender name when the uri is
                    // null.
                    if (messages.size() < 2) {
                        if (!messages.isEmpty()) {
                            MessagingStyleMessage message = (MessagingStyleMessage) CollectionUtils.first(messages);
                            PersonCompat messageSender = message.sender;
                            CharSequence senderName;

                            if (messageSender == null) {
                                senderName = null;
                            } else {
                                senderName = messageSender.uri;
                                if (senderName == null) {
                                    senderName = messageSender.name;
                                }
                            }

                            groupsLocal = Collections.singletonList(new MessageGroup(senderName, message));
                        } else {
                            groupsLocal = (List) EmptyList.INSTANCE;
                        }

                    } else {
                        // Merges consecutive messages from the same sender into one group, so
                        // senders A, A, B, A give three groups: [A, A], [B], [A].
                        ArrayList<MessageGroup> grouped = new ArrayList<>(6);
                        groupsLocal = grouped;
                        MessageGroup prev = null;
                        CharSequence prevSenderName = null;

                        for (MessagingStyleMessage currentMsg : messages) {
                            PersonCompat currMsgSender = currentMsg.sender;
                            // The sender key is the uri, falling back to the name. A null sender
                            // gives a null key, and TextUtils.equals treats two nulls as equal.
                            CharSequence currMsgSenderName = currMsgSender == null ? null : currMsgSender.uri;
                            if (currMsgSenderName == null) {
                                currMsgSenderName = currMsgSender == null ? null : currMsgSender.name;
                            }

                            boolean startsNewGroup = ((prev == null) || (!TextUtils.equals(currMsgSenderName, prevSenderName)));
                            if (startsNewGroup) {
                                prev = new MessageGroup(currMsgSenderName, currentMsg);
                                grouped.add(prev);
                                prevSenderName = currMsgSenderName;
                            } else {
                                prev.messages.add(currentMsg);
                            }
                        }
                    }


                    // Exactly one group with hasTitle unset is shown as a plain conversation with
                    // that group's avatar. Every other case, including zero groups, takes the
                    // multi-sender layout that names each sender.
                    Drawable localDrawable2;

                    // formatMessageBody
                    if (groupsLocal.size() == 1 && !isGroup) {

                        MessageGroup messageGroup = (MessageGroup) CollectionUtils.single(groupsLocal);
                        if (FeatureFlags.showAvatars) {
                            localDrawable2 = messageGroup.loadAvatar(context, avatarTint);
                        } else {
                            localDrawable2 = null;
                        }

                        Appendable localBuilder;
                        CharSequence localText;
                        if (LauncherApplication.supportsRichText) {
                            SpannableStringBuilder richLines = new SpannableStringBuilder();
                            localBuilder = richLines;
                            localText = richLines;
                        } else {
                            StringBuilder plainLines = new StringBuilder();
                            localBuilder = plainLines;
                            localText = plainLines;
                        }

                        // An empty conversation title is replaced by the sender's name, or by the
                        // lazy fallback person when the group has no sender.
                        boolean titleMissing = (title2 == null || title2.length() == 0);

                        if (titleMissing) {
                            PersonCompat messageSender = messageGroup.sender;
                            if (messageSender == null) {
                                messageSender = (PersonCompat) fallbackSender.getValue();
                            }

                            title2 = messageSender != null ? messageSender.name : null;
                        }

                        // Lines are separated by '\n', with none after the last message, so three
                        // messages give "a\nb\nc".
                        int lastIndex = CollectionUtils.getLastIndex(messageGroup.messages);
                        int position = 0;
                        for (MessagingStyleMessage msg : (Iterable<MessagingStyleMessage>) messageGroup.messages) {
                            int nextPosition = position + 1;
                            // A negative position can only come from int overflow after very many
                            // messages, and this check raises an error in that case.
                            if (position < 0) {
                                CollectionUtils.throwIndexOverflow();
                            }
                            localBuilder.append(msg.text);
                            // The guard is needed because appendImage throws when rich text is
                            // off. When it is on, localBuilder is the SpannableStringBuilder
                            // created above.
                            if (LauncherApplication.supportsRichText) {
                                appendImage((SpannableStringBuilder) localBuilder, msg, context);
                            }

                            if (position != lastIndex) {
                                localBuilder.append('\n');
                            }
                            position = nextPosition;
                        }

                        // The per-message text is built in its own builder first and then copied
                        // whole into the body.
                        withSize.append(localText);
                    } else {
                        // This builder is always a SpannableStringBuilder, so bold names and small
                        // gaps can be added. Appending it to a plain StringBuilder body keeps only
                        // the characters.
                        CharSequence styled = new SpannableStringBuilder();
                        int lastGroup = CollectionUtils.getLastIndex(groupsLocal);
                        // Shows only the last 10 groups. For example, 14 groups start at index 4.
                        int start = Math.max(groupsLocal.size() - 10, 0);
                        int top = groupsLocal.size();

                        for (int i = start; i < top; i++) {
                            MessageGroup localGroup = groupsLocal.get(i);
                            PersonCompat messageSender = localGroup.sender;
                            PersonCompat localPerson;
                            if (messageSender == null) {
                                localPerson = (PersonCompat) fallbackSender.getValue();
                            } else {
                                localPerson = localGroup.sender;
                            }

                            int last = CollectionUtils.getLastIndex(localGroup.messages);
                            int index = 0;
                            // The sender name is written once per group, just before its first
                            // non-empty message. A group whose messages are all empty adds
                            // nothing.
                            boolean hasText = false;
                            Iterator iter = localGroup.messages.iterator();

                            while (iter.hasNext()) {
                                MessagingStyleMessage message = (MessagingStyleMessage) iter.next();
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionUtils.throwIndexOverflow();
                                }

                                CharSequence msgText = message.text;
                                // Empty messages are skipped entirely, so they add no name, text
                                // or newline.
                                boolean msgNotEmpty = (msgText.length() > 0);

                                if (msgNotEmpty) {
                                    // StyleSpan(1) is Typeface.BOLD, which makes the sender name
                                    // bold on its own line.
                                    if (!hasText) {
                                        if (localPerson != null) {
                                            CharSequence senderName = localPerson.name;
                                            if (senderName != null) {
                                                boolean nameNotEmpty = senderName.length() > 0;
                                                CharSequence shownName;
                                                if (!nameNotEmpty) {
                                                    shownName = null;
                                                } else {
                                                    shownName = senderName;
                                                }

                                                if (shownName != null) {
                                                    ((SpannableStringBuilder) styled).append(shownName, new StyleSpan(1), 0)
                                                            .append('\n');
                                                }
                                            }
                                        }

                                        hasText = true;
                                    }

                                    ((SpannableStringBuilder) styled).append(msgText);
                                    if (LauncherApplication.supportsRichText) {
                                        this.appendImage((SpannableStringBuilder) styled, message, context);
                                    }

                                    if (index != last) {
                                        ((SpannableStringBuilder) styled).append('\n');
                                    }
                                }

                                index = nextIndex;
                            }

                            // Groups that produced text are separated by a newline plus a
                            // half-height newline. No separator follows the last group.
                            if (hasText && i != lastGroup) {
                                ((SpannableStringBuilder) styled).append('\n')
                                        .append("\n", this.newSmallSizeSpan(), 0);
                            }

                        }

                        // With hasTitle set, the layout has no avatar. Otherwise the avatar comes
                        // from the first group that has a sender, and only when avatars are
                        // enabled.
                        if (isGroup) {
                            withSize.append(styled);
                            localDrawable2 = null;
                        } else {
                            if (FeatureFlags.showAvatars) {
                                // Walks the groups until one has a non-null sender. The candidate
                                // is null if every sender is null or the list is empty.
                                Iterator groupIter = groupsLocal.iterator();

                                MessageGroup candidate;
                                do {
                                    if (!groupIter.hasNext()) {
                                        candidate = null;
                                        break;
                                    }

                                    candidate = (MessageGroup) groupIter.next();
                                } while (candidate.sender == null);

                                MessageGroup localGroup1 = candidate;
                                localDrawable2 = null;
                                if (localGroup1 != null) {
                                    localDrawable2 = localGroup1.loadAvatar(context, avatarTint);
                                }
                            } else {
                                localDrawable2 = null;
                            }

                            withSize.append(styled);
                        }
                    }

                    // bodyText is the builder that withSize filled, so the text appended above is
                    // what gets stored here.
                    messageContent = new NotificationContent(title2, bodyText, localDrawable2);
                }
            }

            NotificationContent content1 = messageContent;

            // A non-empty message title takes precedence over "android.title.big".
            CharSequence messageTitle = content1 != null ? content1.title : null;
            boolean missingTitle = (messageTitle == null || messageTitle.length() == 0);
            if (!missingTitle) {
                bigTitle = content1.title;
            } else {
                // A non-empty big title is dropped when it equals the app name. An empty big title
                // is replaced by content.contentTitle.
                missingTitle = (bigTitle == null || bigTitle.length() == 0);
                if (!missingTitle) {
                    boolean sameAsAppName = StringUtils2.safeEquals(content.appName, bigTitle);
                    if (sameAsAppName) {
                        bigTitle = null;
                    }
                } else {
                    bigTitle = content.contentTitle;
                }
            }

            // A non-empty "android.subText" is added to the title. For example, title "Alice" and
            // subText "Work" are combined through R.string.concatenation_dot, while an empty title
            // becomes just "Work".
            CharSequence lastNotice = prm.extras.getCharSequence("android.subText");
            boolean noticeMissing = (lastNotice == null || lastNotice.length() == 0);
            CharSequence localCharSequence;
            if (!noticeMissing) {
                boolean titleOnly = (bigTitle == null || bigTitle.length() == 0);
                if (titleOnly) {
                    localCharSequence = lastNotice;
                } else {
                    String joinedNotice = ctx.getString(R.string.concatenation_dot, bigTitle, lastNotice);
                    localCharSequence = joinedNotice;
                }
                bigTitle = localCharSequence;
            }

            this.title = bigTitle;

            // prepareTextContent
            CharSequence content2;
            // Message body text takes precedence. Otherwise the body is built from the car
            // extension, a known template or "android.text", always into a SpannableStringBuilder.
            if (content1 != null && content1.text != null) {
                content2 = content1.text;
            } else {
                content2 = new SpannableStringBuilder();
                Bundle extras = prm.extras;
                String template = prm.template;
                boolean printable = false;
                // Car conversation text is used only when the modern style flag is off, the car
                // extension key exists and FeatureFlags.carEnabled is on.
                if (!FeatureFlags.useModernStyle) {
                    printable = extras.containsKey("android.car.EXTENSIONS");
                }

                if (printable && FeatureFlags.carEnabled) {
                    printable = true;
                } else {
                    printable = false;
                }

                boolean execRets = false;
                if (printable) {
                    Notification notifyPrm = prm.notification;
                    Notification.CarExtender followExtender = new Notification.CarExtender(notifyPrm);
                    Notification.CarExtender.UnreadConversation readConv = followExtender.getUnreadConversation();
                    if (readConv != null) {
                        String[] convees = readConv.getParticipants();
                        String[] convMsg = readConv.getMessages();
                        // The conversation is used only when there are both participants and
                        // messages. Otherwise execRets stays false and the template switch runs.
                        boolean missingParts = ((convees == null) || (convees.length == 0));
                        if (!missingParts) {
                            missingParts = ((convMsg == null) || (convMsg.length == 0));
                        }

                        String conveeName;
                        StringBuilder nameFormat;
                        int index;
                        int lastComp;
                        int count;
                        if (!missingParts) {
                            nameFormat = new StringBuilder();
                            count = convees.length;

                            // Non-empty participant names are joined with ", ", and the separator
                            // depends on the array index. For example, ["A", "", "B"] gives "A,
                            // B".
                            for (index = 0; index < count; index++) {
                                conveeName = convees[index];
                                boolean nameEmpty = (conveeName == null) || (conveeName.length() == 0);
                                if (!nameEmpty) {
                                    nameFormat.append(conveeName);
                                    if (index < readConv.getParticipants().length - 1) {
                                        nameFormat.append(", ");
                                    }
                                }
                            }

                            boolean notEmpty = nameFormat.length() > 0;
                            if (notEmpty) {
                                ((SpannableStringBuilder) content2).append(nameFormat, new StyleSpan(1), 0)
                                        .append('\n');
                            }

                            // lastComp counts array positions, including empty messages, to decide
                            // which entry is the last one.
                            int idx = 0;
                            String[] convStrings = convMsg;
                            int msgCount = convMsg.length;
                            lastComp = idx;

                            for (; idx < msgCount; ++idx) {
                                conveeName = convStrings[idx];
                                boolean msgEmpty = (conveeName == null) || (conveeName.length() == 0);
                                if (!msgEmpty) {
                                    // A non-final message gets a newline before it and a
                                    // half-height newline after it. The final message is appended
                                    // bare, so ["hi", "yo"] gives "\nhi", a small newline, then
                                    // "yo".
                                    if (lastComp < convMsg.length - 1) {
                                        ((SpannableStringBuilder) content2).append('\n');
                                    }

                                    ((SpannableStringBuilder) content2).append(conveeName);
                                    if (lastComp < convMsg.length - 1) {
                                        ((SpannableStringBuilder) content2).append("\n", this.newSmallSizeSpan(), 0);
                                    }
                                }

                                ++lastComp;
                            }

                            // Once the car path has produced the body, execRets is set, so neither
                            // the template switch nor the plain-text fallback run.
                            appendSummary(prm.extras, (SpannableStringBuilder) content2);
                            execRets = true;
                        } else {
                            execRets = false;
                        }
                    }
                }

                if (!execRets) {
                    if (template != null) {
                        CharSequence title3 = null;
                        // The hash picks a candidate case and equals confirms it. Any other
                        // template leaves execRets false, and the body then falls back to
                        // "android.text".
                        int switchVar = template.hashCode();
                        switch (switchVar) {
                            case 680407814:
                                if (template.equals("android.app.Notification$BigPictureStyle")) {
                                    // BigPictureStyle uses "android.bigText", falling back to
                                    // "android.text" when it is empty, and then appends the
                                    // summary.
                                    title3 = extras.getCharSequence("android.bigText");
                                    boolean textEmpty = TextUtils.isEmpty(title3);
                                    if (!textEmpty) {
                                        ((SpannableStringBuilder) content2).append(title3);
                                    } else {
                                        title3 = extras.getCharSequence("android.text");
                                        textEmpty = TextUtils.isEmpty(title3);
                                        if (!textEmpty) {
                                            ((SpannableStringBuilder) content2).append(title3);
                                        }
                                    }

                                    appendSummary(prm.extras, (SpannableStringBuilder) content2);
                                    execRets = true;
                                }
                                break;
                            case 945454168:
                                if (template.equals("android.app.Notification$InboxStyle")) {
                                    // Non-empty inbox lines are separated by a newline plus a
                                    // half-height newline. A missing or empty array adds only the
                                    // summary.
                                    CharSequence[] lineText = extras.getCharSequenceArray("android.textLines");
                                    printable = !((lineText == null) || (lineText.length == 0));
                                    if (printable) {
                                        CharSequence[] lines = lineText;
                                        int numLines = lineText.length;

                                        for (int idx = 0; idx < numLines; ++idx) {
                                            CharSequence localCharSequence2 = lines[idx];
                                            CharSequence str = TextUtils.isEmpty(localCharSequence2) ? null
                                                    : localCharSequence2;
                                            if (str != null) {

                                                SpannableStringBuilder builder = (SpannableStringBuilder) content2;
                                                builder.append(str);
                                                // This uses the array index, so no separator follows
                                                // the line at the last index.
                                                boolean notLast = (idx < lineText.length - 1);
                                                if (notLast) {
                                                    builder.append("\n").
                                                            append("\n", this.newSmallSizeSpan(), 0);
                                                }
                                            }
                                        }
                                    }

                                    appendSummary(prm.extras, (SpannableStringBuilder) content2);
                                    execRets = true;
                                }
                                break;
                            case 2098068913:
                                if (template.equals("android.app.Notification$BigTextStyle")) {
                                    // BigTextStyle uses "android.bigText" only. Because execRets
                                    // is set, an empty bigText is not replaced by "android.text".
                                    title3 = extras.getCharSequence("android.bigText");
                                    printable = TextUtils.isEmpty(title3);
                                    if (!printable) {
                                        ((SpannableStringBuilder) content2).append(title3);
                                    }

                                    appendSummary(prm.extras, (SpannableStringBuilder) content2);
                                    execRets = true;
                                }
                                break;
                        }
                    }
                }

                // This handles templates with no case above, and car conversations that lacked
                // participants or messages.
                if (!execRets) {
                    CharSequence text22 = extras.getCharSequence("android.text");
                    boolean textEmpty = TextUtils.isEmpty(text22);
                    if (!textEmpty) {
                        ((SpannableStringBuilder) content2).append(text22);
                    }
                }
                // Strips every TextAppearanceSpan carried in from the extras, so the
                // notification's own fonts, colors and sizes are not kept. The bold and
                // relative-size spans added here remain.
                TextAppearanceSpan[] fontStyles = ((SpannableStringBuilder) content2).getSpans(0, ((SpannableStringBuilder) content2).length(), TextAppearanceSpan.class);
                int len = fontStyles.length;
                for(int idx = 0; idx <len;idx++){
                    TextAppearanceSpan styledSpan = fontStyles[idx];
                    ((SpannableStringBuilder) content2).removeSpan(styledSpan);
                }
            }

            this.text = content2;

            Icon extractedIcon;
            // prepareIcons
            if (FeatureFlags.carEnabled) {
                // The small icon is loaded only when FeatureFlags.carEnabled is on. Otherwise
                // smallIcon stays null.
                extractedIcon = notif.getSmallIcon();
            } else {
                extractedIcon = null;
            }

            this.smallIcon = extractedIcon != null ? extractedIcon.loadDrawable(ctx) : null;
            Drawable avatarDrawable;
            if (content1 != null) {
                avatarDrawable = content1.icon;
            } else {
                avatarDrawable = null;
            }
            // The message avatar takes precedence. Without it, the notification's large icon is
            // used, but only when carEnabled is on.
            if (avatarDrawable != null) {
                avatarDrawable = content1.icon;
            } else {
                if (FeatureFlags.carEnabled) {
                    extractedIcon = notif.getLargeIcon();
                } else {
                    extractedIcon = null;
                }

                if (extractedIcon != null) {
                    avatarDrawable = extractedIcon.loadDrawable(ctx);
                } else {
                    avatarDrawable = null;
                }
            }
            this.largeIcon = avatarDrawable;

            // big picture
            Bundle localBundle = prm.extras;
            Bitmap picture;
            androidx.core.graphics.drawable.RoundedBitmapDrawable target;

            // A big picture is made only for BigPictureStyle when "android.picture" holds a
            // non-null Bitmap. Otherwise bigPicture is null.
            if (StringUtils2.safeEquals(prm.template, "android.app.Notification$BigPictureStyle")
                    && localBundle.containsKey("android.picture")
                    && (picture = (Bitmap) localBundle.getParcelable("android.picture")) != null) {
                Resources res = ctx.getResources();
                target = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, picture);
                // Rounds the picture's corners by the large corner radius dimension, converted to
                // pixels for the item's context.
                target.setCornerRadius(ctx.getResources().getDimension(R.dimen.corner_radius_large));

            } else {
                target = null;
            }

            this.bigPicture = target;

            // prepareColors
            float localAlpha = 0.92F;
            int maxAlpha = 255;
            // 255 times 0.92 is 234.6, which truncates to an alpha of 234.
            int alpha = (int) (maxAlpha * localAlpha);
            // Lays white at alpha 234 over the item's color, giving a near-white tint with about 8
            // percent of that color showing through.
            this.color = ColorStateList.valueOf(androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, alpha), avatarColor));
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves the constructor unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is rethrown as-is without a checked
     * declaration. The RuntimeException return type only lets callers write "throw", and that
     * return is never reached.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
