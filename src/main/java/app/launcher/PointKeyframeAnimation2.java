/*
 * Animates a point from two separate float animations, one for x and one for y. setProgress moves
 * both child animations, caches their values in point, and notifies listeners. getPointValue lets
 * an optional per-axis callback override each coordinate, and otherwise falls back to the cached
 * point. The same result instance is returned every time.
 */
package app.launcher;

import android.graphics.PointF;

import java.util.Collections;

public class PointKeyframeAnimation2 extends AnimatableValue<Object, Object> {
  public final AnimatableValue<Float, Float> xAnimation;
  public final AnimatableValue<Float, Float> yAnimation;
  /**
   * Holds the x and y values read from the children at the last setProgress call.
   */
  public final PointF point = new PointF();
  /**
   * Reused by every getPointValue call, so a caller that keeps the returned PointF will see it
   * overwritten by later calls.
   */
  public final PointF result = new PointF();
  public ValueCallback<Float> xValueCallback;
  public ValueCallback<Float> yValueCallback;
  
  public PointKeyframeAnimation2(AnimatableValue<Float, Float> xAnimation, AnimatableValue<Float, Float> yAnimation) {
    // Passes no keyframes of its own, since all values come from the two child animations.
    super(Collections.emptyList());
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
    // Seeds point from the children using the inherited progress field.
    setProgress(progress);
  }
  
  @Override
  public Object getValue(Keyframe<Object> keyFrame, float frame) {
    return getPointValue(frame);
  }
  
  @Override
  public void setProgress(float progress) {
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    point.set(xAnimation.getInitialValue().floatValue(), yAnimation.getInitialValue().floatValue());
    
    // Listeners are notified only after point is updated, so they read the new values.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }
  
  public PointF getPointValue(float keyFrame) {
    Float xValue = null;
    Float yValue = null;
    if (xValueCallback != null) {
      Keyframe<Float> keyframe = xAnimation.getCurrentKeyframe();
      if (keyframe != null) {
        float progress = xAnimation.getLinearProgress();
        Float endValue = keyframe.endValue;
        float startValue = keyframe.startValue;
        // A keyframe without an end value passes its start twice. For example, start 10 with end
        // null gives the callback 10 and 10. The frame is supplied for both frame arguments.
        xValue = (Float)xValueCallback.getValue(startValue, endValue == null ? startValue : endValue.floatValue(), keyframe.startFrame, keyframe.endFrame, keyFrame, keyFrame, progress);
      }
    } 
    
    if (yValueCallback != null) {
      Keyframe<Float> keyframe = yAnimation.getCurrentKeyframe();
      if (keyframe != null) {
        float progress = yAnimation.getLinearProgress();
        Float endValue = keyframe.endValue;
        float startValue = keyframe.startValue;
        yValue = (Float)yValueCallback.getValue(startValue, endValue == null ? startValue : endValue.floatValue(), keyframe.startFrame, keyframe.endFrame, keyFrame, keyFrame, progress);
      } 
    } 
    
    // x is written first with a placeholder y of 0, and then y is replaced. For example, point (3,
    // 7) with no x override and a y callback giving 5 yields (3, 5).
    if (xValue == null) {
      result.set(point.x, 0.0F);
    } else {
      result.set(xValue.floatValue(), 0.0F);
    } 
    
    if (yValue == null) {
      PointF pointF = result;
      pointF.set(pointF.x, point.y);
    } else {
      PointF pointF = result;
      pointF.set(pointF.x, yValue.floatValue());
    } 
    
    return result;
  }
  
  @Override
  public Object getInitialValue() {
    // Uses frame 0, which only affects the callbacks; without callbacks this simply returns the
    // cached point.
    return getPointValue(0.0F);
  }
}
