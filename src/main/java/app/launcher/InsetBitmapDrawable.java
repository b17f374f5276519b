/*
 * Bitmap icon drawable that draws its bitmap scaled into a rectangle shrunk on every side, so that
 * it covers fraction f of the bounds width.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class InsetBitmapDrawable extends TintableIcon {
    public final float inset;
    public Rect insetBounds;

    public InsetBitmapDrawable(Bitmap bitmap, float f) {
        super(bitmap);
        // Until bounds are set, the bitmap draws at its own size.
        this.insetBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Example: f = 0.8 gives an inset of 0.1; for bounds 0..100 wide the offset is 10 and the
        // bitmap fills 10..90.
        this.inset = (1.0f - f) / 2.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, null, this.insetBounds, this.paint);
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // A null rect keeps the previous inset bounds.
        if (rect == null) {
            return;
        }
        int right = rect.right;
        int left = rect.left;
        // The same inset, derived from the width, is applied on all sides
        float offset = (right - left) * this.inset;
        int top = (int) (rect.top + offset);
        int bottom = (int) (rect.bottom - offset);
        this.insetBounds = new Rect((int) (left + offset), top, (int) (right - offset), bottom);
    }
}
