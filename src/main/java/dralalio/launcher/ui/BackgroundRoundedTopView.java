package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AttributesCallback;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import app.launcher.ErrorLogger;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import dralalio.launcher.R;

/**
 * Layout with a MaterialShapeDrawable background that rounds only the top-left and top-right corners,
 * using corner_radius_large.
 */
public final class BackgroundRoundedTopView extends ConstraintLayout {
  public final MaterialShapeDrawable backgroundDrawable;

  public BackgroundRoundedTopView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    MaterialShapeDrawable drawable = MaterialShapeDrawable.createWithElevationOverlay(context);
    this.backgroundDrawable = drawable;
    float radius = this.getResources().getDimension(R.dimen.corner_radius_large);
    ShapeAppearanceModel.Builder builder2 = ShapeAppearanceModel.builder();
    builder2.setTopLeftCorner(new RoundedCornerTreatment());
    builder2.setTopLeftCornerSize(new AbsoluteCornerSize(radius));
    builder2.setTopRightCorner(new RoundedCornerTreatment());
    builder2.setTopRightCornerSize(new AbsoluteCornerSize(radius));
    ErrorLogger.withStyledAttributes(context, new int[]{R.attr.backgroundColor}, new AttributesCallback(this));
    ShapeAppearanceModel shape = builder2.build();
    // The shape goes to the drawable, which redraws itself with it.
    drawable.setShapeAppearanceModel(shape);
    this.setBackground(drawable);
  }

  @Override
  public void setElevation(float elevation) {
    super.setElevation(elevation);
    MaterialShapeDrawable roundRect = this.backgroundDrawable;
    // the drawable may not be created yet
    if(roundRect != null) {
      // the drawable is told only when the elevation actually changes.
      if(roundRect.getElevation() != elevation) {
        roundRect.setElevation(elevation);
      }
    }

  }
}
