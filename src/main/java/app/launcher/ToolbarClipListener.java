/*
 * One-shot layout listener that places a RecyclerView below the settings screen's toolbar
 * background: it clips away content above half the background's height, adds the full height to
 * the top padding and scrolls to the first item.
 */
package app.launcher;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

public final class ToolbarClipListener implements View.OnLayoutChangeListener {
    public final RecyclerView recyclerView;
    public final SettingsScreen screen;

    public ToolbarClipListener(RecyclerView recyclerView, SettingsScreen settingsScreen) {
        this.recyclerView = recyclerView;
        this.screen = settingsScreen;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removed on the first call, so the toolbar height is added to the padding only once even
        // if layout runs again.
        view.removeOnLayoutChangeListener(this);
        View findViewById = this.screen.root.findViewById(R.id.toolbar_background);
        if (findViewById != null) {
            int height = findViewById.getHeight();
            // E.g. a toolbar 120 px tall clips content above y = 60, while the padding below grows
            // by 120; the bottom of the clip is left unbounded.
            this.recyclerView.setClipBounds(new Rect(0, (int) (((float) height) / 2.0f), this.recyclerView.getWidth(), Integer.MAX_VALUE));
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setPadding(recyclerView.getPaddingLeft(), height + recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            this.recyclerView.scrollToPosition(0);
        }
    }
}
