/*
 * NestedScrollView scroll listener whose constructor keeps nothing from its ScrollOwner and whose
 * callback does nothing.
 */
package app.launcher;

import androidx.core.widget.NestedScrollView;

public class ScrollChangeAdapter implements NestedScrollView.OnScrollChangeListener {

    public ScrollChangeAdapter(ScrollOwner owner) {
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll changes are ignored.
    }
}
