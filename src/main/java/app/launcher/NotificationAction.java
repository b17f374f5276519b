/*
 * Holds one notification action: its icon, its title, its pending intent and fixed defaults for
 * the other fields. The constructor builds the icon from a resource id and records that id in
 * iconResId only for resource-type icons. getIcon lazily rebuilds and caches the icon from
 * iconResId when the icon field is null.
 */
package app.launcher;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

public class NotificationAction {
    public IconCompat icon;
    @Deprecated
    public int iconResId;
    public final boolean isAuthenticationRequired;
    public final Bundle extras;
    public boolean enabled;
    public final RemoteInput[] remoteInputs;
    public final RemoteInput[] dataOnlyRemoteInputs;
    public boolean showsUserInterface;
    public final int semanticAction;
    public CharSequence title;
    public PendingIntent actionIntent;

    public NotificationAction(int iconId, CharSequence title, PendingIntent intent) {
        IconCompat compat;
        // An id of 0 means no icon, so icon stays null and iconResId keeps its default 0.
        if (iconId == 0) {
            compat = null;
        } else {
            compat = IconCompat.createWithResource(null, "", iconId);
        }
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = compat;
        if (compat != null) {
            int type = compat.mType;
            // An unknown type (-1) is resolved from the platform icon; type 2 is a resource icon
            if ((type == -1 && Build.VERSION.SDK_INT >= 23 ? compat.getType() : type)
                    == 2) {
                this.iconResId = compat.getResId();
            }
        }
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = intent;
        this.extras = bundle;
        // Remote inputs, semantic action 0 and the authentication flag are fixed here. Only icon,
        // iconResId, enabled, showsUserInterface, title and actionIntent can change afterwards.
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.showsUserInterface = true;
        this.semanticAction = 0;
        this.enabled = true;
        this.isAuthenticationRequired = false;
    }

    public IconCompat getIcon() {
        int i;
        // For example, with icon set to null and iconResId 5, this creates a resource icon for id
        // 5 and stores it. With no icon and id 0 it returns null.
        if (this.icon == null && (i = this.iconResId) != 0) {
            this.icon = IconCompat.createWithResource(null, "", i);
        }
        return this.icon;
    }
}
