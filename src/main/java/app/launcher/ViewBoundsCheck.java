/*
 * Tests child views against container bounds with bit masks. Callbacks supply the container edges
 * and each child's edges, and ViewBoundsFlags stores the four edges plus a mask. checkViewBounds
 * applies one mask to one view. findViewWithinBounds scans an index range and returns the first
 * child matching the preferred mask, or else the last child matching the fallback mask. One flags
 * object is reused and overwritten by every check.
 */
package app.launcher;

import android.view.View;

public class ViewBoundsCheck {
  public final ViewBoundsCallback callback;
  public ViewBoundsFlags boundsFlags;

  public interface ViewBoundsCallback {
    View getChildAt(int i);

    int getChildEnd(View view);

    int getChildStart(View view);

    int getContainerEnd();

    int getContainerStart();
  }

  public static class ViewBoundsFlags {
    public int childEnd;
    public int childStart;
    public int containerEnd;
    public int containerStart;
    public int flags;

    public ViewBoundsFlags() {
      int i = 1 >> 0;
      this.flags = 0;
    }

    /**
     * Encodes the ordering as one bit: 1 when the first value is greater, 2 when equal, 4 when
     * less, so a mask group can accept several outcomes at once.
     */
    public int compare(int i, int i2) {
      return i > i2 ? 1 : i == i2 ? 2 : 4;
    }

    // Each 3-bit group of flags lists the accepted comparison results for one child/container edge pair.
    public boolean matches() {
      // Groups sit at shifts 0, 4, 8 and 12, and an all-zero group imposes no constraint. Example:
      // childStart 5 and containerStart 10 compare to 4, and with flags 6 (equal or greater) 4 & 6
      // is 0, so the view fails.
      if ((this.flags & 7) != 0 && (compare(this.childStart, this.containerStart) & this.flags) == 0) {
        return false;
      }
      if ((this.flags & 0x70) != 0 && ((compare(this.childStart, this.containerEnd) << 4) & this.flags) == 0) {
        return false;
      }
      if ((this.flags & 1792) != 0 && ((compare(this.childEnd, this.containerStart) << 8) & this.flags) == 0) {
        return false;
      }
      if ((this.flags & 28672) == 0 || ((compare(this.childEnd, this.containerEnd) << 12) & this.flags) != 0) {
        return true;
      }
      return false;
    }
  }

  public ViewBoundsCheck(ViewBoundsCallback callback) {
    this.callback = callback;
    this.boundsFlags = new ViewBoundsFlags();
  }

  public boolean checkViewBounds(View view, int i) {
    ViewBoundsFlags viewBoundsFlags = this.boundsFlags;
    int containerStart = this.callback.getContainerStart();
    int containerEnd = this.callback.getContainerEnd();
    int childStart = this.callback.getChildStart(view);
    int childEnd = this.callback.getChildEnd(view);
    viewBoundsFlags.containerStart = containerStart;
    viewBoundsFlags.containerEnd = containerEnd;
    viewBoundsFlags.childStart = childStart;
    viewBoundsFlags.childEnd = childEnd;
    // A zero mask returns false at once, even though the edges have already been stored.
    if (i == 0) {
      return false;
    }
    ViewBoundsFlags viewBoundsFlags2 = this.boundsFlags;
    viewBoundsFlags2.flags = 0;
    viewBoundsFlags2.flags = i | 0;
    return viewBoundsFlags.matches();
  }

  public View findViewWithinBounds(int i, int i2, int i3, int i4) {
    int containerStart = this.callback.getContainerStart();
    int containerEnd = this.callback.getContainerEnd();
    // The step is +1 or -1 toward the exclusive end index, so equal start and end scan nothing and
    // return null.
    int i5 = i2 > i ? 1 : -1;
    View view = null;
    while (i != i2) {
      View childAt = this.callback.getChildAt(i);
      int childStart = this.callback.getChildStart(childAt);
      int childEnd = this.callback.getChildEnd(childAt);
      ViewBoundsFlags viewBoundsFlags = this.boundsFlags;
      viewBoundsFlags.containerStart = containerStart;
      viewBoundsFlags.containerEnd = containerEnd;
      viewBoundsFlags.childStart = childStart;
      viewBoundsFlags.childEnd = childEnd;
      if (i3 != 0) {
        ViewBoundsFlags viewBoundsFlags2 = this.boundsFlags;
        viewBoundsFlags2.flags = 0;
        viewBoundsFlags2.flags = 0 | i3;
        // A preferred match returns at once, while a fallback match is only remembered, so a later
        // fallback child replaces an earlier one.
        if (viewBoundsFlags2.matches()) {
          return childAt;
        }
      }
      if (i4 != 0) {
        ViewBoundsFlags viewBoundsFlags3 = this.boundsFlags;
        viewBoundsFlags3.flags = 0;
        viewBoundsFlags3.flags = 0 | i4;
        if (viewBoundsFlags3.matches()) {
          view = childAt;
        }
      }
      i += i5;
    }
    return view;
  }
}
