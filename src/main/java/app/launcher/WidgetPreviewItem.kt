/*
 * Binds one widget's preview tile by setting the label, sizing the preview within the dimen bounds
 * and letting the widget draw it; clicks pass the item to the optional callback.
 */
package app.launcher

import android.view.View
import dralalio.launcher.R
import kotlin.math.max
import kotlin.Unit

class WidgetPreviewItem(
    receiverSetup: LauncherReceiverSetup,
    private val widget: WidgetEntry,
    private val onBind: Callback<WidgetPreviewItem, Unit>?,
    private val sizeProvider: ItemMatcher
) : PreviewItemBase(
    receiverSetup, 16, IdCounter.idOf(widget)
) {
    val minHeight = dimenPixels(context, R.dimen.widget_preview_min_height)
    val maxHeight = dimenPixels(context, R.dimen.widget_preview_max_height)

    override fun bindViewHolder(holder: HomeTileAdapter.TileViewHolder) {
        // Any holder other than ItemViewHolder2 throws IllegalArgumentException.
        require(holder is ItemViewHolder2)
        holder.labelView.text = widget.label

        // Preview height follows the widget's size, grown for tall widgets and kept within the dimen bounds.
        val height = with(widget.providerInfo) {
            // Inside with, minHeight and minWidth resolve to the provider info's members, because
            // it is the innermost receiver.
            val widgetHeight = minHeight * config.metrics.density
            val widgetWidth = minWidth * config.metrics.density
            // The width is floored at 1, so a zero width cannot divide by zero.
            val widgetProportion = widgetHeight / max(widgetWidth, 1f)
            // For example, height 300 and width 150 give proportion 2, so 2 × 198 = 396; a widget
            // wider than tall uses proportion 1, giving 0.66 × height.
            val previewHeight = max(1f, widgetProportion) * (widgetHeight * 0.66f)
            previewHeight.toInt()
        }

        with(holder.previewView) {
            this.layoutParams = this.layoutParams.apply {
                this.height = height.clamp(min = minHeight, max = maxHeight)
            }
        }

        widget.bindPreview(holder)
    }

    override fun onItemClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
        onBind?.invoke(this)
    }

    override fun getSizeProvider(): ItemMatcher? {
        return sizeProvider
    }

    companion object
}
