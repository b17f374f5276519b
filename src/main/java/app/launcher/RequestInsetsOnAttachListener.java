/*
 * A one-shot attach listener: on the first attach it unregisters itself and asks the view to
 * dispatch window insets again.
 */
package app.launcher;

import android.view.View;

/**
 * Requests window insets once the view is attached, then removes itself.
 */
public final class RequestInsetsOnAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        // Removed before requesting, so a later reattach of the same view does not request insets
        // again.
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
