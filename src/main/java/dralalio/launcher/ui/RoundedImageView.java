/*
 * Clips the image to a rounded rectangle through the view outline: the radius is read from
 * resources once, in the constructor, and getOutline uses the view's current width and height each
 * time the framework asks for it.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

/**
 * Image view whose picture is clipped to rounded corners (corner_radius_large): the background of
 * the look screen's home preview.
 */
public final class RoundedImageView extends AppCompatImageView {

  public RoundedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    final float radius = getResources().getDimension(R.dimen.corner_radius_large);
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
      }
    });
    // Without this the outline would not clip the drawn image.
    setClipToOutline(true);
  }
}
