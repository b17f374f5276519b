/*
 * Draws the indicator for the current section of a scrollbar: a text label for an IconKey, or a
 * tinted square icon for a HeaderItem, placed in the middle of the view. setCurrentSection
 * controls visibility. Clearing the section hides the view. When a section first appears, the view
 * is shown and a 0-to-1 animator is started, whose updates go to a ScrollbarFadeListener. onDraw
 * uses textBounds as scratch space along with tintColor and the handleSize computed in the
 * constructor.
 */
package dralalio.launcher.scrollbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.launcher.AppListUpdater;
import app.launcher.AnalyticsManager;
import app.launcher.HeaderItem;
import app.launcher.IconKey;
import app.launcher.ItemMatcher;
import app.launcher.Placeholder;
import app.launcher.ScrollbarFadeListener;
import app.launcher.ViewUtils;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ScrollbarHandle extends View {
   /**
    * Null means nothing is shown; only IconKey and HeaderItem sections draw anything.
    */
   public ItemMatcher currentSection;
   /**
    * Tint for HeaderItem icons; onDraw re-tints an icon when this value differs from the color
    * cached on its header.
    */
   public int tintColor;
   public final Paint textPaint;
   public final Paint labelPaint;
   public final ValueAnimator animator;
   public AppListUpdater scrollManager;
   /**
    * Scratch rectangle reused in onDraw, first for the clip bounds and then for the label bounds.
    */
   public final Rect textBounds = new Rect();
   /**
    * Side of the square icon: 0.8 times the text paint's line height (descent minus ascent), set
    * in the constructor.
    */
   public float handleSize;
   public float handleLeft;
   public float handleTop;
   public static final ScrollbarHandle.Companion Companion = new ScrollbarHandle.Companion((Placeholder)null);

   public final AppListUpdater getScrollManager() {
      return this.scrollManager;
   }

   public final void setScrollManager(AppListUpdater scrollManager) {
      this.scrollManager = scrollManager;
   }

   @Override
   public boolean hasOverlappingRendering() {
      // False lets alpha changes be drawn without an offscreen layer.
      return false;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      ItemMatcher section = this.currentSection;
      if (section != null) {
         if (section instanceof IconKey) {
            String label = ((IconKey)section).label;
            // The halves of the clip are taken before getTextBounds overwrites textBounds. E.g. a
            // 100 by 100 clip and a label 40 wide with left 2, 30 high with bottom 5 give x = 50 -
            // 20 - 2 = 28 and y = 15 + 50 - 5 = 60.
            canvas.getClipBounds(this.textBounds);
            float halfHeight = (float)this.textBounds.height() / 2.0F;
            float halfWidth = (float)this.textBounds.width() / 2.0F;
            this.labelPaint.getTextBounds(label, 0, label.length(), this.textBounds);
            float offset = halfHeight - (float)this.textBounds.width() / 2.0F;
            Rect bounds = this.textBounds;
            float x = offset - (float)bounds.left;
            offset = (float)this.textBounds.height() / 2.0F + halfWidth;
            bounds = this.textBounds;
            float y = offset - (float)bounds.bottom;
            canvas.drawText(label, x, y, this.labelPaint);
         } else if (section instanceof HeaderItem) {
            HeaderItem header = (HeaderItem)section;
            int tint = this.tintColor;
            Integer appliedTint = header.color;
            // Re-tint the cached icon only when the color changed.
            if (appliedTint == null || appliedTint.intValue() != tint) {
               header.color = tint;
               // mutate() keeps the tint off other users of the base icon's shared state; clearing
               // the tint list first leaves setTint as the only tint.
               Drawable tinted = DrawableCompat.wrap(header.baseIcon.mutate());
               tinted.setTintList(null);
               tinted.setTint(tint);
               header.icon = tinted;
            }
            Drawable dr = header.icon;
            // E.g. width 60, height 60 and handleSize 20 give left 19, top 20 and bounds from
            // 19,20 to 39,40, so the icon sits one pixel left of center.
            float freeWidth = (float)this.getWidth() - this.handleSize;
            this.handleLeft = freeWidth / 2.0F - 1.0F;
            this.handleTop = ((float)this.getHeight() - this.handleSize) / 2.0F;
            dr.setBounds((int)this.handleLeft, (int)this.handleTop, (int)(this.handleLeft + this.handleSize), (int)(this.handleTop + this.handleSize));
            dr.draw(canvas);
         }
      }

   }

   public final void setCurrentSection(ItemMatcher section) {
      ItemMatcher previous = this.currentSection;
      // Visibility 4 is INVISIBLE and 0 is VISIBLE; switching between two non-null sections keeps
      // the view shown without restarting the animator.
      if (previous != section) {
         if (section == null) {
            this.setVisibility(4);
         } else if (previous == null) {
            this.setVisibility(0);
            this.animator.start();
         }

         this.currentSection = section;
      }

      // Invalidates on every call, even when the section is unchanged.
      this.invalidate();
   }

   public ScrollbarHandle(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.scrollbar_handle_text_size));
      paint.setTextAlign(Paint.Align.LEFT);
      this.textPaint = paint;
      // labelPaint copies textPaint's size, alignment and antialiasing, and differs only by the
      // typeface taken from the app's font set.
      paint = new Paint(this.textPaint);
      AnalyticsManager.FontSet fontSet = LauncherApplication.Companion.from(context).fontManager.getFontSet();
      // Construction fails here if the application has no font set.
      Objects.requireNonNull(fontSet);
      paint.setTypeface(fontSet.select(true, false));
      this.labelPaint = paint;
      this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
      this.setBackgroundResource(R.drawable.circle_dark_white);
      // Starts hidden until setCurrentSection receives a non-null section.
      this.setVisibility(4);
      Resources resources = context.getResources();
      float elevation = (float)resources.getDimensionPixelSize(R.dimen.scrollbar_handle_elevation);
      Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
      this.handleSize = (fontMetrics.descent - fontMetrics.ascent) * 0.8F;
      // The duration comes from a resource integer, in milliseconds as ValueAnimator expects.
      this.animator.setDuration((long)resources.getInteger(R.integer.scrollbar_animation_time_press));
      this.animator.addUpdateListener(new ScrollbarFadeListener(this));
      WeakHashMap<View, ViewPropertyAnimatorCompat> propertyStates = ViewUtils.propertyStates;
      this.setElevation(elevation);
   }

   public static final class Companion {
      public Companion(Placeholder marker) {
      }
   }
}
