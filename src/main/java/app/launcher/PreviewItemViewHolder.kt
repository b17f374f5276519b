/*
 * Inflates a new home tile, swaps it into the parent as its only child, and hands it to the
 * ItemViewHolder2 constructor.
 */
package app.launcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R

/**
 * An app's home row view (home_tile_default, as the home list builds it for view type 0), put in
 * [parent] (the look screen's preview frame) in place of the one shown before; [label] is its title.
 */
class PreviewItemViewHolder(setup: LauncherReceiverSetup, listener: TransitionListener, parent: ViewGroup) :
    ItemViewHolder2(setup, listener, replaceContent(parent), false, false, 24) {

    val label: TextView get() = headerView

    companion object {
        private fun replaceContent(parent: ViewGroup): View {
            // Inflated without attaching, so it is added by hand after the old children are
            // removed and becomes the parent's only child.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_tile_default, parent, false)
            parent.removeAllViews()
            parent.addView(view)
            return view
        }
    }
}
