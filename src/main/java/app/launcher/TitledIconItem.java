package app.launcher;

import android.graphics.drawable.Drawable;

public final class TitledIconItem extends PreferenceItem {
    public final ItemMatcher action;

    // Bits of "defaults" select default values for the corresponding arguments.
    public TitledIconItem(LauncherReceiverSetup appComponents, int titleId, String title, int iconId, Drawable iconDrawable, FiveArgFunction onClick, ItemMatcher itemMatcher, int variant, int defaults) {
        // Without bit 4 or 16 the passed title or icon is used; bits 2 and 8 load resource id 0 instead.
        super(appComponents, (defaults & 128) != 0 ? 0 : variant, new ActionItem(appComponents, 0, (defaults & 4) != 0 ? appComponents.context.getString((defaults & 2) != 0 ? 0 : titleId) : title, 0, (defaults & 16) != 0 ? appComponents.context.getDrawable((defaults & 8) != 0 ? 0 : iconId) : iconDrawable, onClick, 0, false, false, 10), IdCounter.nextId(), null, 16);
        ItemMatcher resolvedMatcher;
        if ((defaults & 64) != 0) {
            resolvedMatcher = null;
        } else {
            resolvedMatcher = itemMatcher;
        }
        // A null matcher, or bit 64, falls back to ItemMatcher.DEFAULT, so action is never null.
        this.action = resolvedMatcher == null ? ItemMatcher.DEFAULT : resolvedMatcher;
    }

    @Override
    public ItemMatcher getVariant() {
        return this.action;
    }
}
