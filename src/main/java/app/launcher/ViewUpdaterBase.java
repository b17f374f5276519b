/*
 * Each edge is set through its own setter in turn, so width and height pass through intermediate
 * values before the last call.
 */
package app.launcher;

import android.view.View;

/**
 * Sets a view's bounds directly, without a layout pass. This base sets the four edges one by one;
 * SafeViewUpdater sets them in one call where the platform has it.
 */
public class ViewUpdaterBase {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
