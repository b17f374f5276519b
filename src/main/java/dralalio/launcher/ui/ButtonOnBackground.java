/*
 * A default-background button that takes its fill and ripple colours from the theme's
 * backgroundColor and onBackgroundRippleColor attributes, using transparent when either attribute
 * is missing.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import dralalio.launcher.R;

public final class ButtonOnBackground extends ButtonDefaultBackground {
  public ButtonOnBackground(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // The index passed to getColor follows this array's order: 0 is the fill and 1 is the ripple.
    TypedArray attr = context.obtainStyledAttributes(new int[]{R.attr.backgroundColor, R.attr.onBackgroundRippleColor});

    try {
      this.setBackgroundColor(attr.getColor(0, 0));
      this.setRippleColor(ColorStateList.valueOf(attr.getColor(1, 0)));
    } finally {
      // The finally block recycles the array even if reading a colour throws.
      attr.recycle();
    }

  }
}
