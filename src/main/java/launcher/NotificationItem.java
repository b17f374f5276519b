/*
 * Wraps one posted status-bar notification for display in the launcher. At construction it works
 * out the values later used for sorting, dot visibility and binding: a key hash, a priority tier
 * from 0 to 3, dismissibility and grouping, plus lazily built content and a lazy media check.
 * Sorting code compares items with sortsBefore, while equals and hashCode depend only on the
 * notification key. Views are filled by bindContent and bindSubtext, which read the lazily built
 * NotificationContent. Taps go through launchContent, which may call cancelFrom to remove the
 * notification through the shared NotificationListener instance.
 */
package launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;
import app.launcher.*;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class NotificationItem {

    public final Context context;
    public final StatusBarNotification statusBarNotification;
    public final ChannelSettings settings;
    public final Collection<NotificationRecord> records;

    public final Notification notification;
    public final Bundle extras;
    /**
     * Cached hash of the key; hashCode returns it, and hasSameKey compares it before comparing the
     * full key strings.
     */
    public final int keyHash;
    /**
     * Tier from 0 to 3, set in the constructor. For example, a BigTextStyle template on a
     * badge-capable, unsuspended, dismissible channel with importance 3, no parent channel and
     * category "progress" gets 1; category "msg" would get 3; a template outside styleClassNames
     * gets 0.
     */
    public final int priority;
    public final int importance;
    public final boolean hasTitle;
    public boolean hidden;
    public Integer rank;
    public Long lastUpdated;
    public AtomicReference<ContentStateHolder> stateHolder;
    public final NotificationKey wrapper;

    public final FontLazy contentLazy;
    public final boolean dismissible;
    public final String category;
    public final String template;

    public final FontLazy mediaLazy;
    public final boolean grouped;

    /**
     * Categories that place an otherwise eligible notification in tier 1 instead of tier 2.
     */
    public static final Set<String> silentChannelTypes = CollectionUtils.setOf(new String[] {
            "promo", "sys", "progress", "err", "service"});

    public NotificationItem(Context context, StatusBarNotification statusBarNotification, ChannelSettings settings, Collection<NotificationRecord> records) {
        this.context = context;
        this.statusBarNotification = statusBarNotification;
        this.settings = settings;
        this.records = records;
        wrapper = new NotificationKey(statusBarNotification);

        Notification notification = this.notification = statusBarNotification.getNotification();
        Bundle extras = this.extras = notification.extras;
        this.category = notification.category;
        this.template = extras.getString("android.template");
        // getKey reads statusBarNotification, which is assigned above, so the hash can be taken at
        // this point.
        this.keyHash = this.getKey().hashCode();
        // grouped needs both a group name and bit 512 of the flags; cancelFrom treats an item with
        // a group name but without that bit differently.
        this.grouped = notification.getGroup() != null && (notification.flags & 512) != 0;
        // dismissible is false whenever bit 2 of the flags is set; cancelFrom then refuses unless
        // withChildren is true.
        dismissible = !((notification.flags & 2) == 2);

        // Unknown styles rank lowest; conversations and messages rank highest
        priority = (template != null && !styleClassNames.contains(template)) ? 0
                : (settings.canShowBadge && !settings.suspended && dismissible && settings.importance != 1) ?
                        (settings.parentChannelId != null || StringUtils.isEqual(category, "msg") ?
                                3 : (silentChannelTypes.contains(category) ? 1 : 2)) : 1;

        // The content is built on the first getContent call rather than here, and toString and
        // both bind methods share that one instance.
        contentLazy = CoroutineUtils.createLazy(() -> new NotificationContent(this));

        // Starts empty; getStateHolder fills it on first use.
        this.stateHolder = new AtomicReference<>();

        // Category "msg" never gets the title flag; otherwise FeatureFlags.groupConversations
        // picks which extra is read, and if it is off, conversationTitles must also be on.
        this.hasTitle = !StringUtils.isEqual(category, "msg") && (FeatureFlags.groupConversations ? extras.getBoolean("android.isGroupConversation") : (FeatureFlags.conversationTitles && extras.containsKey("android.conversationTitle")));

        // Computed on the first isMediaStyle call: true for the media style template, the
        // "transport" category, a media session extra, or a custom-view extra.
        mediaLazy = CoroutineUtils.createLazyWithMode(3,
                () -> StringUtils.isEqual(NotificationItem.this.template,
                        "android.app.Notification$MediaStyle") || StringUtils.isEqual(
                        NotificationItem.this.category,
                        "transport") || NotificationItem.this.extras.get(
                        "android.mediaSession") != null
                        || NotificationItem.this.extras.getBoolean(
                        "android.contains.customView", false));

        // importance is taken straight from settings.importance. The same value also excludes
        // importance 1 from the higher priorities above.
        importance = settings.importance;
    }

    public final String getGroupKey() {
        return this.notification.getGroup();
    }

    /**
     * True for tiers 2 and 3.
     */
    public final boolean isHighPriority() {
        return priority > 1;
    }

    /**
     * Fills a preview tile: subtext first, then the app name from the launcher item's typeName,
     * then the title and body, each hidden when empty. contentText must be non-null, because its
     * length is read without a check.
     */
    public final void bindContent(LauncherItem cw, HomeTileAdapter.NotificationPreviewViewHolder vh) {
        NotificationContent content = this.getContent();
        CharSequence title = content.contentTitle;
        CharSequence text = content.contentText;
        this.bindSubtext(vh);

        vh.appNameTextView.setText(cw.typeName);
        TextView titleTv = ((ItemViewHolder2) vh).headerView;
        boolean hasTitleText = title != null && title.length() != 0;
        boolean hasText = text.length() > 0;
        if (hasTitleText) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        AppCompatTextView bodyTv = vh.contentTextView;
        if (hasText) {
            bodyTv.setVisibility(View.VISIBLE);
            // Urgent items, tier 3, get up to three body lines and the rest get one; setMaxLines
            // is only called when the value differs.
            int max = this.isUrgent() ? 3 : 1;
            if (bodyTv.getMaxLines() != max) {
                bodyTv.setMaxLines(max);
            }
            bodyTv.setText(text);
        } else {
            bodyTv.setVisibility(View.GONE);
        }
    }


    /**
     * The cached hash works as a cheap filter before the full key comparison.
     */
    public final boolean hasSameKey(NotificationItem item) {
        return this.keyHash == item.keyHash && StringUtils.isEqual(this.getKey(),
                item.getKey());
    }

    /**
     * A matching key alone is not enough here: post time and channel settings must also match, so
     * a repost under the same key counts as a different item.
     */
    public final boolean isSameAs(NotificationItem item) {
        return this == item || (this.hasSameKey(item)
                && this.getPostTime() == item.getPostTime()  && StringUtils.isEqual(
                this.settings, item.settings));
    }

    /**
     * Returns true when this item goes ahead of that. Higher importance wins first; with equal
     * importance and both sort keys present, the lexically smaller key wins, then the higher
     * priority, then the later when value. If either key is missing, the item that has one goes
     * first, and two keyless items give false. Example: equal importance with keys "a" and "b"
     * gives true for the "a" item.
     */
    public final boolean sortsBefore(NotificationItem that) {

        if (this.importance != that.importance) {
            return importance > that.importance;
        }

        String thisKey = notification.getSortKey();
        String thatKey = that.notification.getSortKey();
        if (thisKey != null && thatKey != null) {
            int keyComparison = thisKey.compareTo(thatKey);
            if (keyComparison != 0) {
                return keyComparison < 0;
            }
            if (this.priority != that.priority) {
                return this.priority > that.priority;
            }
            if (this.importance != that.importance) {
                return this.importance > that.importance;
            }
            return notification.when > that.notification.when;
        }

        return thisKey != null;
    }

    /**
     * Returns false without acting when the item is not dismissible and withChildren is false, or
     * when no listener instance exists, which is reported. Otherwise it returns true even if
     * cancelling threw; in that case the listener's record of this item is removed instead.
     */
    public final boolean cancelFrom(LauncherReceiverSetup setup, boolean withChildren) {
        if (!this.dismissible && !withChildren) {
            return false;
        }
        var listener = NotificationListener.instance;
        if (listener == null) {
            ErrorReporter.report(new IllegalStateException("Listener is null"), null, 1);
        } else {
            listener.ensureConnected();
            try {
                // An item with a group key but without the grouped flag first cancels the active
                // item that findActive returns for it.
                if (!this.grouped && this.getGroupKey() != null) {
                    NotificationItem parent = listener.findActive(this);
                    if (parent != null) {
                        listener.cancelNotification(parent.getKey());
                    }
                }
                listener.cancelNotification(this.getKey());
            } catch (Exception e) {
                listener.removeRecord(this);
                ErrorReporter.report(e, null, 1);
            }
            return true;
        }
        return false;
    }

    public final boolean matchesKey(NotificationItem item) {
        return this == item || this.hasSameKey(item);
    }

    public final String getKey() {
        return this.statusBarNotification.getKey();
    }

    public final long getPostTime() {
        return this.statusBarNotification.getPostTime();
    }

    /**
     * Returns the stored holder, or builds one and stores it through compareAndSet only if the
     * slot is still empty.
     */
    public final ContentStateHolder getStateHolder() {
        ContentStateHolder stateHolder = this.stateHolder.get();
        if (stateHolder != null) {
            return stateHolder;
        }
        var newHolder = new ContentStateHolder(this);
        this.stateHolder.compareAndSet(null, newHolder);
        return newHolder;
    }


    /**
     * Runs the notification's own color through ensureContrast with the arguments shown;
     * resolveColor treats a result of 0 as no color.
     */
    public final int getColor() { return ColorUtils.Companion.ensureContrast(this.notification.color, -1, true, 3.0); }


    /**
     * colored selects the dark on-background color; otherwise the contrast-adjusted notification
     * color is used, falling back to the default icon color resource when it is 0.
     */
    public final int resolveColor(boolean colored) {
        return colored ? ColorResolver.resolve(this.context, R.color.on_background_dark) : (this.getColor() != 0 ? this.getColor() : ColorResolver.resolve(this.context, R.color.notification_icon_default_color));
    }

    @Override
    public String toString() {
        // The three getContent calls all read the same lazily built instance.
        return this.getContent().appName + ": " + this.getContent().contentTitle + " - " + this.getContent().contentText;
    }

    /**
     * Sends contentIntent, or fullScreenIntent when contentIntent is absent. Returns true only
     * when an intent was sent; a missing or cancelled intent shows the not-available toast and
     * returns false.
     */
    public final boolean launchContent(LauncherReceiverSetup setup, View view) {
        PendingIntent contentIntent = this.notification.contentIntent;
        if (contentIntent == null) {
            contentIntent = this.notification.fullScreenIntent;
        }

        boolean launched = false;
        var ccontext = this.context;
        if (contentIntent != null) {
            try {
                // With styles enabled, the send carries activity options built from the tapped
                // view.
                if (FeatureFlags.enableStyles) {
                    Bundle options = ActivityLauncher.FadeAnimator.makeOptions(view);
                    contentIntent.send(ccontext, 0, null, null, null, null, options);
                } else {
                    contentIntent.send();
                }
                launched = true;
            } catch (PendingIntent.CanceledException e) {
                launched = false;
            }
        }

        var notify = true;
        if (launched ) {
            // When bit 16 of the flags is set, a successful launch removes the notification,
            // passing withChildren true so cancelFrom skips its dismissibility check.
            if ((this.notification.flags & 16) != 0) {
                this.cancelFrom(setup, true);
            }
        } else {
            notify = false;
            ToastHelper.showToast(ccontext, R.string.error_app_not_available, ccontext, 0);
        }

        return notify;
    }

    /** Shown as a dot: not hidden, on a channel that may show badges. */
    public final boolean isVisible() {
        return !hidden && settings.canShowBadge;
    }

    public final boolean isUrgent() {
        // Only tier 3, which is conversations and "msg" notifications on eligible channels.
        return this.priority == 3;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, which also depends only on the key, so equal items share a hash.
        return this.keyHash;
    }

    /**
     * Shows the content's timestamp text, hiding both the divider and the time view when that text
     * is null or empty.
     */
    public final void bindSubtext(HomeTileAdapter.NotificationPreviewViewHolder vh) {
        CharSequence subtext = null;
        CharSequence currentSubtext = null;

        SubtextInfo info = this.getContent().timestamp;
        if (info != null) {
            subtext = info.getText();
        }
        currentSubtext = subtext;

        boolean hasSubtext = currentSubtext != null && currentSubtext.length() != 0;

        vh.timeDividerTextView.setVisibility(hasSubtext ? View.VISIBLE : View.GONE);

        TextView tv = vh.timeTextView;
        if (hasSubtext) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(currentSubtext);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by notification key only; isSameAs is the stricter check that adds post time
        // and settings.
        return this == other || (other instanceof NotificationItem && this.hasSameKey((NotificationItem) other));
    }

    public final NotificationContent getContent() {
        return (NotificationContent) contentLazy.getValue();
    }

    public final boolean isMediaStyle() {
        return (Boolean) mediaLazy.getValue();
    }


    /**
     * Known style templates; a template outside this set drops an item to priority 0, while a null
     * template skips the check.
     */
    public static final Set<String> styleClassNames;
    public static final Set<String> priorityCategories;
    public static final Set<Integer> highImportanceCodes;

    public static final ItemCompanion Companion;

    /**
     * Holder type with a private constructor; its single instance is created in the static block.
     */
    public static final class ItemCompanion {
        private ItemCompanion() {
            super();
        }
    }

    static {

        CollectionUtils.setOf(new String[] {"email", "call", "social", "event", "reminder"});

        styleClassNames = CollectionUtils.setOf(new String[] {
                "android.app.Notification$Style",
                "android.app.Notification$MessagingStyle",
                "android.app.Notification$BigTextStyle",
                "android.app.Notification$InboxStyle",
                "android.app.Notification$BigPictureStyle"
        });
        priorityCategories = CollectionUtils.setOf(new String[] {"social", "recommendation", "promo"});
        highImportanceCodes = CollectionUtils.setOf(new Integer[]{4, 5, 6, 13, 14, 15, 18});

        Companion = new ItemCompanion();
    }

    /** Why the system removed the notification (a NotificationListenerService REASON_ code), set when it is removed. */
    public Integer type;

    /** As bindContent(item, vh), with the app name the notification itself carries (a chip has no launcher item). */
    public final void bindContent(HomeTileAdapter.NotificationViewHolder vh) {
        // As in the other overload, contentText must be non-null, because its length is read
        // without a check.
        NotificationContent content = this.getContent();
        this.bindSubtext(vh);
        vh.appNameTextView.setText(content.appName);
        CharSequence title = content.contentTitle;
        CharSequence text = content.contentText;
        TextView titleTv = ((ItemViewHolder2) vh).headerView;
        if (title != null && title.length() != 0) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        AppCompatTextView bodyTv = vh.contentTextView;
        if (text.length() > 0) {
            bodyTv.setVisibility(View.VISIBLE);
            int max = this.isUrgent() ? 3 : 1;
            if (bodyTv.getMaxLines() != max) {
                bodyTv.setMaxLines(max);
            }
            bodyTv.setText(text);
        } else {
            bodyTv.setVisibility(View.GONE);
        }
    }
}
