/*
 * Wraps a bitmap in a BitmapDrawable whose bounds already match the bitmap's size, so it can be
 * drawn without setting bounds first.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A rendered icon handed to the package manager, which draws the user's badge over it. */
public final class BadgedBitmapDrawable extends BitmapDrawable {

    public BadgedBitmapDrawable(Bitmap bitmap) {
        super(null, bitmap);
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
