/*
 * Holds the media row's views: the artwork, two text lines and a play/pause button. Both the play
 * and the pause drawables are loaded once, so binding only swaps them. The play/pause and skip
 * buttons are registered with the binding setup at construction, so their taps are routed through
 * it for this holder.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import kotlinx.coroutines.Job;

/**
 * The home list's media player row (view type 6, MediaControlCard): the artwork, the title and
 * subtitle of what plays, and the skip and play/pause buttons, whose taps go to the card.
 */
public final class ImageTileViewHolder extends ItemViewHolder2 {
    public final ImageView artworkView;
    public final TextView title;
    public final TextView subtitle;
    /** The play/pause button. */
    public final ImageView icon;
    public final Drawable playIcon;
    public final Drawable pauseIcon;
    /** The artwork load of the card bound last, cancelled when another binding starts one. */
    public Job artworkJob;

    public ImageTileViewHolder(LauncherReceiverSetup setup, TransitionListener bindingSetup, ViewGroup parent) {
        super(setup, bindingSetup, ErrorLogger.inflate(parent, R.layout.home_tile_media, false, 2), true, false);
        artworkView = itemView.findViewById(R.id.icon_image_view);
        title = itemView.findViewById(R.id.header_text_view);
        subtitle = itemView.findViewById(R.id.content_text_view);
        icon = itemView.findViewById(R.id.action_play);
        // Platform media icons, loaded once per holder from the row's context.
        playIcon = itemView.getContext().getDrawable(android.R.drawable.ic_media_play);
        pauseIcon = itemView.getContext().getDrawable(android.R.drawable.ic_media_pause);
        bindingSetup.bindClick(this, icon);
        bindingSetup.bindClick(this, itemView.findViewById(R.id.action_skip_next));
        bindingSetup.bindClick(this, itemView.findViewById(R.id.action_skip_prev));
    }

    /**
     * Passing null clears the artwork image.
     */
    public void setArtwork(Drawable artwork) {
        artworkView.setImageDrawable(artwork);
    }
}
