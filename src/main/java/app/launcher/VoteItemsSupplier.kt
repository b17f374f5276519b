/*
 * Returns the vote items layout on each call by looking up R.id.stream_vote_items in the view's
 * FrameLayout parent.
 */
package app.launcher

import android.widget.FrameLayout
import android.widget.LinearLayout
import dralalio.launcher.R
import dralalio.launcher.stream.VoteResultsView

class VoteItemsSupplier(val view: VoteResultsView): () -> LinearLayout {
    override fun invoke(): LinearLayout = (view.parent as FrameLayout).findViewById(R.id.stream_vote_items)
}
