/*
 * Reads layout attributes from an XML AttributeSet into public fields that start at sentinel
 * values (null, -1, 0 or NaN), so unset attributes can be told apart from set ones.
 * parseAttributes visits each attribute present in the styled array and translates its styleable
 * index into a case number through the static AttrIndexMap table. It then stores the value in the
 * matching field, using that field's current value as the default. applyValues has an empty body,
 * so these fields only carry parsed data.
 */
package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.motion.utils.ViewSpline;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.HashMap;

public class LayoutAttributes extends BaseAttributes {
    public String dimensionRatio = null;
    /**
     * -1 marks a guide mode not given in XML.
     */
    public int guideMode = -1;
    public int priority = 0;
    /**
     * NaN marks a size or bias not given in XML; since NaN never equals itself, a check for
     * "unset" has to use Float.isNaN rather than ==.
     */
    public float width = Float.NaN;
    public float height = Float.NaN;
    public float horizontalBias = Float.NaN;
    public float verticalBias = Float.NaN;
    public int gravity = 0;

    @Override
    public void applyValues(HashMap<String, ViewSpline> attributesMap){

    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs){

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Layout);

        SparseIntArray indexMap = AttrIndexMap.indexMap;
        // getIndexCount and getIndex cover only attributes actually set in XML, so fields for
        // absent attributes keep their initial values.
        for(int i = 0, n = a.getIndexCount(); i < n; i++) {
            int index = a.getIndex(i);

            // SparseIntArray.get returns 0 for a key it lacks, so an index missing from
            // AttrIndexMap lands in the default branch.
            switch(AttrIndexMap.indexMap.get(index)) {
                case 1: {
                    // Either a resource id or a plain string reference
                    if (MotionLayout.IS_IN_EDIT_MODE) {
                        this.circleConstraint = a.getResourceId(index, this.circleConstraint);
                        if (this.circleConstraint == -1) {
                            this.circleReference = a.getString(index);
                        }
                    }
                    else if (a.peekValue(index).type == 3) {
                        this.circleReference = a.getString(index);
                    }
                    else {
                        this.circleConstraint = a.getResourceId(index, this.circleConstraint);
                    }
                    break;
                }
                case 2: {
                    this.circleAngle = a.getInt(index, this.circleAngle);
                    break;
                }
                case 3: {
                    // A string value, or an index into the predefined values
                    if (a.peekValue(index).type == 3) {
                        this.dimensionRatio = a.getString(index);
                    }
                    else {
                        // The integer must be a valid index into Easing.NAMED_EASING, or
                        // this throws.
                        this.dimensionRatio = Easing.NAMED_EASING[a.getInteger(index, 0)];
                    }
                    break;
                }
                case 4: {
                    this.circleRadius = a.getInteger(index, this.circleRadius);
                    break;
                }
                case 5: {
                    this.priority = a.getInt(index, this.priority);
                    break;
                }
                case 6: {
                    this.horizontalBias = a.getFloat(index, this.horizontalBias);
                    break;
                }
                case 7: {
                    this.verticalBias = a.getFloat(index, this.verticalBias);
                    break;
                }
                // One value sets both sizes: for styleable index 10 the float read into height is
                // copied to width. A separate width (case 11) or height (case 12) entry read after
                // it overrides that side, while one read before it is overwritten.
                case 8: {
                    this.height = a.getFloat(index, this.height);
                    this.width = this.height;
                    break;
                }
                case 9: {
                    this.gravity = a.getInt(index, this.gravity);
                    break;
                }
                case 10: {
                    this.guideMode = a.getInt(index, this.guideMode);
                    break;
                }
                case 11: {
                    this.width = a.getFloat(index, this.width);
                    break;
                }
                case 12: {
                    this.height = a.getFloat(index, this.height);
                    break;
                }
                default: {
                    Integer.toHexString(index);
                    AttrIndexMap.indexMap.get(index);
                    break;
                }
            }
        }
    }
    /**
     * Maps StyleableIds.Layout indices to the case numbers used in parseAttributes, filled once
     * when the class is loaded; for example index 4 goes to case 1 (the circle reference) and
     * index 11 to case 3 (the dimension ratio).
     */
    public static class AttrIndexMap {
        public static SparseIntArray indexMap = new SparseIntArray();

        static {
            AttrIndexMap.indexMap.append(4, 1);
            AttrIndexMap.indexMap.append(2, 2);
            AttrIndexMap.indexMap.append(11, 3);
            AttrIndexMap.indexMap.append(0, 4);
            AttrIndexMap.indexMap.append(1, 5);
            AttrIndexMap.indexMap.append(8, 6);
            AttrIndexMap.indexMap.append(9, 7);
            AttrIndexMap.indexMap.append(3, 9);
            AttrIndexMap.indexMap.append(10, 8);
            AttrIndexMap.indexMap.append(7, 11);
            AttrIndexMap.indexMap.append(6, 12);
            AttrIndexMap.indexMap.append(5, 10);
        }
    }
}
