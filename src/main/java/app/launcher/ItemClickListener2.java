/*
 * Callback that receives a clicked list item together with its position.
 */
package app.launcher;

public interface ItemClickListener2 {
    void onItemClick(ListItem item, int position);
}
