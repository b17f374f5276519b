/*
 * Fires an emitter exactly once, on the next global layout pass of a view.
 */
package app.launcher;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Emitter emitter;
    public final View view;

    public LayoutOnceListener(Emitter emitter, View view) {
        this.emitter = emitter;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Removing itself before emitting keeps a layout triggered by the emission from calling
        // back again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.emitter.emit(Unit.INSTANCE);
    }
}
