/*
 * Home-page prompt card drawn as the info tile. Its title, icon, message and item type are
 * resolved at construction, either from resources or from the given values, as bits of
 * defaultsMask select. Binding shows the message in the holder's first action text, and a tap runs
 * the supplied onClick before reporting the action to CardEvents. Identity follows the owner's
 * prompt kind. CardActionHandler carries the components and the CardSource owner that supply that
 * kind and the change listener.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

import dralalio.launcher.R;

public final class ItemViewHolder extends CardItem implements ClickableCard {
    public final PromptType action;
    public final CharSequence message;
    public final int itemType;
    public final SuggestionsChangeListener changeListener;
    public final Function2<ItemViewHolder, View, ?> onClick;

    private static CharSequence resolveTitle(ItemViewHolder.CardActionHandler handler, int titleRes, CharSequence title, int defaultsMask) {
        // Bit 2 discards titleRes, so with bit 4 also set (mask 6) the title comes out null.
        if ((defaultsMask & 2) != 0) {
            titleRes = 0;
        }

        // Bit 4 ignores the given title and reads titleRes as a string. For example, mask 4 with a
        // nonzero titleRes gives that resource's text, while titleRes 0 gives null.
        if ((defaultsMask & 4) != 0) {
            return titleRes != 0 ? handler.context.appContext.getString(titleRes) : null;
        } else {
            return title;
        }
    }

    private static android.graphics.drawable.Drawable resolveIcon(ItemViewHolder.CardActionHandler handler, int iconRes, android.graphics.drawable.Drawable icon, int defaultsMask) {
        if ((defaultsMask & 32) != 0) {
            iconRes = 0;
        }
        // The icon follows the same scheme: bit 32 zeroes iconRes, and bit 64 loads the drawable
        // from iconRes (null when it is 0) in place of icon.
        return (defaultsMask & 64) != 0 ? (iconRes != 0 ? handler.context.appContext.getDrawable(iconRes) : null) : icon;
    }

    // Each set bit of defaultsMask makes the matching argument fall back to its default value
    public ItemViewHolder(ItemViewHolder.CardActionHandler handler, int titleRes, CharSequence title, int messageRes, CharSequence messageText, int iconRes, android.graphics.drawable.Drawable icon, int itemType, Function2 onClick, int defaultsMask) {
        // Kind 11: the tutorial rows of the home page.
        this(handler, titleRes, title, messageRes, messageText, iconRes, icon, itemType, onClick, defaultsMask, 11);
    }

    public ItemViewHolder(ItemViewHolder.CardActionHandler handler, int titleRes, CharSequence title, int messageRes, CharSequence messageText, int iconRes, android.graphics.drawable.Drawable icon, int itemType, Function2 onClick, int defaultsMask, int kind) {
        // Title and icon are computed by static helpers because nothing may run before super().
        // The last argument adds the owner kind's ordinal to 0x4000000000, so ordinals 0 and 2
        // give 0x4000000000 and 0x4000000002.
        super(handler.context, 3, kind, handler.owner.kind.ordinal(), ItemViewHolder.resolveTitle(handler, titleRes, title, defaultsMask), ItemViewHolder.resolveIcon(handler, iconRes, icon, defaultsMask), 0x4000000000L + ((long) handler.owner.kind.ordinal()));
        // Bit 8 swaps messageRes for R.string.button_okay. This only matters when bit 16 also
        // reads the message from a resource; for example, mask 24 shows that string.
        int resolvedMessageRes = (defaultsMask & 8) != 0 ? R.string.button_okay : messageRes;
        this.message = (defaultsMask & 16) != 0 ? handler.context.appContext.getString(resolvedMessageRes) : messageText;
        // Bit 128 forces item type 7 whatever itemType was passed.
        this.itemType = (defaultsMask & 128) != 0 ? 7 : itemType;
        this.onClick = onClick;
        this.action = handler.owner.kind;
        this.changeListener = handler.owner.listener;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        super.bind(holder);
        // super.bind has already run on the holder before any holder other than InfoViewHolder is
        // rejected with IllegalArgumentException.
        if (!(holder instanceof HomeTileAdapter.InfoViewHolder)) {
            throw new IllegalArgumentException(("Failed requirement for " + holder).toString());
        } else {
            ((HomeTileAdapter.InfoViewHolder)holder).action1TextView.setVisibility(0);
            ((HomeTileAdapter.InfoViewHolder)holder).action1TextView.setText(this.message);
        }
    }

    /** The prompt's kind; the row's view type is the card's (3, the info tile). */
    public int getCardType() {
        return this.action.ordinal();
    }

    @Override
    public boolean equals(Object other) {
        // Cards whose owners have the same prompt kind are equal, whatever their text or icon.
        return other instanceof ItemViewHolder ? ((ItemViewHolder)other).action == this.action : false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 0x1F + this.action.ordinal();
    }

    @Override
    public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
        // The caller's handler runs first, with this card and the tapped view. CardEvents then
        // receives the action kind and the owner's listener.
        this.onClick.invoke(this, view);
        CardEvents.INSTANCE.onCardAction(this.action, this.changeListener);
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(this.action);
        builder.append('}');
        return builder.toString();
    }

    public static final class CardActionHandler {
        public final AppComponents context, deps;
        public final CardSource owner;

        public CardActionHandler(AppComponents context, CardSource owner) {
            super();
            // context and deps refer to the same AppComponents object.
            this.context = deps = context;
            this.owner = owner;
        }
    }

    /** The card's prompt asked again of its source: the card stays only while the source still offers it. */
    public void refresh() {
        setup.prompts.update(action, changeListener);
    }

    /** The glance features the onboarding cards turn on (their actions read them as actions.calendar/weather). */
    public final GlanceActions actions = new GlanceActions(setup);
}
