/*
 * Loads an icon pack's foreground drawable, background drawable and bitmap by name from the pack's
 * package resources, sized to a square of the given size. It also derives a density-scaled size
 * and an offset that centers the scaled image on that square. An image whose name is null stays
 * null, and so does a drawable that is not found. The empty flag records whether all three images
 * are null.
 */
package app.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

public final class ResourceIconHolder
{
    public final IconPack config;

    public final Resources resources;

    public final int width;
    public final int height;

    // Image to draw
    public final Drawable drawable;
    public final Bitmap bitmap;

    // Background image to draw
    public final Drawable background;

    // Scaled image width
    public float scaledWidth;

    // Scaled image height
    public float scaledHeight;

    // The scaled left position of the image
    public float offsetX;

    // The scaled top position of the image
    public float offsetY;

    public final float density;

    /**
     * True only when the drawable, bitmap and background are all null.
     */
    public final boolean empty;

    public ResourceIconHolder(IconPack config, int iconPackSize)
    {
        this.config = config;
        this.resources = config.resources;

        this.width = iconPackSize;
        this.height = iconPackSize;

        this.density = config.density;
        this.scaledWidth = this.width * this.density;
        this.scaledHeight = this.height * this.density;
        // Example: size 48 and density 1.5 give a scaled size of 72 and an offset of (48 - 72) / 2
        // = -12, so the larger image shifts left and up to stay centered.
        this.offsetX = this.offsetY = (this.width - this.scaledWidth) / 2;

        Drawable drawable = null;
        if (this.config.drawableName != null)
        {
            try
            {
                // An unknown name yields id 0, and getDrawable then throws NotFoundException,
                // which leaves the drawable null.
                int id = this.resources.getIdentifier(this.config.drawableName, "drawable", this.config.packageName);
                drawable = this.resources.getDrawable(id, null);
            }
            catch (Resources.NotFoundException ignored)
            {

            }

            // The bounds span the unscaled square, not the scaled size.
            if (drawable != null)
                drawable.setBounds(0, 0, this.width, this.height);
        }
        this.drawable = drawable;

        Drawable background = null;
        if (this.config.backgroundName != null)
        {
            try
            {
                int id = this.resources.getIdentifier(this.config.backgroundName, "drawable", this.config.packageName);
                background = resources.getDrawable(id, null);
            }
            catch (Resources.NotFoundException ignored)
            {
            }

            if (background != null)
                background.setBounds(0, 0, this.width, this.height);
        }
        this.background = background;

        Bitmap bitmap = null;
        if (this.config.bitmapName != null)
        {
            int id = this.resources.getIdentifier(this.config.bitmapName, "drawable", this.config.packageName);
            bitmap = BitmapFactory.decodeResource(this.resources, id);
        }

        this.bitmap = bitmap;

        // Are all images empty?
        boolean empty = this.drawable == null
                && this.bitmap == null
                && this.background == null;
        this.empty = empty;
    }
}
