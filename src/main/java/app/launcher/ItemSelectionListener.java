package app.launcher;

/**
 * Receives the selection of a menu row through its view holder.
 */
public interface ItemSelectionListener {

    interface ItemCallbacks {

        void onItemBound(Item item, int position);

        Item getItemData();
    }

    void onItemSelected(MenuHolder viewHolder);
}
