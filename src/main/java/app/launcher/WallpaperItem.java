package app.launcher;

/**
 * List item that shows a wallpaper config and reports it as its item: the item pop-up's widget row
 * (page 1 of its rows), showing the widget itself in the widget tile (view type 17, RestoredWidgetViewHolder).
 */
public final class WallpaperItem extends HeaderDragView implements DragListener {

    public WallpaperItem(LauncherReceiverSetup manager, LauncherItem item, WidgetItem config, int i) {
        super(manager, item, config, i, false, 20, 1);
        // The same config is also handed to the superclass and kept here for binding.
        wallpaper = config;
    }

    @Override
    public LauncherItem getItem() {
        return wallpaper;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder viewHolder) {
        ((RestoredWidgetViewHolder) viewHolder).bind(wallpaper);
    }

    @Override
    public int getViewType() {
        return 17;
    }

    public final WidgetItem wallpaper;
}
