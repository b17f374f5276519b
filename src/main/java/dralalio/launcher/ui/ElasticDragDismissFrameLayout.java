/*
 * A FrameLayout that the user can drag vertically, with logarithmic resistance, through raw touch
 * moves it intercepts or through vertical scroll that a nested child leaves unconsumed. totalDrag
 * holds the accumulated drag, and the first non-zero movement locks in draggingUp or draggingDown.
 * updateDragTransform turns totalDrag into a translation and an optional scale, then reports to
 * the listeners. finishDrag reports a dismissal once maxDragDistance is reached and otherwise
 * springs the view back. While nestedScrollActive is set, the touch path leaves the drag to the
 * nested callbacks.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.launcher.Attrs;
import app.launcher.DelayMath;
import app.launcher.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

public final class ElasticDragDismissFrameLayout extends FrameLayout {
  public boolean draggingDown;
  public boolean draggingUp;
  /**
   * Holds the last intercepted action. finishDrag reads it: 0 (ACTION_DOWN) snaps the view back at
   * once, and any other value animates it back.
   */
  public int touchAction;
  public float downY;
  public boolean isDragging;
  public boolean nestedScrollActive;
  public float totalDrag;
  /**
   * A negative ratio means it is unused. A positive ratio makes onSizeChanged derive
   * maxDragDistance from the height.
   */
  public float dragRatio;
  /**
   * This distance is both the dismiss threshold and the scale of the resistance curve. The
   * MAX_VALUE default keeps finishDrag from ever dismissing unless a distance or ratio is set.
   */
  public float maxDragDistance;
  public boolean scaleOnDrag;
  public float minScale;
  public float dragFactor;
  public final float touchSlop;
  public List<DragListener> dragListeners;

  public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0, 0);
    this.maxDragDistance = Float.MAX_VALUE;
    this.dragRatio = -1.0F;
    this.minScale = 1.0F;
    this.dragFactor = 0.8F;
    this.dragListeners = new ArrayList<>();
    this.touchSlop = (float)ViewConfiguration.get(context).getScaledTouchSlop();
    TypedArray a = this.getContext().obtainStyledAttributes(attrs, Attrs.ElasticDragDismissFrameLayout, 0, 0);
    // An explicit distance at index 0 takes precedence, and the ratio at index 1 is read only when
    // no distance is given.
    if(a.hasValue(0)) {
      this.maxDragDistance = (float)a.getDimensionPixelSize(0, 0);
    } else if(a.hasValue(1)) {
      this.dragRatio = a.getFloat(1, this.dragRatio);
    }

    if(a.hasValue(2)) {
      this.minScale = a.getFloat(2, this.minScale);
      // Scaling turns on only when the minimum scale differs from 1.
      this.scaleOnDrag = this.minScale != 1.0F;
    }

    if(a.hasValue(3)) {
      this.dragFactor = a.getFloat(3, this.dragFactor);
    }

    a.recycle();
  }

  public final void applyDragDelta(int deltaY) {
    if(deltaY != 0) {
      this.totalDrag += (float)deltaY;
      // The pivot moves to the bottom edge for an upward drag so that shrinking keeps that edge in
      // place, and to the top edge for a downward drag.
      if(deltaY < 0 && !this.draggingDown && !this.draggingUp) {
        this.draggingUp = true;
        if(this.scaleOnDrag) {
          this.setPivotY((float)this.getHeight());
        }
      } else if(deltaY > 0 && !this.draggingUp && !this.draggingDown) {
        this.draggingDown = true;
        if(this.scaleOnDrag) {
          this.setPivotY(0.0F);
        }
      }

      this.updateDragTransform();
    }

  }

  public final void updateDragTransform() {
    // Example: with a max distance of 1000, a drag of 500 and a factor of 0.8, progress is
    // log10(1.5) ≈ 0.176, so the view moves about 141px. A minimum scale of 0.8 then gives a scale
    // of about 0.965.
    float dragProgress = (float)Math.log10((double)1 + (double)(Math.abs(this.totalDrag) / this.maxDragDistance));
    float dragTo = dragProgress * this.maxDragDistance * this.dragFactor;
    if(this.draggingDown) {
      dragTo *= -1.0F;
    }

    this.setTranslationY(dragTo);
    if(this.scaleOnDrag) {
      float scale = 1.0F - (1.0F - this.minScale) * dragProgress;
      this.setScaleX(scale);
      this.setScaleY(scale);
    }

    // A drag that has come back past its starting point resets everything to rest.
    if(this.draggingUp && this.totalDrag >= 0 || this.draggingDown && this.totalDrag <= 0) {
      this.totalDrag = 0.0F;
      this.draggingDown = false;
      this.draggingUp = false;
      this.setTranslationY(0.0F);
      this.setScaleX(1.0F);
      this.setScaleY(1.0F);
      dragProgress = 0.0F;
      dragTo = 0.0F;
    }

    this.notifyDragProgress(dragProgress, dragTo, DelayMath.clamp(Math.abs(this.totalDrag) / this.maxDragDistance, 1.0F), this.totalDrag);
  }

  public final void finishDrag() {
    if(Math.abs(this.totalDrag) >= this.maxDragDistance) {
      if(!this.dragListeners.isEmpty()) {
        for(DragListener listener : this.dragListeners) {
          listener.onDragDismissed();
        }
      }

    } else {
      // 0 is ACTION_DOWN, and in that case the reset is immediate.
      if(this.touchAction == 0) {
        this.setTranslationY(0.0F);
        this.setScaleX(1.0F);
        this.setScaleY(1.0F);
      } else {
        this.animate().translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(200L).setInterpolator(ViewAnimations.fadeInterpolator).setListener(null).start();
      }

      this.totalDrag = 0.0F;
      this.draggingDown = false;
      this.draggingUp = false;
      this.notifyDragProgress(0.0F, 0.0F, 0.0F, 0.0F);
    }
  }

  public final void notifyDragProgress(float progress, float translationPx, float scrollProgress, float totalDragPx) {
    if(!this.dragListeners.isEmpty()) {
      for(DragListener listener : this.dragListeners) {
        listener.onDragProgress(progress, translationPx, scrollProgress, totalDragPx);
      }
    }

  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean var2;
    label66: {
      this.touchAction = event.getAction();
      // The action codes are 0 down, 1 up, 2 move and 3 cancel.
      switch(this.touchAction) {
      case 0:
        this.downY = event.getY();
        break;
      case 1:
      case 3:
        if(this.nestedScrollActive) {
          break;
        }

        // Movement that stayed under the slop can still have shifted the view, so it is settled
        // here.
        if(!this.isDragging) {
          if(this.totalDrag != 0.0F) {
            this.finishDrag();
          }
          break;
        }

        // The event is intercepted once a drag has finished.
        this.finishDrag();
        this.isDragging = false;
        var2 = true;
        break label66;
      case 2:
        if(!this.nestedScrollActive) {
          float newY = event.getY();
          float newDrag = this.downY - newY;
          // The && is evaluated first, so moving past the slop downward sets dragging only once,
          // while moving past it upward sets it every time.
          if(!this.isDragging && newDrag > this.touchSlop || newDrag < -this.touchSlop) {
            this.isDragging = true;
          }

          // totalDrag always ends equal to newDrag, and delta is the change since the previous
          // move.
          float delta = newDrag - this.totalDrag;
          this.totalDrag += delta;
          if(delta < 0 && !this.draggingDown && !this.draggingUp) {
            this.draggingUp = true;
            if(this.scaleOnDrag) {
              this.setPivotY((float)this.getHeight());
            }
          } else if(delta > 0 && !this.draggingUp && !this.draggingDown) {
            this.draggingDown = true;
            if(this.scaleOnDrag) {
              this.setPivotY(0.0F);
            }
          }

          this.updateDragTransform();
        }
      }

      var2 = super.onInterceptTouchEvent(event);
    }

    return var2;
  }

  @Override
  public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
    this.nestedScrollActive = true;
    // 2 is SCROLL_AXIS_VERTICAL. nestedScrollActive is set even when the scroll is declined.
    return (nestedScrollAxes & 2) != 0;
  }

  @Override
  public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    // The child's leftover scroll becomes drag.
    this.applyDragDelta(dyUnconsumed);
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    // During a drag, scroll back toward the origin is taken before the child scrolls, and all of
    // it is marked as consumed.
    if(this.draggingUp && dy > 0 || this.draggingDown && dy < 0) {
      this.applyDragDelta(dy);
      consumed[1] = dy;
    }

  }

  @Override
  public void onStopNestedScroll(View child) {
    this.nestedScrollActive = false;
    // Ending a nested scroll settles the view or dismisses it.
    this.finishDrag();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Example: a height of 2000 and a ratio of 0.3 give a max distance of 600.
    if(this.dragRatio > 0.0F) {
      this.maxDragDistance = (float)h * this.dragRatio;
    }

  }

  public interface DragListener {
    /**
     * Gives the log progress, the translation in px, totalDrag/maxDragDistance passed through
     * DelayMath.clamp with 1, and the raw totalDrag.
     */
    void onDragProgress(float progress, float translationPx, float scrollProgress, float totalDragPx);

    void onDragDismissed();
  }
}
