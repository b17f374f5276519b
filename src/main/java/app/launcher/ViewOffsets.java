/*
 * Holds a view with stored and target offsets, and applyOffsets moves the view's top and left
 * using them.
 */
package app.launcher;

import android.view.View;

public class ViewOffsets {
  public final View view;
  public int leftOffset;
  public int topOffset;
  public int targetLeft;
  public int targetTop;

  public ViewOffsets(View view) {
    this.view = view;
  }

  public void applyOffsets() {
    // Example: top 100, topOffset 20, targetTop 30 passes 30 - 80 = -50.
    ViewUtils.setTop(view, targetTop - (view.getTop() - topOffset));
    ViewUtils.setLeft(view, targetLeft - (view.getLeft() - leftOffset));
  }
}
