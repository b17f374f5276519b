/*
 * A view whose background is a Material shape drawable with every corner rounded by the huge
 * corner radius. The drawable is built in the constructor, then set as the background. Later
 * elevation changes are copied onto it, so its elevation overlay follows the view's elevation.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.launcher.ErrorLogger;
import app.launcher.ThemeAttrCallback;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import dralalio.launcher.R;

public final class SettingsToolbar extends View
{
    public final MaterialShapeDrawable drawable;

    public SettingsToolbar(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
        final MaterialShapeDrawable rect = MaterialShapeDrawable.createWithElevationOverlay(context);
        this.drawable = rect;

        // getDimension returns the resource already converted to pixels, as a float.
        final float corner = getResources().getDimension(R.dimen.corner_radius_huge);

        final ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder();

        // Every corner is rounded (corner family 0) by the huge radius.
        shapeBuilder.setAllCorners(0, corner);
        final int attr = android.R.attr.windowBackground;
        // The window background theme attribute is read from the context and handed to a callback
        // bound to this view, before the shape is built and applied.
        ErrorLogger.withStyledAttributes(context, new int[] {attr}, new ThemeAttrCallback(this));
        final ShapeAppearanceModel annotation = shapeBuilder.build();

        rect.setShapeAppearanceModel(annotation);
        // Setting the drawable as background makes the view size it to its own bounds.
        this.setBackground(this.drawable);
    }

    @Override
    public void setElevation(final float elevation)
    {
        // The view's own elevation is set first, so its shadow changes even when the drawable does
        // not exist yet.
        super.setElevation(elevation);

        final MaterialShapeDrawable drawable = this.drawable;

        // The drawable is still null while the super constructor runs
        if (drawable != null)
        {
            // The drawable is only updated when its elevation differs, so repeated calls with the
            // same value do nothing.
            if (drawable.getElevation() != elevation)
            {
                drawable.setElevation(elevation);
            }
        }
    }
}
