package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.launcher.ErrorReporter;
import app.launcher.RoundRectDrawable;
import app.launcher.RoundRectShape;
import app.launcher.ThemeAttrCallback;

import dralalio.launcher.R;

public final class SettingsToolbar extends View
{
    public final RoundRectDrawable drawable;

    public SettingsToolbar(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
        final RoundRectDrawable rect = RoundRectDrawable.create(context);
        this.drawable = rect;

        final float corner = getResources().getDimension(R.dimen.corner_radius_huge);

        final RoundRectShape.Builder shapeBuilder = new RoundRectShape.Builder();

        // Only corner 0 is rounded; the others keep the builder's default.
        shapeBuilder.setCornerRadius(0, corner);
        final int attr = android.R.attr.windowBackground;
        ErrorReporter.resolveThemeAttrs(context, new int[] {attr}, new ThemeAttrCallback(this));
        final RoundRectShape annotation = shapeBuilder.build();

        // The shape is set on the drawable state before it is invalidated and used as background,
        // so the first draw already uses it.
        rect.drawableState.shape = annotation;
        rect.invalidateSelf();
        this.setBackground(this.drawable);
    }

    @Override
    public void setElevation(final float elevation)
    {
        super.setElevation(elevation);

        final RoundRectDrawable drawable = this.drawable;

        // The drawable is still null while the super constructor runs
        if (drawable != null)
        {
            RoundRectDrawable.State state = drawable.drawableState;
            // The shadow is refreshed only when the elevation actually changes, which spares
            // repeated calls with the same value.
            if (state.elevation != elevation)
            {
                state.elevation = elevation;
                drawable.refreshShadow();
            }
        }
    }
}
