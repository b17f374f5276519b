package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.AbsoluteCornerSize;
import app.launcher.CornerFactory;
import app.launcher.ErrorReporter;
import app.launcher.RoundRectDrawable;
import app.launcher.RoundRectShape;
import app.launcher.ThemeCallback;

import dralalio.launcher.R;

/**
 * Layout whose rounded-corner background drawable tracks the view's elevation.
 */
public final class SheetView extends ConstraintLayout {
   public final RoundRectDrawable backgroundDrawable;

   @Override
   public void setElevation(float elevation) {
      super.setElevation(elevation);
      // May run from the superclass constructor before the drawable exists.
      RoundRectDrawable drawable = this.backgroundDrawable;
      if (drawable != null) {
         RoundRectDrawable.State state = drawable.state;
         // Notify the drawable only on a real change, so repeated calls with the same value do no
         // extra work.
         if (state.elevation != elevation) {
            state.elevation = elevation;
            drawable.onElevationChanged();
         }
      }

   }

   public SheetView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.backgroundDrawable = RoundRectDrawable.create(context);
      float cornerSizeLarge = this.getResources().getDimension(R.dimen.corner_radius_large);
      RoundRectShape.Builder builder = new RoundRectShape.Builder();
      // Corner styles and sizes go on the builder before build(); the resulting shape is assigned
      // to the drawable below.
      RoundRectShape.Builder.checkCorner(builder.topLeftCorner = CornerFactory.createCorner(0));
      builder.topLeftCornerSize = new AbsoluteCornerSize(cornerSizeLarge);
      RoundRectShape.Builder.checkCorner(builder.topRightCorner = CornerFactory.createCorner(0));
      builder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSizeLarge);
      int[] themeAttrs = new int[]{R.attr.backgroundColorSecondary, R.attr.backgroundColor};
      ErrorReporter.withStyledAttributes(context, themeAttrs, new ThemeCallback(this, context));
      RoundRectShape shape = builder.build();
      RoundRectDrawable drawable = this.backgroundDrawable;
      drawable.state.shape = shape;
      // The shape was written straight into the drawable state, so it must be invalidated to
      // redraw with it.
      drawable.invalidateSelf();
      this.setBackground(drawable);
   }
}
