/*
 * Holds only the view to fade; the alpha itself is set by the listener that reads this view.
 */
package app.launcher;

import android.view.View;

/**
 * A fade of one view: the view whose alpha an AlphaAnimatorUpdateListener sets from its animator's
 * value.
 */
public class FadeController {
    public final View view;

    public FadeController(View view) {
        this.view = view;
    }
}
