/*
 * A tile row whose only effect is its height: binding copies the height into the view's layout
 * params and sets them back, which the view needs in order to lay out again.
 */
package app.launcher;

import android.view.ViewGroup;

/** A blank row of the given height in pixels (view type 1, home_tile_padding): the top inset of a page (also called SectionHeader, AppItemHeader), or space below its last row. */
public final class TitleItem extends TileItem {
    public final int height;

    public TitleItem(LauncherReceiverSetup setup, int height) {
        super(setup, 0, IdCounter.nextId());
        this.height = height;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The height is written on every bind because holders are recycled and may still carry
        // another row's height.
        params.height = height;
        holder.itemView.setLayoutParams(params);
    }

}
