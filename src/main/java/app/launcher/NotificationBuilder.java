/*
 * Mutable notification builder with public fields. The constructor seeds a Notification stamped
 * with the current time. setStyle links a style holder back to this builder.
 */
package app.launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class NotificationBuilder {

    /**
     * That is 5 * 1024 = 5120 characters.
     */
    static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public Context context;
    public Notification notification;

    public String channelId;

    public ArrayList<NotificationAction> actions = new ArrayList<>();

    public CharSequence contentTitle;

    public CharSequence contentText;

    public int priority;
    public ReferenceHolder style;
    public boolean showWhen = true;
    public boolean localOnly = false;

    public boolean showBadge;

    @Deprecated
    public ArrayList<String> people;

    public ArrayList<NotificationAction> publicActions = new ArrayList<>();
    public Bundle extras;

    public PendingIntent contentIntent;

    /**
     * Null passes through unchanged. A 6000-character text is cut to its first 5120 characters,
     * and shorter text is returned as is.
     */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            text = text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }

        return text;
    }

    /**
     * Passing the current style does nothing. Otherwise the holder is stored and pointed back at
     * this builder, and the recursive call then returns at once because the style already matches.
     */
    public NotificationBuilder setStyle(ReferenceHolder style) {
        if (this.style != style) {
            this.style = style;
            if (this.style.reference != this) {
                this.style.reference = this;
                setStyle(this.style);
            }
        }

        return this;
    }

    @Deprecated
    public NotificationBuilder(Context context) {
        this.notification = new Notification();
        this.showBadge = true;
        this.context = context;
        this.channelId = null;
        this.notification.when = System.currentTimeMillis();
        // -1 leaves the audio stream unset. Priority starts at 0 and badges are shown by default.
        this.notification.audioStreamType = -1;
        this.priority = 0;
        this.people = new ArrayList<>();
    }
}
