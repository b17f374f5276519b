/*
 * Handles long presses on one row of a sorted adapter by looking up the row's current item and
 * handing it to a caller-supplied action.
 */
package app.launcher

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The long-press form of SortedItemAdapter.bindClickListener: the row's item is read at press time
 * and handed to the action with the view; the press is consumed when the action answers true.
 */
class ItemLongClickListener(
    private val adapter: SortedItemAdapter<*, *>,
    private val holder: RecyclerView.ViewHolder,
    private val action: (View, Any?) -> Any?,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val i = holder.adapterPosition
        // A holder at NO_POSITION is ignored. Only a Boolean true answer consumes the press; null
        // or any other value lets it through.
        return i != RecyclerView.NO_POSITION && action(view, adapter.items[i]) == true
    }
}
