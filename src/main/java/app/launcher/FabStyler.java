/*
 * Turns an item into the floating action button's look. updateFromSource publishes the item's drop
 * target, wraps its drawable and hands off to refreshDrawable, which publishes that drawable
 * unless isDirty is set; applyTint then tints whatever is published. Each observable value is set
 * only when the new value differs from the current one.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the current FAB drawable and applies theme tints to the button.
 */
public final class FabStyler {
    public final WallpaperThemeManager owner;
    public final ObservableValue<TintedDrawable> activeStates;
    public final ObservableValue<PreviewItem> pendingStates;
    public boolean isDirty;
    public TintedDrawable drawable;

    public FabStyler(WallpaperThemeManager owner) {
        this.owner = owner;
        this.pendingStates = new ObservableValue<>();
        this.activeStates = new ObservableValue<>();
    }

    public final void refreshDrawable() {
        TintedDrawable drawable = this.drawable;

        if (drawable != null) {
            // While dirty, null is published but the stored drawable is kept, so a later refresh
            // can publish it again.
            if (this.isDirty) drawable = null;
        }

        if (!StringUtils2.equalsSafe(this.activeStates.getValue(), drawable)) {
            this.activeStates.setValue(drawable);
        }
    }

    public final void updateFromSource(ItemBase item) {
        PreviewItem previewItem = item.getDropTarget();

        if (!StringUtils2.equalsSafe(this.pendingStates.getValue(), previewItem)) {
            this.pendingStates.setValue(previewItem);
        }

        Drawable drawable = item.getDrawable();

        if (drawable != null) {
            this.drawable = new TintedDrawable(drawable, item.isDraggable());
        } else {
            this.drawable = null;
        }

        this.refreshDrawable();
    }

    public final void applyTint(FloatingActionButton fab, ThemeColors tint) {
        TintedDrawable active = this.activeStates.getValue();
        // With nothing published the button is left untouched.
        if (active != null) {
            // A dark drawable takes the primary color on the text color, otherwise the text color on
            // the background color.
            int primary = active.dark ? tint.primary : tint.text;
            int backgroundTint = active.dark ? tint.text : tint.background;
            active.drawable.setTint(primary);
            // A zero background color skips the call, leaving the button's existing background
            // tint.
            if (backgroundTint != 0) {
                fab.setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
            }
        }
    }
}
