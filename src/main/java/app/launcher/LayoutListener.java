/*
 * Callback that receives a view together with its left, top, right and bottom edges.
 */
package app.launcher;

import android.view.View;

public interface LayoutListener {

    void onLayout(View view, int left, int top, int right, int bottom);
}
