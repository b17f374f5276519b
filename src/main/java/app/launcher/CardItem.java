/*
 * Base of the home rows that show a title and an icon. It stores the view type, title and icon,
 * and binds the title and icon into an info view holder.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * A home-list row of a view type that shows a title beside an icon (the prompt cards: 3, the info
 * tile); on the home page it stands among the rows of its kind (11, the tutorials) by its order.
 */
public abstract class CardItem extends HomeHsi {
    public final int viewType;
    public final CharSequence title;
    public final Drawable icon;

    public CardItem(AppComponents components, int viewType, int kind, int order, CharSequence title, Drawable icon, long itemId) {
        // The order goes to HomeHsi, which places the row among rows of the same kind.
        super((LauncherReceiverSetup) components, kind, order, 0, itemId);
        this.viewType = viewType;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        // Other holder types are left untouched, so only an InfoViewHolder shows the title and
        // icon.
        if (holder instanceof HomeTileAdapter.InfoViewHolder) {
            HomeTileAdapter.InfoViewHolder info = (HomeTileAdapter.InfoViewHolder) holder;
            info.headerTextView.setText(title);
            info.iconImageView.setImageDrawable(icon);
        }
    }
}
