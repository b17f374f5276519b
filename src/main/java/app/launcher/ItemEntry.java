/*
 * The list reads a row's item, view type and section through these three methods.
 */
package app.launcher;

/** A list row that shows one launcher item, in a section (its variant). */
public interface ItemEntry {
    LauncherItem getItem();

    int getViewType();

    ItemMatcher getVariant();
}
