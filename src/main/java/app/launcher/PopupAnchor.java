/*
 * Holds placement settings for a popup in a MotionLayout, read once from XML attributes over
 * hard-coded defaults. Pivot and offset are each chosen by an index into static tables shared by
 * every instance. setRtl rewrites the direction-dependent rows of those tables and re-reads this
 * instance's values. getAnchorBounds finds the anchor view in a group and writes its box into the
 * caller's RectF.
 */
package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;

import org.xmlpull.v1.XmlPullParser;

public class PopupAnchor {
    /**
     * Seven {x, y} pivot fractions; setRtl overwrites rows 5 and 6, and pivotIndex must stay in 0
     * to 6 or the lookup throws.
     */
    public static final float[][] pivots;
    /**
     * Six {x, y} offset directions; setRtl overwrites rows 4 and 5, and offsetIndex must stay in 0
     * to 5.
     */
    public static final float[][] offsets;
    public final MotionLayout config;
    public int pivotIndex;
    public int offsetIndex;
    public float offsetX;
    public float offsetY;
    public float pivotX;
    public float pivotY;
    public int transitionType;
    public float margin;
    public float arrowSize;
    public float arrowHeight;
    public float maxWidth;
    public boolean flipped;
    public boolean clipToScreen;
    public int animationDuration;
    public int pivotViewId;
    public int anchorViewId;
    public int arrowId;
    public float[] tempPosition;
    public float arrowOffsetX;
    public float arrowOffsetY;

    static {
        pivots = new float[][]{new float[]{0.5f, 0f}, new float[]{0f, 0.5f}, new float[]{1f, 0.5f}, new float[]{0.5f, 1f}, new float[]{0.5f, 0.5f}, new float[]{0f, 0.5f}, new float[]{1f, 0.5f}};
        offsets = new float[][]{new float[]{0f, -1f}, new float[]{0f, 1f}, new float[]{-1f, 0f}, new float[]{1f, 0f}, new float[]{-1f, 0f}, new float[]{1f, 0f}};
    }

    public PopupAnchor(Context context, MotionLayout layoutLevel, XmlPullParser parser) {
        super();
        this.pivotIndex = 0;
        this.offsetIndex = 0;
        this.animationDuration = 0;
        this.pivotViewId = -1;
        this.anchorViewId = -1;
        this.arrowId = -1;
        this.pivotX = 0.5f;
        this.pivotY = 0.5f;
        this.offsetX = 0f;
        this.offsetY = 1f;
        this.flipped = false;
        this.tempPosition = new float[2];
        this.arrowSize = 4f;
        this.arrowHeight = 1.2f;
        this.clipToScreen = true;
        this.margin = 1f;
        this.transitionType = 0;
        this.maxWidth = 10f;
        this.config = layoutLevel;
        // Each index below is a position in StyleableAttrs.POPUP_ANCHOR; only attributes present
        // in the XML are visited, so absent ones keep the defaults above.
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.POPUP_ANCHOR);
        int indexCount = attributes.getIndexCount();
        for(int i = 0; i < indexCount; ++i) {
            int index = attributes.getIndex(i);
            if(index == 9) {
                this.pivotViewId = attributes.getResourceId(index, this.pivotViewId);
            }
            else if(index == 10) {
                // Without this attribute pivotX/pivotY stay 0.5/0.5 although pivotIndex is 0,
                // whose row is {0.5, 0}; a later setRtl switches to that row.
                this.pivotIndex = attributes.getInt(index, this.pivotIndex);
                this.pivotX = PopupAnchor.pivots[this.pivotIndex][0];
                this.pivotY = PopupAnchor.pivots[this.pivotIndex][1];
            }
            else if(index == 0) {
                // Offsets behave the same way: the default offsetY of 1 gives way to row 0's -1
                // after setRtl.
                this.offsetIndex = attributes.getInt(index, this.offsetIndex);
                this.offsetX = PopupAnchor.offsets[this.offsetIndex][0];
                this.offsetY = PopupAnchor.offsets[this.offsetIndex][1];
            }
            else if(index == 5) {
                this.arrowSize = attributes.getFloat(index, this.arrowSize);
            }
            else if(index == 4) {
                this.arrowHeight = attributes.getFloat(index, this.arrowHeight);
            }
            else if(index == 6) {
                this.clipToScreen = attributes.getBoolean(index, this.clipToScreen);
            }
            else if(index == 1) {
                this.margin = attributes.getFloat(index, this.margin);
            }
            else if(index == 2) {
                this.maxWidth = attributes.getFloat(index, this.maxWidth);
            }
            else if(index == 11) {
                this.anchorViewId = attributes.getResourceId(index, this.anchorViewId);
            }
            else if(index == 8) {
                this.animationDuration = attributes.getInt(index, this.animationDuration);
            }
            else if(index == 7) {
                // Here and for arrowId the fallback is 0, not the current field value.
                this.transitionType = attributes.getInteger(index, 0);
            }
            else if(index == 3) {
                this.arrowId = attributes.getResourceId(index, 0);
            }
        }

        // The TypedArray is recycled only after every read is done.
        attributes.recycle();
    }

    /**
     * The tables are static, so this changes the swapped rows for every instance, but only this
     * instance refreshes its cached values; others keep theirs until they call it too.
     */
    public void setRtl(boolean isRtl) {
        // Example: with pivotIndex 5 and isRtl true, pivots[5] becomes {1, 0.5}, so pivotX is 1;
        // with false it becomes {0, 0.5}.
        if(isRtl) {
            PopupAnchor.offsets[4] = PopupAnchor.offsets[3];
            PopupAnchor.offsets[5] = PopupAnchor.offsets[2];
            PopupAnchor.pivots[5] = PopupAnchor.pivots[2];
            PopupAnchor.pivots[6] = PopupAnchor.pivots[1];
        }
        else {
            PopupAnchor.offsets[4] = PopupAnchor.offsets[2];
            PopupAnchor.offsets[5] = PopupAnchor.offsets[3];
            PopupAnchor.pivots[5] = PopupAnchor.pivots[1];
            PopupAnchor.pivots[6] = PopupAnchor.pivots[2];
        }

        this.pivotX = PopupAnchor.pivots[this.pivotIndex][0];
        this.pivotY = PopupAnchor.pivots[this.pivotIndex][1];
        this.offsetX = PopupAnchor.offsets[this.offsetIndex][0];
        this.offsetY = PopupAnchor.offsets[this.offsetIndex][1];
    }

    /**
     * Returns null when no anchor id was set or the group lacks that view; otherwise fills bounds
     * with the view's edges relative to its parent and returns that same object.
     */
    public RectF getAnchorBounds(ViewGroup group, RectF bounds) {
        if(this.anchorViewId == -1) {
            return null;
        }

        View view = group.findViewById(this.anchorViewId);
        if(view == null) {
            return null;
        }

        bounds.set(((float)view.getLeft()), ((float)view.getTop()), ((float)view.getRight()), ((float)view.getBottom()));
        return bounds;
    }

    @Override
    public String toString() {
        return "" + this.offsetX + " , " + this.offsetY;
    }
}
