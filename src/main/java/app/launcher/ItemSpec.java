/*
 * Carries one item's settings in final fields: a title and index, color, integer and point
 * keyframe animations, value sources with a child list and a fallback, counts, a size, a scale and
 * an enabled flag. As a NodeFactory, it builds an ItemSpecNode from a drawable, a callback and
 * itself, so that node can read these fields.
 */
package app.launcher;

import java.util.List;

public class ItemSpec implements NodeFactory {

   public final String title;

   public final int index;

   public final ColorKeyframeAnimation parent;

   public final IntegerKeyframeAnimation host;

   public final PointKeyframeAnimation startPoint;

   public final PointKeyframeAnimation endPoint;

   public final ValueSource tail;

   public final int count;

   public final int size;

   public final float scale;


   public final List<ValueSource> children;


   public final ValueSource fallback;


   public final boolean enabled;

   /**
    * The argument named endTime is stored in endPoint. The others go to the fields of the same
    * name, and the children list is kept as passed.
    */
   public ItemSpec(String title, int index, ColorKeyframeAnimation parent, IntegerKeyframeAnimation host, PointKeyframeAnimation startPoint, PointKeyframeAnimation endTime, ValueSource tail, int count, int size, float scale, List<ValueSource> children,
                   ValueSource fallback, boolean enabled) {
      this.title = title;
      this.index = index;
      this.parent = parent;
      this.host = host;
      this.startPoint = startPoint;
      this.endPoint = endTime;
      this.tail = tail;
      this.count = count;
      this.size = size;
      this.scale = scale;
      this.children = children;
      this.fallback = fallback;
      this.enabled = enabled;
   }


   @Override
   public ContentNode createNode(RenderDrawable drawable, NodeCallback callback) {
      return new ItemSpecNode(drawable, callback, this);
   }
}
