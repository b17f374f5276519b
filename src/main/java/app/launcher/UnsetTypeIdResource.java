/*
 * Clickable preference that reports -2 as its widget layout id, with the lint check for resource
 * ids suppressed.
 */
package app.launcher;

import android.annotation.SuppressLint;

public final class UnsetTypeIdResource extends ClickablePreference {
    public UnsetTypeIdResource(String str) {
        super(str);
    }

    @Override
    @SuppressLint("ResourceType")
    public int getWidgetLayoutResId() {
        return -2;
    }
}
