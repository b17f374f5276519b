/*
 * Holds a launcher tile's icon and header views and tracks the job that loads the icon.
 * Construction finds both views in the item layout and, for square tiles, sizes the icon view to
 * the icon manager's size in both dimensions. showDrawable sets an image and drops the job
 * reference, while applyDrawable first cancels any pending job. The second constructor resolves
 * default flags from a bit mask before delegating to the first.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import android.graphics.Path;

import kotlinx.coroutines.Job;

public class ItemViewHolder2 extends HomeTileAdapter.TileViewHolder {
    /**
     * Pending icon load; showDrawable clears it without cancelling, and applyDrawable cancels it
     * and then clears it.
     */
    public Job loadJob;
    public ImageView iconView;
    public TextView headerView;
    /** The placeholder shown while the icon loads, cleared when the load ends. */
    public Drawable placeholder;

    public ItemViewHolder2(LauncherReceiverSetup setup, TransitionListener tappedItemListener, View itemView, boolean allowOpenPopup, boolean isSquare) {
        super(setup, tappedItemListener, itemView, allowOpenPopup);
        this.iconView = itemView.findViewById(R.id.icon_image_view);
        this.headerView = itemView.findViewById(R.id.header_text_view);

        if (isSquare) {
            final AdaptiveIconManager badgeFactory = setup.iconManager;
            final ImageView imageView = this.iconView;
            final Path shapePath = AdaptiveIconManager.Companion.getShapePath();
            final int iconSize = badgeFactory.getIconSize();
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Height and width both take the icon size, so the view becomes a square.
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            imageView.setLayoutParams(layoutParams);
        }
    }

    // Flags in defaultsMask select the default (true) for allowOpenPopup and isSquare
    public ItemViewHolder2(LauncherReceiverSetup setup, TransitionListener tappedItemListener, View itemView, boolean allowOpenPopup, boolean isSquare, int defaultsMask) {
        // For example, mask 24 forces both flags true and mask 8 forces only allowOpenPopup; other
        // bits have no effect.
        this(setup, tappedItemListener, itemView, (defaultsMask & 8) != 0 ? true : allowOpenPopup, (defaultsMask & 16) != 0 ? true : isSquare);
    }

    public final void showDrawable(Drawable bitmapDrawable) {
        this.iconView.setImageDrawable(bitmapDrawable);
        // The job is not cancelled here, only forgotten.
        this.loadJob = null;
    }

    /**
     * Cancels a pending load and shows the given drawable.
     *
     * @return true if a non-null drawable was applied
     */
    public final boolean applyDrawable(Drawable bitmapDrawable) {
        // The pending job is cancelled before the new image is set; a null drawable still clears
        // the view and makes the method return false.
        if (this.loadJob != null) {
            this.loadJob.cancel(null);
            this.loadJob = null;
        }

        this.iconView.setImageDrawable(bitmapDrawable);
        return bitmapDrawable != null;
    }

    @Override
    public String toString() {
        // Puts the header text in parentheses after a prefix from ToastHelper.
        return ToastHelper.builderOf("DBTzwh6UfvUofmINboZ7amyu(").append(this.headerView.getText()).append(')').toString();
    }
}
