package app.launcher

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import launcher.NotificationItem

/** A row that picks how its notification dot shows: [dotStyle] (0 the entry's count, else a dot) and [dotGravity] (0 before the label, else after it). */
interface IconItemView {
    val dotStyle: Int
    val dotGravity: Int
}

/**
 * The row of an item that has an urgent notification: the [inner] row, bound as it is, with a dot
 * in the notification's colour beside its label.
 */
class DottedView(
    setup: LauncherReceiverSetup,
    @JvmField val inner: PreferenceItem,
    @JvmField val notification: NotificationItem,
    @JvmField val dotStyle: Int,
    @JvmField val dotGravity: Int,
) : PreferenceItem(setup, inner.flags, inner.item, inner.itemId, inner.matcher) {
    init {
        viewType = inner.viewType
    }

    override fun bind(holder: HomeTileAdapter.TileViewHolder) {
        inner.bind(holder)
        val label = (holder as? ItemViewHolder2)?.headerView ?: return
        val mark = if (dotStyle == 0) notification.badgeCount.toString() else "\u25CF"
        val dot = SpannableString(mark)
        dot.setSpan(ForegroundColorSpan(notification.resolveColor(false)), 0, mark.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val text = label.text ?: ""
        label.text = when {
            text.isEmpty() -> dot
            dotGravity == 0 -> TextUtils.concat(dot, " ", text)
            else -> TextUtils.concat(text, " ", dot)
        }
    }

    override fun onClick(holder: HomeTileAdapter.TileViewHolder, view: View) = inner.onClick(holder, view)

    override fun onLongClick(holder: HomeTileAdapter.TileViewHolder, view: View): Boolean = inner.onLongClick(holder, view)
}
