/*
 * A MaterialButton whose constructor sets the look: every corner is rounded by a very large
 * dimension, with horizontal and vertical padding, a minimum height, centred text, a stroke width,
 * a typeface from the application's font set and a press animator. The nested companion joins a
 * title and a smaller subtitle into two lines of text.
 */
package dralalio.launcher.ui;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import app.launcher.AnalyticsManager;
import app.launcher.ErrorLogger;
import app.launcher.Placeholder;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ButtonDefaultBackground extends MaterialButton {
  public static final Companion Companion = new Companion(null);

  public ButtonDefaultBackground(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ButtonDefaultBackground(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float toneUpCorners = this.getResources().getDimension(R.dimen.corner_radius_very_large);
    ShapeAppearanceModel.Builder builder1 = new ShapeAppearanceModel.Builder();
    // Corner family 0 is the rounded family, so all four corners share the very large radius.
    builder1.setAllCorners(0, toneUpCorners);
    ShapeAppearanceModel toneDown = builder1.build();
    int padH = ErrorLogger.getDimensionPixelOffset(context, R.dimen.material32);
    int padV = ErrorLogger.getDimensionPixelOffset(context, R.dimen.material8);
    // No extra spacing is added and each line is spaced at 1.25 times the font's line height.
    this.setLineSpacing(0.0F, 1.25F);
    this.setPadding(padH, padV, padH, padV);
    this.setMinHeight(ErrorLogger.getDimensionPixelOffset(context, R.dimen.material72));
    // 17 is Gravity.CENTER, which centres the text both ways.
    this.setGravity(17);
    this.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.stroke_width_button));
    this.setShapeAppearanceModel(toneDown);
    TypedArray attr = context.obtainStyledAttributes(attrs, new int[]{R.attr.isFontExtravagant});
    AnalyticsManager.FontSet fontSet = LauncherApplication.Companion.get(context).analyticsManager.getFontSet();
    this.setTypeface(fontSet.select(true, true));
    this.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.selection_scale_down));
    attr.recycle();
  }

  public static final class Companion {
    public Companion(Placeholder marker) {
    }

    public final CharSequence withSmallSubtitle(CharSequence title, CharSequence subtitle) {
      // A null or empty subtitle leaves the title as it was, with no newline and no span.
      if(subtitle != null && subtitle.length() != 0) {
        // 0.85714287 is 6/7, so a 14sp title gets a 12sp subtitle.
        RelativeSizeSpan unboxedSize = new RelativeSizeSpan(0.85714287F);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title);
        builder.append('\n');
        // The span covers only the appended subtitle, so the title keeps its full size.
        builder.append(subtitle, unboxedSize, 0);
        title = builder;
      }

      return title;
    }
  }
}
