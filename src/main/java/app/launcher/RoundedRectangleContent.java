/*
 * Builds a rounded rectangle outline from three keyframe animations: a centre position, a size and
 * a corner radius. Each animation is added to the layer and reports back here, and any change
 * marks the cached path stale and invalidates the drawable. getPath rebuilds the path only when it
 * is stale, then applies trims taken from earlier trim path contents of type 1.
 */
package app.launcher;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RoundedRectangleContent implements KeyframeAnimation.ValueListener, KeyPathContent, PathProvider {
  public final Path path = new Path();
  public final RectF rect = new RectF();
  public final String name;
  public final boolean hidden;
  public final AnimatedShapeDrawable drawable;
  public final KeyframeAnimation<?, PointF> positionAnimation;
  public final KeyframeAnimation<?, PointF> sizeAnimation;
  public final KeyframeAnimation<?, Float> cornerRadiusAnimation;
  /**
   * Filled by setContents; it trims the finished outline at the end of getPath.
   */
  public CompoundTrimPath trimPaths = new CompoundTrimPath();
  /**
   * False after any value change; getPath rebuilds only while this is false and sets it back to
   * true.
   */
  public boolean pathValid;

  public RoundedRectangleContent(AnimatedShapeDrawable drawable,
      AnimationLayer layer,
      RectangleShape roundedRectangle) {
    this.name = roundedRectangle.name;
    this.hidden = roundedRectangle.hidden;
    this.drawable = drawable;
    this.positionAnimation = roundedRectangle.position.createAnimation();
    this.sizeAnimation = roundedRectangle.size.createAnimation();
    this.cornerRadiusAnimation = roundedRectangle.cornerRadius.createAnimation();

    layer.addAnimation(this.positionAnimation);
    layer.addAnimation(this.sizeAnimation);
    layer.addAnimation(this.cornerRadiusAnimation);

    // Listening on all three animations means a change to any of them calls onValueChanged and
    // drops the cached path.
    this.positionAnimation.listeners.add(this);
    this.sizeAnimation.listeners.add(this);
    this.cornerRadiusAnimation.listeners.add(this);
  }

  @Override
  public void onValueChanged() {
    pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List<PathHolder> contentsBefore, List<PathHolder> contentsAfter) {
    // Only the contents before this one are scanned. Trims of type 1 are kept, and this object
    // listens to them too, so a trim change also forces a rebuild.
    for (int i = 0; i < contentsBefore.size(); i++) {
      PathHolder content = contentsBefore.get(i);
      if (content instanceof TrimPathElement) {
        TrimPathElement trimPath = (TrimPathElement) content;
        if (trimPath.type == 1) {
          trimPaths.trims.add(trimPath);
          trimPath.listeners.add(this);
        }
      }
    }
  }

  @Override public String getName() {
    return name;
  }

  /**
   * Replaces the value callback of the animation matching the property; any other property is
   * ignored.
   */
  @Override
  public <T> void addValueCallback(T property, AnimationValueCallback<T> callback) {
    if (property == AnimatableProperty.RECTANGLE_SIZE) {
      AnimationValueCallback<PointF> previousCallback = sizeAnimation.valueCallback;
      sizeAnimation.valueCallback = (AnimationValueCallback<PointF>) callback;
    } else if (property == AnimatableProperty.POSITION) {
      AnimationValueCallback<PointF> previousCallback = positionAnimation.valueCallback;
      positionAnimation.valueCallback = (AnimationValueCallback<PointF>) callback;
    } else if (property == AnimatableProperty.CORNER_RADIUS) {
      AnimationValueCallback<Float> previousCallback = cornerRadiusAnimation.valueCallback;
      cornerRadiusAnimation.valueCallback = (AnimationValueCallback<Float>) callback;
    }
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }
    // The same Path object is reused, so without reset a rebuild would add a second outline to the
    // old one.
    path.reset();

    // A hidden rectangle caches an empty path, so later calls return it without rebuilding.
    if (hidden) {
      pathValid = true;
      return path;
    }

    PointF size = sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    float radius = cornerRadiusAnimation == null
        ? 0f
        : ((FloatAnimation) cornerRadiusAnimation).getFloatValue();
    // Keep the corner radius within both half extents of the rectangle.
    float maxRadius = Math.min(halfWidth, halfHeight);
    // Example: size 100 by 40 gives half extents 50 and 20, so a radius of 30 becomes 20. The
    // short sides then turn into full semicircles.
    if (radius > maxRadius) {
      radius = maxRadius;
    }

    // The position is the centre. The path starts on the right edge just below the top right
    // corner and runs to the bottom right, bottom left, top left and top right corners in that
    // order.
    PointF position = positionAnimation.getValue();
    path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
    path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
    // Each corner arc is drawn in a square of side 2 times the radius, placed in the corner; with
    // a radius of 0 the arcs are skipped and the corners stay sharp.
    if (radius > 0) {
      rect.set(position.x + halfWidth - 2 * radius,
          position.y + halfHeight - 2 * radius,
          position.x + halfWidth,
          position.y + halfHeight);
      // forceMoveTo is false, so each arc joins the line before it instead of starting a new
      // contour.
      path.arcTo(rect, 0, 90, false);
    }
    path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
    if (radius > 0) {
      rect.set(position.x - halfWidth,
          position.y + halfHeight - 2 * radius,
          position.x - halfWidth + 2 * radius,
          position.y + halfHeight);
      path.arcTo(rect, 90, 90, false);
    }
    path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
    if (radius > 0) {
      rect.set(position.x - halfWidth,
          position.y - halfHeight,
          position.x - halfWidth + 2 * radius,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rect, 180, 90, false);
    }
    path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
    if (radius > 0) {
      rect.set(position.x + halfWidth - 2 * radius,
          position.y - halfHeight,
          position.x + halfWidth,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rect, 270, 90, false);
    }
    // After the top right arc the pen is back at the start point, so close only ends the contour.
    path.close();

    // Trims are applied after the outline is complete, so they cut the whole rounded rectangle.
    trimPaths.apply(path);

    pathValid = true;
    return path;
  }

  @Override public void resolveKeypath(
      AnimationKeyPath keyPath, int depth, List<AnimationKeyPath> accumulator, AnimationKeyPath currentPartialKeyPath) {
    // Key path matching is delegated to the shared resolver, with this content as the match
    // target.
    KeyPathResolver.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
