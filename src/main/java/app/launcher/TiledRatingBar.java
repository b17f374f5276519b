/*
 * Rating bar that sizes its width from a tile bitmap kept by its TileHelper, one tile per star.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import dralalio.launcher.R;

public class TiledRatingBar extends RatingBar {

    public final TileHelper tileHelper;

    public TiledRatingBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        // Injection runs before the helper is created and reads attributes.
        WidgetInjector.inject(this, this.getContext());
        this.tileHelper = new TileHelper(this);
        this.tileHelper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }


    @Override
    public void onMeasure(final int n, final int n2) {
        synchronized (this) {
            super.onMeasure(n, n2);
            final Bitmap tile = this.tileHelper.sampleTile;
            // With no tile, the size from super.onMeasure is kept.
            if (tile != null) {
                // For example, a 24 px tile and 5 stars ask for 120 px, which resolveSizeAndState
                // adjusts to the width spec; the height from super is kept.
                this.setMeasuredDimension(View.resolveSizeAndState(tile.getWidth() * this.getNumStars(), n, 0), this.getMeasuredHeight());
            }
        }
    }
}
