/*
 * Runnable that marks a content item as no longer pending and, only while the view holder's state
 * is 1, resets the image view's horizontal scale and shows the item's drawable.
 */
package app.launcher;

import android.widget.ImageView;

/**
 * A [Runnable] used for scaling up and amending the image.
 */
public final class ImageUpdateTask implements Runnable {
    public final ContentItem item;
    public final ContentViewHolder holder;
    public final ImageView imageView;

    public ImageUpdateTask(ContentItem item, ContentViewHolder holder, ImageView imageView) {
        this.item = item;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Cleared before the state check, so the item stops being pending even when the image is
        // not updated.
        item.pending = false;
        if (holder.state == 1) {
            imageView.setScaleX(1.0F);
            imageView.setImageDrawable(item.drawable);
        }
    }
}
