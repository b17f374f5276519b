/*
 * Gives a ConstraintLayout a MaterialShapeDrawable background whose two top corners are rounded by
 * the corner_radius_large dimension. The constructor builds the shape and runs a
 * SheetBackgroundCallback against two theme attributes. It then installs the drawable as the
 * background. setElevation forwards later elevation changes to that drawable.
 */
package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.ErrorLogger;
import app.launcher.SheetBackgroundCallback;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import dralalio.launcher.R;

public final class SheetView extends ConstraintLayout {
   /**
    * Created once in the constructor and kept as the view's background; setElevation writes into
    * it.
    */
   public final MaterialShapeDrawable backgroundDrawable;

   @Override
   public void setElevation(float elevation) {
      super.setElevation(elevation);
      // May run from the superclass constructor before the drawable exists.
      MaterialShapeDrawable drawable = this.backgroundDrawable;
      if (drawable != null) {
         // Skipping an equal value avoids a needless drawable update.
         if (drawable.getElevation() != elevation) {
            drawable.setElevation(elevation);
         }
      }

   }

   public SheetView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      // An elevation-overlay drawable, so the elevation passed through setElevation can change its
      // rendered color under Material theming.
      this.backgroundDrawable = MaterialShapeDrawable.createWithElevationOverlay(context);
      float cornerSizeLarge = this.getResources().getDimension(R.dimen.corner_radius_large);
      ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
      // Corner styles and sizes go on the builder before build(); the resulting shape is assigned
      // to the drawable below: the two top corners are rounded.
      builder.setTopLeftCorner(new RoundedCornerTreatment());
      builder.setTopLeftCornerSize(new AbsoluteCornerSize(cornerSizeLarge));
      builder.setTopRightCorner(new RoundedCornerTreatment());
      builder.setTopRightCornerSize(new AbsoluteCornerSize(cornerSizeLarge));
      int[] themeAttrs = new int[]{R.attr.backgroundColorSecondary, R.attr.backgroundColor};
      ErrorLogger.withStyledAttributes(context, themeAttrs, new SheetBackgroundCallback(this, context));
      ShapeAppearanceModel shape = builder.build();
      MaterialShapeDrawable drawable = this.backgroundDrawable;
      // The shape is applied before setBackground, so the first draw already has the rounded top
      // corners.
      drawable.setShapeAppearanceModel(shape);
      this.setBackground(drawable);
   }
}
