package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AttributesCallback;
import app.CornerSize;
import app.CornerTreatment;
import app.ErrorLogger;
import app.launcher.RoundRectDrawable;
import app.launcher.RoundRectShape;

import dralalio.launcher.R;

/**
 * Layout with a RoundRectDrawable background that rounds only the top-left and top-right corners,
 * using corner_radius_large.
 */
public final class BackgroundRoundedTopView extends ConstraintLayout {
  public final RoundRectDrawable backgroundDrawable;

  public BackgroundRoundedTopView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    RoundRectDrawable drawable = RoundRectDrawable.create(context);
    this.backgroundDrawable = drawable;
    float radius = this.getResources().getDimension(R.dimen.corner_radius_large);
    RoundRectShape.Builder builder2 = new RoundRectShape.Builder();
    RoundRectShape.Builder.treatmentSize(builder2.topLeftCorner = CornerTreatment.create(0));
    builder2.topLeftCornerSize = new CornerSize(radius);
    RoundRectShape.Builder.treatmentSize(builder2.topRightCorner = CornerTreatment.create(0));
    builder2.topRightCornerSize = new CornerSize(radius);
    ErrorLogger.withStyledAttributes(context, new int[]{R.attr.backgroundColor}, new AttributesCallback(this));
    RoundRectShape shape = builder2.build();
    RoundRectDrawable.State state = drawable.state;
    state.shape = shape;
    // The shape is written straight into the drawable's state, so the drawable must be invalidated
    // for the new shape to be drawn.
    drawable.invalidateSelf();
    this.setBackground(drawable);
  }

  @Override
  public void setElevation(float elevation) {
    super.setElevation(elevation);
    RoundRectDrawable roundRect = this.backgroundDrawable;
    // the drawable may not be created yet
    if(roundRect != null) {
      RoundRectDrawable.State state = roundRect.state;
      // updateState runs only when the elevation actually changes.
      if(state.elevation != elevation) {
        state.elevation = elevation;
        roundRect.updateState();
      }
    }

  }
}
