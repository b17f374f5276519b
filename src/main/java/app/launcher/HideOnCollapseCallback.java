/*
 * Watches a bottom sheet's state and runs the action the first time the sheet reaches
 * STATE_HIDDEN; later hides, every other state and every slide do nothing.
 */
package app.launcher;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function0;

/**
 * Runs its action once, when the sheet it watches is hidden.
 */
public final class HideOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Function0<?> action;
    /**
     * Set before the action runs, so a hide reported again, even from inside the action, cannot
     * run it a second time.
     */
    private boolean done;

    public HideOnCollapseCallback(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && !done) {
            done = true;
            action.invoke();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
