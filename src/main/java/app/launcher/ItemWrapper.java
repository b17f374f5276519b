/*
 * Wraps an ItemMatcher as a header tile: the matcher's timestamp goes to TileItem, and its label
 * fills the header text on bind.
 */
package app.launcher;

/** A section's header row: shows its matcher's label (view type 8, HomeTileAdapter.HeaderViewHolder). */
public final class ItemWrapper extends TileItem {
    public final ItemMatcher matcher;

    public ItemWrapper(LauncherReceiverSetup setup, ItemMatcher matcher) {
        super(setup, 0, matcher.getTimestamp());
        this.matcher = matcher;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    /**
     * The header reports its own matcher as its variant, so it falls in the section it heads.
     */
    @Override
    public ItemMatcher getVariant() {
        return matcher;
    }

    /**
     * The holder must be a HeaderViewHolder; any other type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        ((HomeTileAdapter.HeaderViewHolder) holder).headerTextView.setText(matcher.getLabel());
    }

}
