/*
 * Runs a dialog with draggable handles: one sets the home screen's top padding and, when the
 * current item is a widget, a second sets that widget's height. Both handle views share this
 * class's onTouch. On press it records the grip offset, during a drag it moves the view within the
 * screen, and on release it passes the handle's center and fling velocity to that handle's moveTo,
 * which clamps the value and springs the view there. The padding handle carries the widget handle
 * along at a fixed offset, and the widget handle measures that offset from the padding handle's
 * center. On layout both handles jump to their starting positions, and job hides them, persisting
 * padding or widget height only when they changed.
 */
package app.launcher;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogDismissView;
import dralalio.launcher.util.SwitchCaseException;

import java.util.Objects;

public final class ResizeDialogController extends BaseDialog<DialogData> implements View.OnTouchListener {
   public final WidgetResizeHandle widgetHandle;
   public final PaddingResizeHandle paddingHandle;
   public final AtAGlancePage resizeController;
   public final InsetsLayoutMetrics resizeState;
   /**
    * Pixel size of the material72 dimension, used as the handle's height when limiting drags.
    */
   public final float handleHeight;
   public final float maxY;
   public final int maxResizeY;
   public final int resizeDialogLayout;
   /**
    * Distance from the finger's raw Y to the top of the touched view, taken on press so the drag
    * keeps the same grip point.
    */
   public float touchOffsetY;
   public float lastDragY;
   public final ViewGroup dialogView;
   public final DialogDismissView dismissView;
   /**
    * Obtained here and recycled in job, so it must not be used after job runs.
    */
   public VelocityTracker velocityTracker;
   public final float maxFlingVelocity;

   public ResizeDialogController(DialogHost callbacks, DialogData dialogData) {
      super(callbacks, dialogData);
      this.resizeState = this.receiverSetup.padding;
      AtAGlancePage page = this.receiverSetup.profileManager.atAGlancePage;
      Objects.requireNonNull(page);
      this.resizeController = page;
      this.handleHeight = this.receiverSetup.context.getResources().getDimension(R.dimen.material72);
      // Largest center a handle may reach. For example, screenHeight 2000, the larger inset 80 and
      // handleHeight 144 give 2000 - 80 - 72 = 1848.
      this.maxResizeY = this.resizeState.screenHeight - Math.max(this.resizeState.getTopInset(), this.resizeState.getGestureBottomInset()) - (int)(this.handleHeight / 2.0F);
      this.maxY = (float)this.maxResizeY;
      this.resizeDialogLayout = R.layout.resize_dialog;
      this.receiverSetup.profileManager.scrollTo(0);
      // Inflation must come before the handles are built, because each handle constructor looks up
      // its view in dialogView.
      this.dialogView = this.inflateContent();
      this.dismissView = (DialogDismissView)this.dialogView.findViewById(R.id.dismiss_view);
      this.paddingHandle = new PaddingResizeHandle();
      this.velocityTracker = VelocityTracker.obtain();
      this.maxFlingVelocity = (float)ViewConfiguration.get(this.receiverSetup.context).getScaledMaximumFlingVelocity();
      this.dismissView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ResizeDialogController.this.dismiss();
         }
      });
      // The widget handle exists only when the hub's current item is a WidgetItem; otherwise
      // widgetHandle stays null and every use checks for it.
      LauncherItem launcherItem = this.receiverSetup.gridSaver.widgetSlot.currentWidget();
      if (!(launcherItem instanceof WidgetItem)) {
         launcherItem = null;
      }

      WidgetItem info = (WidgetItem)launcherItem;
      // Built after paddingHandle because its constructor reads paddingHandle.maxPosition to get
      // its starting center.
      this.widgetHandle = info != null ? new WidgetResizeHandle(info) : null;
      WidgetResizeHandle widget = this.widgetHandle;
      if (widget != null) {
         View widgetView = widget.handleView;
         if (widgetView != null) {
            // Setting any listener marks the view clickable, so taps on the handle body are
            // consumed and do nothing.
            widgetView.setOnClickListener(NoOpClickListener.INSTANCE);
         }
      }

   }

   @Override
   public void job() {
      super.job();
      // Hiding the handles may persist the padding and widget height, so it runs before the
      // tracker is released.
      this.paddingHandle.hideHandle();
      WidgetResizeHandle widget = this.widgetHandle;
      if (widget != null) {
         widget.hideHandle();
      }

      this.velocityTracker.recycle();
   }

   /**
    * The insets argument is ignored; any request simply dismisses the dialog.
    */
   public void onDismissRequested(InsetsLayoutMetrics insets) {
      this.dismiss();
   }

   @Override
   public void onGlobalLayout() {
      super.onGlobalLayout();
      // Padding goes first because the widget handle's rest position, checked for undo visibility
      // during its own layout, reads paddingHandle.currentPosition.
      this.paddingHandle.onGlobalLayout();
      ResizeHandle widget = this.widgetHandle;
      if (widget != null) {
         widget.onGlobalLayout();
      }

   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouch(View v, MotionEvent event) {
      // Records each event so the release branch can compute a fling velocity.
      this.velocityTracker.addMovement(event);
      switch(event.getAction()) {
      // ACTION_DOWN: stores the grip offset and stops any spring that is still moving the widget
      // handle.
      case 0:
         this.touchOffsetY = event.getRawY() - v.getY();
         WidgetResizeHandle widget = this.widgetHandle;
         if (widget != null) {
            widget.positionAnimator.cancel();
            if (v.getId() == R.id.resize_handle_padding) {
               // The widget handle follows the padding handle while it is dragged
               widget.animateScale(false);
               widget.animateVisibility(false);
               // Switches to the 1800-stiffness spring so the widget handle follows the finger
               // closely.
               widget.positionAnimator.spring = widget.spring;
            }
         }
         break;
      // ACTION_UP or ACTION_CANCEL: velocity is in pixels per second, capped at the system's
      // maximum fling speed.
      case 1:
      case 3:
         this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
         ResizeHandle released;
         switch(v.getId()) {
         case R.id.resize_handle_padding:
            released = this.paddingHandle;
            break;
         case R.id.resize_handle_widget:
            released = this.widgetHandle;
            break;
         default:
            throw new SwitchCaseException(v.getId());
         }

         // Handle positions are centers, so this passes the view's middle. For example, top 500
         // with height 144 gives 572.
         released.moveTo((int)(v.getY() + (float)v.getHeight() / 2.0F), this.velocityTracker.getYVelocity());
         // Rechecks undo visibility on both handles, because releasing one can also shift the
         // other relative to its rest position.
         ResizeHandle.toggleAnimationDefaults(this.paddingHandle, false, 1, null);
         WidgetResizeHandle releasedWidget = this.widgetHandle;
         if (releasedWidget != null) {
            ResizeHandle.toggleAnimationDefaults(releasedWidget, false, 1, null);
         }

         // Shows both move buttons again; animateScale does nothing for a button that is already
         // shown.
         this.paddingHandle.animateScale(true);
         ResizeHandle widgetToScale = this.widgetHandle;
         if (widgetToScale != null) {
            widgetToScale.animateScale(true);
         }
         break;
      // ACTION_MOVE: keeps the view's top between 0 and maxY minus the handle height. For example,
      // with maxY 1848 and height 144, a drag to 1800 stops at 1704.
      case 2:
         this.lastDragY = event.getRawY() - this.touchOffsetY;
         float dragY;
         if (this.lastDragY <= 0.0F) {
            dragY = 0.0F;
         } else {
            dragY = this.lastDragY;
            if (dragY + this.handleHeight > this.maxY) {
               dragY = this.maxY - this.handleHeight;
            }
         }

         v.setY(dragY);
         if (v.getId() == R.id.resize_handle_padding) {
            widget = this.widgetHandle;
            if (widget != null) {
               // The animator takes a top Y, so the widget's target center (padding center plus
               // currentOffset) has half its height subtracted.
               widget.positionAnimator.animateTo(v.getY() + (float)v.getHeight() / 2.0F + (float)widget.currentOffset - (float)widget.handleView.getHeight() / 2.0F);
            }
         }
         break;
      default:
         // Other actions are not handled, so the event is left unconsumed.
         return false;
      }

      return true;
   }

   @Override
   public int getLayoutId() {
      return this.resizeDialogLayout;
   }

   /**
    * One draggable handle view. It keeps a center position, springs the view to it, and shows an
    * undo button while away from its rest position; subclasses supply the rest position, the
    * starting position and the clamping.
    */
   public abstract class ResizeHandle implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
      /**
       * Center Y in pixels the handle last moved to, set by moveTo and onGlobalLayout.
       */
      public int currentPosition;
      /**
       * Track the last requested button states, so repeated requests start no new animation.
       */
      public boolean visible;
      public boolean scaled;
      public final View handleView;
      public final View lineView;
      public final View moveButton;
      public final View undoButton;
      public final View undoTouchTarget;
      public final SpringForce stiffSpring;
      public final SpringForce dampedSpring;
      public final DynamicPositionAnimator positionAnimator;

      // When bit 0 of mask is set, the undo button is shown only if the handle is away from its rest position
      public static ViewPropertyAnimator toggleAnimationDefaults(ResizeDialogController.ResizeHandle handle, boolean state, int mask, Object marker) {
         // When bit 0 is set, the state argument is ignored; every call here passes mask 1.
         if ((mask & 1) != 0) {
            state = handle.currentPosition != handle.getRestPosition();
         }

         return handle.animateVisibility(state);
      }

      /**
       * Clamps the requested center and refreshes undo visibility. It animates only when the
       * clamped value differs from the view's present center or there is a fling to carry, and
       * returns the clamped center.
       */
      public int moveTo(int newPos, float velocity) {
         this.currentPosition = this.clampPosition(newPos);
         toggleAnimationDefaults(this, false, 1, null);
         if (this.currentPosition != (int)(this.handleView.getY() + (float)this.handleView.getHeight() / 2.0F) || velocity != 0.0F) {
            this.animatePosition(this.currentPosition, velocity);
         }

         return this.currentPosition;
      }

      public abstract int getRestPosition();

      public abstract int getMaxPosition();

      public final void animatePosition(int newPos, float velocity) {
         // Turns a center into a top Y; a negative top is reported and replaced with 0.
         float target = (float)newPos - (float)this.handleView.getHeight() / 2.0F;
         if (target < 0.0F) {
            ErrorReporter.report(new IllegalStateException("Animating to negative position (newPos=" + newPos + ", halfHeight=" + (float)this.handleView.getHeight() / 2.0F + ')'), null, 1);
            target = 0.0F;
         }

         DynamicPositionAnimator animator = this.positionAnimator;
         // With no velocity it uses the critically damped stiff spring, which does not overshoot;
         // a fling uses the softer 0.85-damped spring, which can overshoot slightly.
         animator.spring = velocity == 0.0F ? this.stiffSpring : this.dampedSpring;
         animator.velocity = velocity;
         animator.animateTo(target);
      }

      public final ViewPropertyAnimator animateScale(boolean state) {
         // Returns null when the button is already in the requested state, so callers null-check
         // before adjusting timing.
         if (this.scaled == state) {
            return null;
         } else {
            this.scaled = state;
            ActivityLauncher launcher = ActivityLauncher.INSTANCE;
            TimeInterpolator interpolator = state ? ViewAnimations.enterInterpolator : ViewAnimations.exitInterpolator;
            float scale = state ? 1.0F : 0.0F;
            ViewPropertyAnimator it = this.moveButton.animate();
            it.scaleX(scale);
            it.scaleY(scale);
            it.setStartDelay(0L);
            it.setDuration(200L);
            it.setInterpolator(interpolator);
            return it;
         }
      }

      public final ViewPropertyAnimator animateVisibility(boolean state) {
         if (this.visible == state) {
            return null;
         } else {
            this.visible = state;
            ActivityLauncher launcher = ActivityLauncher.INSTANCE;
            TimeInterpolator interpolator = state ? ViewAnimations.enterInterpolator : ViewAnimations.exitInterpolator;
            float scale = state ? 1.0F : 0.0F;
            // While hidden, the touch target is GONE (8), so it takes no taps; otherwise it is
            // VISIBLE (0).
            this.undoTouchTarget.setVisibility(state ? 0 : 8);
            ViewPropertyAnimator it = this.undoButton.animate();
            it.scaleX(scale);
            it.scaleY(scale);
            it.setStartDelay(0L);
            it.setDuration(200L);
            it.setInterpolator(interpolator);
            // Hiding spins the button a full turn backward while it shrinks.
            it.rotation(state ? 0.0F : -360.0F);
            return it;
         }
      }

      public abstract int clampPosition(int p);

      public void hideHandle() {
         // The line shrinks over 200 ms and the move button over 140 + 100 ms. Removing dialogView
         // after 250 ms lets those animations finish, and any failure there is logged rather than
         // thrown.
         ViewPropertyAnimator lineAnimator = this.lineView.animate();
         lineAnimator.scaleX(0.0F);
         lineAnimator.setDuration(200L);
         ActivityLauncher launcher = ActivityLauncher.INSTANCE;
         TimeInterpolator hideInterpolator = ViewAnimations.exitInterpolator;
         lineAnimator.setInterpolator(hideInterpolator);
         ViewPropertyAnimator undoAnimator = this.animateVisibility(false);
         if (undoAnimator != null) {
            undoAnimator.setDuration(100L);
         }

         ViewPropertyAnimator moveAnimator = this.animateScale(false);
         if (moveAnimator != null) {
            moveAnimator.setDuration(100L);
            moveAnimator.setStartDelay(140L);
            moveAnimator.setInterpolator(hideInterpolator);
         }

         ResizeDialogController.this.getContainer().postDelayed(new Runnable() {
            @Override
            public final void run() {
               try {
                  ResizeDialogController.this.getContainer().removeView(ResizeDialogController.this.dialogView);
               } catch (Exception e) {
                  ExceptionLogger.logException(e, null, 2);
               }

            }
         }, 250L);
      }

      @Override
      public void onGlobalLayout() {
         // The starting position comes from getMaxPosition, not the rest position, so the undo
         // button appears whenever the two differ.
         this.currentPosition = this.getMaxPosition();
         this.handleView.setY((float)this.currentPosition - (float)this.handleView.getHeight() / 2.0F);
         // Sets the pivot for the line's horizontal scale-in from 0 to 1.
         this.lineView.setPivotX(this.lineView.getX() + (float)this.lineView.getWidth() * 2.0F / (float)3);
         ViewPropertyAnimator animator = this.lineView.animate();
         animator.scaleX(1.0F);
         animator.setDuration(400L);
         ActivityLauncher launcher = ActivityLauncher.INSTANCE;
         animator.setInterpolator(ViewAnimations.enterInterpolator);
         this.animateScale(true);
         ViewPropertyAnimator undoAnimator = toggleAnimationDefaults(this, false, 1, null);
         if (undoAnimator != null) {
            // Makes the undo button appear 100 ms after the line and the move button.
            undoAnimator.setStartDelay(100L);
         }

      }

      @Override
      public void onClick(View v) {
         // Undo tap: returns the handle to its rest position with no fling, unless the view's
         // center already sits there.
         int center = (int)(this.handleView.getY() + (float)this.handleView.getHeight() / 2.0F);
         if (center != this.getRestPosition()) {
            this.moveTo(this.getRestPosition(), 0.0F);
         }

      }

      public ResizeHandle(View handleView) {
         this.handleView = handleView;
         this.lineView = handleView.findViewById(R.id.line);
         this.moveButton = handleView.findViewById(R.id.move_button);
         this.undoButton = handleView.findViewById(R.id.undo_button);
         this.undoTouchTarget = handleView.findViewById(R.id.undo_button_touch_target);
         // Plain moves use stiffness 500 with no bounce; flings use stiffness 200 with 0.85
         // damping.
         SpringForce spring = new SpringForce(0.0F);
         spring.setDampingRatio(1.0F);
         spring.setStiffness(500.0F);
         this.stiffSpring = spring;
         spring = new SpringForce(0.0F);
         spring.setDampingRatio(0.85F);
         spring.setStiffness(200.0F);
         this.dampedSpring = spring;
         DynamicPositionAnimator animator = new DynamicPositionAnimator(handleView, DynamicAnimation.TRANSLATION_Y);
         animator.minValue = 0.0F;
         this.positionAnimator = animator;
         // Undo taps go to this handle, and touches go to the dialog's shared onTouch.
         this.undoTouchTarget.setOnClickListener(this);
         handleView.setOnTouchListener(ResizeDialogController.this);
      }
   }

   /**
    * Handle whose center is the home screen's top padding; its rest position depends on whether
    * the clock is swapped with the widget.
    */
   public final class PaddingResizeHandle extends ResizeHandle {
      public final int restPosition;
      public final int maxPosition;

      @Override
      public int getRestPosition() {
         return this.restPosition;
      }

      @Override
      public int moveTo(int newPos, float velocity) {
         int position = super.moveTo(newPos, velocity);
         WidgetResizeHandle widget = ResizeDialogController.this.widgetHandle;
         if (widget != null) {
            // The widget handle keeps its distance to this handle
            int widgetPosition = widget.currentPosition = widget.currentOffset + position;
            View widgetView = widget.handleView;
            if (widgetPosition != (int)(widgetView.getY() + (float)widgetView.getHeight() / 2.0F)) {
               widget.animatePosition(widget.currentOffset + position, 0.0F);
            }
         }

         // Writes the center straight into the shared insets. Only in HOME mode does it also
         // refresh the clock and, when swapped, the widget rows.
         ResizeDialogController.this.resizeState.topPadding = position;
         if (ResizeDialogController.this.receiverSetup.profileManager.getMode() == LauncherScreen.HOME) {
            AtAGlancePage controller = ResizeDialogController.this.resizeController;
            controller.updateClockHsi();
            if (controller.swapClockWithWidget) {
               controller.updateWidgetHsi();
            }
         }

         return position;
      }

      @Override
      public void hideHandle() {
         super.hideHandle();
         // Refreshes the clock and saves the padding only if the handle ended away from where it
         // started.
         if (this.maxPosition != this.currentPosition) {
            ResizeDialogController.this.resizeController.updateClockHsi();
            ResizeDialogController.this.resizeState.savePaddingPercentage();
         }

      }

      @Override
      public int clampPosition(int newPos) {
         // The upper bound leaves room for the widget below, but never drops under
         // minPaddingOffset. For example, maxResizeY 1848, offset 600 and minPaddingOffset 300
         // give 300..1248, or 0..1248 when swapped.
         newPos = ResizeDialogController.this.resizeState.clampCustomPadding(newPos);
         int minPos;
         if (ResizeDialogController.this.resizeController.swapClockWithWidget) {
            minPos = 0;
         } else {
            minPos = ResizeDialogController.this.resizeState.minPaddingOffset;
         }

         WidgetResizeHandle widget = ResizeDialogController.this.widgetHandle;
         int resizeY = Math.max(ResizeDialogController.this.maxResizeY - (widget != null ? widget.currentOffset : 0), ResizeDialogController.this.resizeState.minPaddingOffset);
         return DelayMath.clamp(newPos, minPos, resizeY);
      }

      @Override
      public int getMaxPosition() {
         return this.maxPosition;
      }

      public PaddingResizeHandle() {
         super(ResizeDialogController.this.dialogView.findViewById(R.id.resize_handle_padding));
         int rest;
         if (ResizeDialogController.this.resizeController.swapClockWithWidget) {
            WidgetItem info = ResizeDialogController.this.receiverSetup.gridSaver.widgetSlot.currentWidget();
            int widgetHeight = info != null ? WidgetItemKt.getSetHeight(info) : 0;
            InsetsLayoutMetrics insets = ResizeDialogController.this.resizeState;
            // When swapped, the rest position leaves room for the widget's set height. For
            // example, gestureTopPadding 900 and height 400 give 500 before clamping.
            rest = insets.clampCustomPadding(insets.gestureTopPadding - widgetHeight);
         } else {
            rest = ResizeDialogController.this.resizeState.getFavoritesTopPadding();
         }

         this.restPosition = rest;
         InsetsLayoutMetrics insets = ResizeDialogController.this.resizeState;
         // Starts at the existing top padding, clamped the same way as drags.
         this.maxPosition = insets.clampCustomPadding(insets.topPadding);
      }
   }

   /**
    * Handle marking the widget's lower edge. Its center is absolute, but its state is
    * currentOffset, the distance below the padding handle's center.
    */
   public final class WidgetResizeHandle extends ResizeHandle {
      public final WidgetItem widgetLayout;
      /**
       * Twice the widget_padding dimension, the total padding that the widget height excludes.
       */
      public final int padding;
      public final int minPosition;
      /**
       * Widget height when the dialog opened, compared on hide to decide whether to persist.
       */
      public final int sliderTop;
      public int currentOffset;
      public final SpringForce spring;
      public final int targetPosition;

      @Override
      public int getRestPosition() {
         // Rest sits padding plus the clamped set height below the padding handle. For example,
         // center 500, padding 32 and minPosition 400 give 932.
         return ResizeDialogController.this.paddingHandle.currentPosition + this.padding + this.minPosition;
      }

      @Override
      public int moveTo(int newPos, float velocity) {
         int position = super.moveTo(newPos, velocity);
         View paddingView = ResizeDialogController.this.paddingHandle.handleView;
         // The offset is measured from the padding view's actual center, and height is offset
         // minus padding. For example, position 1100 and padding center 500 give offset 600 and,
         // with padding 32, height 568.
         int offset = this.currentOffset = position - (int)(paddingView.getY() + (float)paddingView.getHeight() / 2.0F);
         this.widgetLayout.updateHeight(offset - this.padding);
         AtAGlancePage controller = ResizeDialogController.this.resizeController;
         // When the page has no widget entry, no row is refreshed.
         if (controller.widgetHsi != null) {
            int size = controller.hsiList.size();
            for (int i = 0; i < size; i++) {
               // Refreshes only the widget's row and stops at the first match.
               if (StringUtils2.areEqual(controller.hsiList.get(i), controller.widgetHsi)) {
                  controller.tileAdapter.notifyItemChanged(i);
                  return position;
               }
            }
            return position;
         }
         return position;
      }

      @Override
      public void hideHandle() {
         super.hideHandle();
         if (this.sliderTop != this.widgetLayout.getHeight()) {
            // Saves the new widget height off the UI flow
            final class ResizeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements BinaryFunction<Object, Object, Object> {
               public ResizeCoroutine(kotlin.coroutines.Continuation continuation) {
                  super(2, continuation);
               }

               @Override
               public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
                  return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ResizeCoroutine(continuation);
               }

               @Override
               public final Object invokeSuspend(Object result) {
                  CoroutineUtils.throwOnFailure(result);
                  WidgetResizeHandle.this.widgetLayout.persistHeight();
                  return Unit.INSTANCE;
               }

               @Override
               public final Object invoke(Object scope, Object continuationArg) {
                  kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
                  WidgetResizeHandle handle = WidgetResizeHandle.this;
                  if (continuation != null) {
                     continuation.getContext();
                  }
                  Unit unit = Unit.INSTANCE;
                  CoroutineUtils.throwOnFailure(unit);
                  handle.widgetLayout.persistHeight();
                  return unit;
               }
            }
            // Runs ResizeCoroutine on the background dispatcher, so persisting does not block the
            // caller.
            CoroutineUtils.launch(ResizeDialogController.this.receiverSetup, AppDispatchers.background, 0, new ResizeCoroutine(null), 2, null);
         }

      }

      @Override
      public int clampPosition(int p) {
         View paddingView = ResizeDialogController.this.paddingHandle.handleView;
         float paddingCenter = paddingView.getY() + (float)paddingView.getHeight() / 2.0F;
         // Turns the position into a widget height relative to the padding center, clamps it to
         // the resize bounds, converts it back, then limits the result to 0..maxResizeY. For
         // example, with center 500, padding 32 and bounds 200..800, p 1500 gives 968, clamped to
         // 800, so the result is 1332.
         return DelayMath.clamp((int)(paddingCenter + (float)DelayMath.clamp((int)((float)p - paddingCenter) - this.padding, this.widgetLayout.computeResizeBounds().getBounds().getFirst(), this.widgetLayout.computeResizeBounds().getBounds().getLast()) + (float)this.padding), 0, ResizeDialogController.this.maxResizeY);
      }

      @Override
      public int getMaxPosition() {
         return this.targetPosition;
      }

      public WidgetResizeHandle(WidgetItem widgetLayout) {
         super(ResizeDialogController.this.dialogView.findViewById(R.id.resize_handle_widget));
         this.widgetLayout = widgetLayout;
         this.padding = ResizeDialogController.this.resizeState.context.getResources().getDimensionPixelSize(R.dimen.widget_padding) * 2;
         this.minPosition = ResizeDialogController.this.resizeState.clampCellHeight(WidgetItemKt.getSetHeight(widgetLayout));
         this.sliderTop = widgetLayout.getHeight();
         // The starting offset is the current height plus padding. With a padding start of 500,
         // height 568 and padding 32, targetPosition is 1100.
         this.currentOffset = this.sliderTop + this.padding;
         SpringForce widgetSpring = new SpringForce(0.0F);
         widgetSpring.setDampingRatio(1.0F);
         // The stiff follow spring that onTouch swaps in when the padding handle is pressed.
         widgetSpring.setStiffness(1800.0F);
         this.spring = widgetSpring;
         this.targetPosition = ResizeDialogController.this.paddingHandle.maxPosition + this.currentOffset;
      }
   }
}
