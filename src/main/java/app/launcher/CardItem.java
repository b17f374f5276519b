package app.launcher;

import android.graphics.drawable.Drawable;

/** A home-list row that shows a title beside an icon (the prompt cards). */
public abstract class CardItem extends TileItem {
    public final CharSequence title;
    public final Drawable icon;

    public CardItem(AppComponents components, int flags, CharSequence title, Drawable icon, long itemId) {
        super((LauncherReceiverSetup) components, flags, itemId);
        this.title = title;
        this.icon = icon;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        if (holder instanceof HomeTileAdapter.InfoViewHolder) {
            HomeTileAdapter.InfoViewHolder info = (HomeTileAdapter.InfoViewHolder) holder;
            info.headerTextView.setText(title);
            info.iconImageView.setImageDrawable(icon);
        }
    }
}
