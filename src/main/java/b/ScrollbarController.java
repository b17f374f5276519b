/*
 * Runs a section-index scrollbar beside a RecyclerView. It lays out a vertical track of
 * equal-height section slots from the host's inset metrics and places a handle at the touch Y.
 * While dragging, it scrolls the list to the chosen section and highlights that section's entries.
 * Padding changes enter through onPaddingChanged, which calls recalculate to set the track's
 * resting offset and height; updateLayout then derives the track rectangle and text metrics that
 * the view draws with. Two animators share this state: pressAnimator feeds pressFactor for showing
 * and hiding, and offsetAnimator feeds interpolation, which animateOffset uses to ease
 * targetOffset.
 */
package b;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.*;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.scrollbar.ScrollbarView;

import java.util.List;
import java.util.Objects;
import kotlin.collections.EmptyList;

public final class ScrollbarController implements InsetsLayoutMetrics.PaddingListener {
   public static final Companion Companion = new Companion(null);
   public final LauncherReceiverSetup host;
   public final ScrollbarView scrollbarView;
   public final ScrollbarHandle handle;
   public final RecyclerView recyclerView;
   public final LoadingController touchListener;
   public final Resources resources;
   public final AppListUpdater appListUpdater;

   public final float trackWidth;
   public final float panelWidth;
   public final float endMargin;
   public final float startMargin;
   public final float dragOutsetDistance;
   /**
    * A third of the platform's scaled double-tap slop, in pixels.
    */
   public final float dragHitSlop;
   public final float handleEdgeMargin;
   public final float handleSize;
   public final float handleRadius;
   public final float textSize;
   public final Paint textPaint;
   public final float textWidth;

   public float currentY;
   /**
    * Holds 1, 2 or 3; the delayed task moves 2 to 3 and runs the section scroll, and turns any
    * other value back to 1.
    */
   public int state = 1;
   /**
    * -1 means no section is pressed; stopDragging resets it to this.
    */
   public int pressedSectionIndex = -1;
   /**
    * Zero makes computeDecay return 0, which also keeps it from dividing by zero.
    */
   public float decay;
   public long lastEventTime;
   public boolean isDragging;
   public boolean wasPressed;
   /**
    * Null until the first updateVisibility call, so that call always starts or reverses
    * pressAnimator.
    */
   public Boolean lastVisibility;

   public RectF trackRect = new RectF();
   public float trackTop;
   public float trackBottom;
   public float trackInset;
   public float sectionHeight;
   public float popupLeft;
   public float viewWidth;
   public float trackHeight;
   public float sectionSlotHeight;
   /**
    * Vertical gap above the text inside one section slot, set by updateLayout.
    */
   public float label;
   public float labelX;
   public float textX;
   public float handleLeft;
   public float pressFactor;
   public final ValueAnimator pressAnimator;
   public float interpolation;
   public float touchNormX;
   public float touchStartOffset;
   public float touchStartY;
   public float lastTouchY;
   public float touchDownX;
   public float touchDownY;
   public float lastTouchX;
   /**
    * Resting top of the track as computed by recalculate, while targetOffset is the top actually
    * drawn.
    */
   public float currentOffset;
   public float targetOffset;
   /**
    * True only while offsetAnimator is running, and it scales computeDecay by interpolation.
    */
   public boolean isShowing;
   public final ValueAnimator offsetAnimator;
   /**
    * While this is empty, recalculate and updateLayout skip layout and updateVisibility reports
    * hidden.
    */
   public List<SectionBuilder.Section> sections;
   public SectionBuilder.Section currentSection;
   public final Handler handler;
   public final Runnable delayedScrollTask;
   public Drawable thumbDrawable;
   public String currentLabel;
   public ItemMatcher lastSectionKey;
   public boolean touchActive;
   /**
    * Copied from gestureTopPadding and used as the pixel offset when scrolling a section's first
    * item into place.
    */
   public int scrollPosition;
   public int activePointerId;

   public ScrollbarController(
      LauncherReceiverSetup host,
      ScrollbarView scrollbarView,
      ScrollbarHandle handle,
      RecyclerView recyclerView,
      LoadingController touchListener
   ) {
      this.host = host;
      this.scrollbarView = scrollbarView;
      this.handle = handle;
      this.recyclerView = recyclerView;
      this.touchListener = touchListener;
      this.resources = host.context.getResources();
      this.appListUpdater = host.weatherService;
      this.trackWidth = this.resources.getDimension(R.dimen.scrollbar_width);
      this.panelWidth = this.trackWidth / 2.0F;
      this.endMargin = this.resources.getDimension(R.dimen.tile_horizontalMargin);
      this.startMargin = this.resources.getDimension(R.dimen.tile_horizontalMargin_end_combined);
      this.dragOutsetDistance = this.resources.getDimension(R.dimen.scrollbar_pressed_offset);
      // For example, a 100 px slop gives a 33 px hit slop.
      this.dragHitSlop = 0.33F * (float)ViewConfiguration.get(scrollbarView.getContext()).getScaledDoubleTapSlop();
      this.handleEdgeMargin = this.resources.getDimension(R.dimen.scrollbar_handle_margin);
      this.handleSize = this.resources.getDimension(R.dimen.scrollbar_handle_diameter);
      this.handleRadius = this.handleSize / 2.0F;
      this.textSize = this.resources.getDimensionPixelSize(R.dimen.primary_text_size);
      // Runs 0 to 1 on start and back toward 0 on reverse, and each frame copies the fraction into
      // pressFactor and redraws.
      ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
      anim.setDuration(this.resources.getInteger(R.integer.scrollbar_animation_time_press));
      anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public final void onAnimationUpdate(ValueAnimator anim) {
            ScrollbarController.this.pressFactor = anim.getAnimatedFraction();
            ScrollbarController.this.scrollbarView.invalidate();
         }
      });
      this.pressAnimator = anim;
      ValueAnimator offsetAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
      offsetAnim.setDuration(this.resources.getInteger(R.integer.scrollbar_animation_time_press));
      offsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public final void onAnimationUpdate(ValueAnimator anim) {
            ScrollbarController.this.interpolation = anim.getAnimatedFraction();
            // Passes false because this listener invalidates on the next line itself.
            ScrollbarController.this.animateOffset(false);
            ScrollbarController.this.scrollbarView.invalidate();
         }
      });
      offsetAnim.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            // onAnimationEnd also fires after a reversed run, so isShowing is cleared both after
            // easing out to the finger and after easing back.
            ScrollbarController.this.isShowing = false;
            ScrollbarController.this.scrollbarView.invalidate();
         }

         @Override
         public void onAnimationStart(Animator animation) {
            ScrollbarController.this.isShowing = true;
         }
      });
      this.offsetAnimator = offsetAnim;
      this.sections = EmptyList.INSTANCE;
      // Binds to the constructing thread's looper, so the controller has to be built on a thread
      // that has one, such as the main thread.
      this.handler = new Handler(Looper.myLooper());
      this.delayedScrollTask = new Runnable() {
         @Override
         public final void run() {
            if (ScrollbarController.this.state == 2) {
               ScrollbarController.this.state = 3;
               ScrollbarController.this.scrollToPendingSection();
            } else {
               ScrollbarController.this.state = 1;
            }
         }
      };
      // A separate base paint is set up and then copied, so the typeface and shadow below only
      // change textPaint.
      Paint paint = new Paint();
      paint.setColor(scrollbarView.getTextColorOnWallpaper());
      paint.setAntiAlias(true);
      paint.setTextSize(this.textSize);
      this.textPaint = new Paint(paint);
      Typeface typeface = host.analyticsManager.getFontSet().select(true, false);
      this.textPaint.setTypeface(typeface);
      // Reserves a cell four thirds as wide as an "M", so a 12 px "M" gives a 16 px cell.
      this.textWidth = 1.3333334F * this.textPaint.measureText("M");
      int shadowColor = scrollbarView.getTextShadowColorOnWallpaper();
      // The shadow layer is added only when the shadow colour has some alpha; a fully transparent
      // colour leaves the text without a shadow.
      if (Color.alpha(shadowColor) > 0) {
         this.textPaint.setShadowLayer(
            this.resources.getInteger(R.integer.shadow_radius),
            0.0F,
            this.resources.getInteger(R.integer.shadow_dy),
            shadowColor
         );
      }
   }

   public final void recalculate() {
      // With no sections there is nothing to lay out, so it only redraws.
      if (!this.sections.isEmpty()) {
         InsetsLayoutMetrics pm = this.host.padding;
         this.trackTop = pm.getTopInset() + pm.topInsetOffset;
         this.trackBottom = (float)pm.screenHeight - pm.getBottomInset();
         this.trackInset = (float)pm.screenHeight - pm.getGestureBottomInset();
         // A fixed 36 dp, turned into pixels; at density 2.75 it is 99 px.
         this.sectionHeight = (float)36 * pm.density;
         this.popupLeft = this.viewWidth - this.sectionHeight;
         int totalSections = this.sections.size();
         // Clamped at zero so the height limits below never go negative.
         int availableHeight = pm.getUsableHeight() - pm.topInsetOffset;
         if (availableHeight < 0) {
            availableHeight = 0;
         }

         int minHeight = (int)((float)availableHeight / 2.0F);
         // Each section gets one scrollbar_section_size unit, kept between half and all of the
         // available height; 30 sections of 20 px give 600, which rises to 900 when 1800 px are
         // available.
         this.trackHeight = DelayMath.clamp(
            (int)(pm.context.getResources().getDimension(R.dimen.scrollbar_section_size) * (float)totalSections),
            minHeight,
            availableHeight
         );
         int topLimit = (int)this.trackTop;
         int bottomLimit = (int)this.trackBottom;
         int heightPx = (int)this.trackHeight;
         boolean isDebug = LauncherApplication.isDebugBuild;
         int paddedTop = (int)((float)pm.gestureTopPadding * 1.1F);
         // Centres the track with a 10% extra top pad; a 2400 px screen, 200 px favorites pad, 900
         // px track and 100 px gesture pad give (2400 - 200 - 900 + 110) / 2 = 705.
         int centered = (pm.screenHeight - pm.favoritesTopPadding - heightPx + paddedTop) / 2;
         if (centered < topLimit) {
            centered = topLimit;
         }

         // A track that would end past trackBottom is lifted so its bottom meets the limit, but
         // its top never goes above topLimit.
         if (centered + heightPx > bottomLimit) {
            int maxStart = bottomLimit - heightPx;
            centered = topLimit < maxStart ? maxStart : topLimit;
         }

         this.currentOffset = (float)centered;
         // During a drag animateOffset controls targetOffset, so a padding change must not snap
         // the track away from the finger.
         if (!this.isDragging) {
            this.targetOffset = this.currentOffset;
         }

         this.updateLayout(true);
      } else {
         this.scrollbarView.invalidate();
      }
   }

   public final void stopDragging(boolean animate) {
      // Does nothing unless a drag is in progress.
      if (this.isDragging) {
         this.state = 1;
         if (animate) {
            // Reversing eases interpolation back toward 0, which slides targetOffset back to
            // currentOffset through animateOffset.
            this.offsetAnimator.reverse();
         } else {
            this.touchNormX = 0.0F;
            this.decay = 0.0F;
            this.targetOffset = this.currentOffset;
            this.updateLayout(true);
         }

         this.pressedSectionIndex = -1;
         this.currentSection = null;
         this.handle.setCurrentSection((ItemMatcher)null);
         this.isDragging = false;
         this.updateVisibility();
         // Posted rather than run at once; the runnable checks isDragging again because a new drag
         // may begin before it runs.
         this.handler.post(new Runnable() {
            @Override
            public final void run() {
               if (!ScrollbarController.this.isDragging) {
                  ScrollbarController.this.touchListener.setActive(true);
                  ScrollbarController.this.appListUpdater.onDragStopped(ScrollbarController.this, false);
               }
            }
         });
      }
   }

   public final void scrollToPendingSection() {
      SectionBuilder.Section section = this.currentSection;
      // With no section chosen there is nothing to scroll to, so the state goes back to idle.
      if (section == null) {
         this.state = 1;
         return;
      }

      if (this.isDragging) {
         AppListUpdater updater = this.appListUpdater;
         // Index -1 stands for the top of the list, which is scrolled to only if not already
         // there.
         if (section.index == -1) {
            if (!updater.getStateStore().isAtTop()) {
               updater.getStateStore().scrollTo(0);
            }
         } else {
            // An active query is applied again before the jump.
            if (updater.getStateStore().isQueryActive()) {
               LauncherState model = updater.getStateStore();
               String query = model.getQuery();
               Objects.requireNonNull(query);
               model.applyQuery(query);
            }

            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            // Only a LinearLayoutManager can position by offset; with any other manager the list
            // is not scrolled.
            LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
               ? (LinearLayoutManager)layoutManager
               : null;
            if (manager != null) {
               manager.scrollToPositionWithOffset(section.index, this.scrollPosition);
            }

            // Highlight the entries that belong to the selected section
            ItemMatcher key = section.key;
            ItemBase currentList = updater.getStateStore().getCurrentPage();
            if (currentList != null) {
               Iterable<TileItem> entries = currentList.getEntries();
               if (entries != null) {
                  for (TileItem entry : entries) {
                     // Each entry is set, not just the matches, so highlights from an earlier
                     // section are cleared.
                     entry.setHighlighted(StringUtils2.isEqual(entry.getVariant(), key));
                  }
               }
            }

            LauncherState model = updater.getStateStore();
            RecyclerView.Adapter adapter = model.adapter;
            ItemBase appList = model.getCurrentPage();
            Objects.requireNonNull(appList);
            // The whole range is notified so that every entry redraws with its new highlight.
            adapter.notifyItemRangeChanged(0, appList.getEntries().size());
         }
      }

      // After 64 ms the delayed task either runs this again (state 2 becomes 3) or returns the
      // state to 1.
      this.handler.postDelayed(this.delayedScrollTask, 64L);
   }

   public final void animateOffset(boolean immediate) {
      if (this.isDragging) {
         // While dragging, the track moves only when the finger leaves it: above it, the top
         // follows the finger but not past trackTop; below it, the bottom follows the finger but
         // not past trackBottom.
         if (this.currentY < this.targetOffset) {
            float y = DelayMath.max(this.currentY, this.trackTop);
            float cur = this.currentOffset;
            float adv = this.interpolation;
            // Blends the resting offset toward the finger; cur 700, y 500 and interpolation 0.5
            // give 600.
            this.targetOffset = (1.0F - adv) * cur + y * adv;
            this.updateLayout(immediate);
         } else if (this.currentY > this.targetOffset + this.trackHeight) {
            float y = DelayMath.min(this.currentY, this.trackBottom) - this.trackHeight;
            float cur = this.currentOffset;
            float adv = this.interpolation;
            this.targetOffset = (1.0F - adv) * cur + y * adv;
            this.updateLayout(immediate);
         }
      } else {
         float cur = this.currentOffset;
         float adv = this.interpolation;
         // When not dragging, interpolation 1 keeps targetOffset and 0 returns it to
         // currentOffset, so a reversed animator slides the track home.
         this.targetOffset = (1.0F - adv) * cur + adv * this.targetOffset;
         this.updateLayout(immediate);
      }
   }

   public final void updateVisibility() {
      // Shown only when dragging or pressed and there is at least one section.
      boolean isVisible = (this.isDragging || this.wasPressed)
         && !this.sections.isEmpty();
      Boolean prev = this.lastVisibility;
      // Acts only when the result changes, so repeated calls do not restart the animation.
      if (prev == null || !StringUtils2.isEqual(this.lastVisibility, isVisible)) {
         this.lastVisibility = isVisible;
         if (isVisible) {
            if (this.pressAnimator.isRunning()) {
               this.pressAnimator.reverse();
            } else {
               this.pressAnimator.start();
            }
         } else {
            this.pressAnimator.reverse();
         }
      }
   }

   // Falloff 2^(-4x²/decay), mirrored in RTL and scaled while the offset animation runs
   public final float computeDecay(float x) {
      if (this.decay != 0.0F && (this.isShowing || this.isDragging)) {
         // With decay 1 and x 0.5 this gives 2^-1 = 0.5, and larger x fades quickly toward 0.
         float result = (float)Math.pow(2.0D, (double)((-4 * x) * x) * (1 / this.decay));
         if (RtlState.isRtl) {
            result = -result;
         }

         return this.isShowing ? result * this.interpolation : result;
      } else {
         return 0.0F;
      }
   }

   @Override
   public void onPaddingChanged(InsetsLayoutMetrics pm) {
      // The padding value must be stored before recalculate so later section scrolls use the new
      // offset.
      this.scrollPosition = pm.gestureTopPadding;
      this.recalculate();
   }

   public final void updateLayout(boolean immediate) {
      if (!this.sections.isEmpty()) {
         // In LTR the track sits against the right edge of the view; in RTL it spans 0 to
         // trackWidth.
         float trackX = RtlState.isRtl
            ? 0.0F
            : this.viewWidth - this.trackWidth;
         float trackY = this.targetOffset;
         float trackXRt = RtlState.isRtl ? this.trackWidth : this.viewWidth;
         this.trackRect = new RectF(trackX, trackY, trackXRt, trackY + this.trackHeight);
         // Equal slots; a 900 px track with 30 sections gives 30 px per slot.
         this.sectionSlotHeight = this.trackRect.height() / (float)this.sections.size();
         // Centres the text height in a slot; a 30 px slot with 20 px text leaves 5 px above.
         this.label = (this.sectionSlotHeight
               - (this.textPaint.descent() - this.textPaint.ascent()))
            / 2;
         this.labelX = (this.sectionSlotHeight - this.textWidth) / 2.0F;
         this.textX = (this.trackWidth - this.textWidth) / 2.0F;
         this.handleLeft = this.trackRect.left;
      }

      // Callers pass false when they invalidate the view themselves.
      if (immediate) {
         this.scrollbarView.invalidate();
      }
   }

   public final void updateHandlePosition() {
      View handleView = this.handle;
      float handleX;
      if (RtlState.isRtl) {
         // In RTL the handle sits to the right of the track's centre, pushed outward by touchNormX
         // plus the margin; in LTR it mirrors this to the left, also taking off its own width.
         handleX = this.handleLeft + this.trackRect.width() / 2.0F + this.touchNormX + this.handleEdgeMargin;
      } else {
         handleX = this.handleLeft + this.trackRect.width() / 2.0F - this.touchNormX - this.handleEdgeMargin - this.handleSize;
      }

      handleView.setX(handleX);
      // Centres the handle vertically on the finger's Y.
      this.handle.setY(this.currentY - this.handleRadius);
      this.handle.invalidate();
   }

   public static final class Companion {
      public Companion(Placeholder marker) {
      }
   }

   /** New sections were set: the track is laid out for them. */
   public final void rebuildSections() {
      this.recalculate();
   }

   /** Shows or hides the scrollbar for the sections it has now and redraws it. */
   public final void refresh() {
      this.updateVisibility();
      // Redraws even when the visibility did not change.
      this.scrollbarView.invalidate();
   }
}
