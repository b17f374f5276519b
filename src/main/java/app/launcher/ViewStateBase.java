/*
 * Abstract base for per-view state read from XML attributes. Subclasses read attributes and supply
 * spline defaults and attribute names, while offset collection is optional and its default ignores
 * the map.
 */
package app.launcher;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.utils.ViewSpline;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ViewStateBase {
    public int resourceId = -1;
    public int styleId = -1;
    public String tag = null;
    public HashMap<String, ConstraintAttribute> typeMap;

    public void collectOffsets(HashMap<String, Integer> hm) {
    }

    public abstract void collectDefaults(HashMap<String, ViewSpline> hd);

    public abstract void collectStyleIds(HashSet<String> hs);

    public abstract void readAttributes(Context context, AttributeSet aset);
}
