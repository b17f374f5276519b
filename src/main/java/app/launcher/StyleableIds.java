/*
 * Layout is an attribute id array read by position: index 0 is curveFit and 11 is
 * transitionEasing, so reordering the array changes every index.
 */
package app.launcher;

import dralalio.launcher.R;

/** Attribute arrays read by index: the indices follow the order written here. */
public final class StyleableIds {
    public static final int[] Layout = new int[]{R.attr.curveFit, R.attr.drawPath, R.attr.framePosition,
            R.attr.keyPositionType, R.attr.motionTarget, R.attr.pathMotionArc, R.attr.percentHeight,
            R.attr.percentWidth, R.attr.percentX, R.attr.percentY, R.attr.sizePercent, R.attr.transitionEasing};

    private StyleableIds() {
    }
}
