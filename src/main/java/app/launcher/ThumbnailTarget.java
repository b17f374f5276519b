/*
 * List item that shows a generated default icon of the given size in the icon view of the holder
 * it is bound to. The drawable is cached across binds and rebuilt only when the view context's
 * night-mode state differs from the one the cached drawable was made for, so a theme change yields
 * a fresh icon.
 */
package app.launcher;

import android.widget.ImageView;

public final class ThumbnailTarget extends ItemResult {
    public ImageDrawable drawable;
    public boolean darkMode;
    public final int size;

    public ThumbnailTarget(LauncherReceiverSetup environment, int launchType, int priority, int size,
                           LauncherItem application) {
        super(environment, 25, launchType, priority, application, null, 32);
        this.size = size;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        super.bind(holder);

        // The holder must be an ItemViewHolder2, or the cast throws ClassCastException.
        ImageView imageView = ((ItemViewHolder2) holder).iconView;

        boolean isDarkTheme = WallpaperThemeManager.Companion.isNightMode(imageView.getContext());
        if (darkMode != isDarkTheme) {
            darkMode = isDarkTheme;
            drawable = null;
        }
        ImageDrawable iconDrawable = drawable;
        if (iconDrawable == null) {
            ImageDrawable.Companion companion = ImageDrawable.Companion;
            iconDrawable = ImageDrawable.Companion.createDefault(companion, this.size, imageView.getContext(), 0.0f, 4);
            drawable = iconDrawable;
        }
        imageView.setImageDrawable(iconDrawable);
    }
}
