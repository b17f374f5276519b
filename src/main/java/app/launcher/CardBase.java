/*
 * Base of the home-page card rows. It stores the context and the view type, and getViewType
 * answers from that stored type.
 */
package app.launcher;

import android.content.Context;

/**
 * A card row of the home page (the media player card): a HomeHsi of the given kind, shown by the
 * holder of its view type.
 */
public abstract class CardBase extends HomeHsi {
    public final Context context;
    private final int cardViewType;

    public CardBase(AppComponents components, int viewType, long itemId, int kind) {
        // The components must be a LauncherReceiverSetup, or the cast throws; both the order and
        // the fourth HomeHsi argument are passed as 0.
        super((LauncherReceiverSetup) components, kind, 0, 0, itemId);
        this.context = components.context;
        this.cardViewType = viewType;
    }

    @Override
    public int getViewType() {
        return cardViewType;
    }
}
