/*
 * Serves as the base for attribute sets parsed from XML: subclasses read their values in
 * parseAttributes and put them into the spline map in applyValues. The four circle fields start at
 * -1 or null, which stand for a value not given.
 */
package app.launcher;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.utils.ViewSpline;

import java.util.HashMap;

/**
 * A motion key read from XML: the view it targets (by id, or by name when no id is given), the
 * frame it sits at and its curve fit; -1 and null mean not given.
 */
public abstract class BaseAttributes {
    public int circleConstraint = -1;
    public String circleReference = null;
    public int circleAngle = -1;
    public int circleRadius = -1;

    public abstract void applyValues(HashMap<String, ViewSpline> attributesMap);

    public abstract void parseAttributes(Context context, AttributeSet attrs);
}
