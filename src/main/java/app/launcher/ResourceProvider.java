/*
 * Serves every shortcut and app icon as a dots drawable. Its colour is the item's own icon colour
 * blended with a fixed base colour, or grey_600 when the item's colour is zero. It registers as an
 * icon pack named ~dots~ over the app's own resources at a scale of 1.0.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResourceProvider extends IconPack implements IconProvider2 {
    public static final Defaults Companion = new Defaults((DefaultConstructorMarker) null);
    public final int baseColor;

    public static final class Defaults {
        public Defaults(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public ResourceProvider(Context context) {
        super(context, context.getResources(), "~dots~", PackType.DEFAULT, null, null, null, 1.0f);
        this.baseColor = 1426063359;
    }

    /**
     * Each call builds a new drawable, using ColorMath.blend to mix baseColor with the requested
     * colour.
     */
    public final Drawable createDotsDrawable(int i) {
        return new IconLayerDrawable(this.context, ColorMath.blend(this.baseColor, i));
    }

    @Override // app.launcher.IconProvider2
    public Drawable provideIcon(ShortcutInfo2 shortcut) {
        Integer num = null;
        // A zero colour counts as unset. The shortcut's colour wins, then its original icon's
        // colour, then grey_600.
        Integer num2 = shortcut.iconColor != 0 ? shortcut.iconColor : null;
        if (num2 != null) {
            num = num2;
        } else if (shortcut.originalIconColor != 0) {
            num = shortcut.originalIconColor;
        }
        return createDotsDrawable(num != null ? num.intValue() : ColorResolver.resolve(this.context, R.color.grey_600));
    }

    @Override // app.launcher.IconPack
    public Drawable getDrawable(LauncherActivityInfo launcherActivityInfo, AppEntity entity) {
        // Only the entity's own colour is checked here, unlike provideIcon, which also tries the
        // original icon colour; a zero colour falls back to grey_600.
        Integer num = entity.iconColor != 0 ? entity.iconColor : null;
        return createDotsDrawable(num != null ? num.intValue() : ColorResolver.resolve(this.context, R.color.grey_600));
    }
}
