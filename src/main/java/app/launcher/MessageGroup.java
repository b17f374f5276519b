/*
 * Groups a conversation's messages under a key and the first message's sender, and gives the
 * sender's avatar as a drawable, with a tinted circle as the fallback.
 */
package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.ArrayList;
import java.util.List;

/** Consecutive messages of one sender (keyed by the sender's uri, else name) in a conversation. */
public final class MessageGroup {
    public final CharSequence key;
    public final PersonCompat sender;
    public final List<MessagingStyleMessage> messages = new ArrayList<>();

    public MessageGroup(CharSequence key, MessagingStyleMessage first) {
        this.key = key;
        // The sender is taken from the first message only; messages added to the list later do not
        // change it.
        this.sender = first.sender;
        messages.add(first);
    }

    /** The sender's picture, or a round spot in the tint when the sender has none. */
    public Drawable loadAvatar(Context context, int tint) {
        // A null sender, such as on the user's own messages, a sender without an icon, and an icon
        // that fails to load all fall through to the circle.
        if (sender != null && sender.icon != null) {
            Drawable picture = sender.icon.loadDrawable(context);
            if (picture != null) return picture;
        }
        // The oval has no size of its own, so it fills whatever bounds the caller sets.
        ShapeDrawable spot = new ShapeDrawable(new OvalShape());
        spot.getPaint().setColor(tint);
        return spot;
    }
}
