/*
 * Builds a launcher entry whose click runs a supplied callback, filling the parent's key,
 * identifier, label and icon from the arguments or their defaults. bindTo goes straight to
 * onClick, which invokes the callback if one was given. createIcon loads the icon resource when
 * the parent got no icon.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/**
 * A launcher item that runs an action instead of opening an app: a label and an icon, each given
 * or read from a resource, and a click callback. Keyed by its type (type 6 of the item keys).
 */
public class ActionItem extends LauncherItem {

    public final int labelRes;
    public final int iconRes;
    /** Called on a click as (item, setup, view, click source, bundle); may be null. */
    public final FiveArgFunction onClickAction;
    public final int actionType;
    /** The two flags the callers pass; only the pop-up button (ShortcutItem2 type 5) sets the second. */
    public final boolean flag, popupFlag;

    /**
     * Bits of {@code defaults} select the default for an argument: 2 labelRes (0), 4 label (read
     * from labelRes), 8 iconRes (0), 16 icon (read from iconRes when the icon is first shown), 32
     * onClick (none), 64 type (0), 128 and 256 the flags (false).
     */
    public ActionItem(AppConfig config, int labelRes, String label, int iconRes, Drawable icon, FiveArgFunction onClick, int type, boolean flag, boolean popupFlag, int defaults) {
        // With bit 4 the label comes from labelRes, giving "" when bit 2 also zeroes it or
        // labelRes is 0; otherwise the label argument is turned into text.
        super(config,
                new NotificationKey(config.context.getPackageName(), config.users.myUser),
                new FeedItemIdentifier((defaults & 64) != 0 ? 0 : type, 6),
                (defaults & 4) != 0
                        ? ((defaults & 2) != 0 || labelRes == 0 ? "" : config.context.getString(labelRes))
                        : String.valueOf(label),
                "#",
                (defaults & 16) != 0 ? null : icon,
                0,
                ItemMatcher.DEFAULT,
                0,
                0);
        // The fields repeat the default choices given to the parent. For example, defaults 20
        // (bits 4 and 16) keeps labelRes and iconRes, reads the label from labelRes and passes no
        // icon, so createIcon later loads iconRes.
        this.labelRes = (defaults & 2) != 0 ? 0 : labelRes;
        this.iconRes = (defaults & 8) != 0 ? 0 : iconRes;
        this.onClickAction = (defaults & 32) != 0 ? null : onClick;
        this.actionType = (defaults & 64) != 0 ? 0 : type;
        // A flag is true only when its bit is clear and the argument is true.
        this.flag = (defaults & 128) == 0 && flag;
        this.popupFlag = (defaults & 256) == 0 && popupFlag;
    }

    @Override
    public void bindTo(LauncherReceiverSetup setup, View view, ClickSource source, Bundle bundle) {
        onClick(setup, view, source, bundle);
    }

    /** Runs the click callback; subclasses with their own action override this. */
    public void onClick(LauncherReceiverSetup setup, View view, ClickSource source, Bundle bundle) {
        if (onClickAction != null) {
            onClickAction.invoke(this, setup, view, source, bundle);
        }
    }

    /** Kept in the floating-button slots like stored items (the item stores require it). */
    @Override
    public boolean isPersistable() {
        return true;
    }

    @Override
    public Drawable createIcon() {
        // With iconRes 0 there is nothing to load, and null is returned.
        return iconRes != 0 ? context.getDrawable(iconRes) : null;
    }
}
