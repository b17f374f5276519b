/*
 * Loads a preview image and label for a widget pin request and shows them in two views. It first
 * renders any RemoteViews found in the request extras at the provider's minimum size. If that
 * fails, it uses the provider's preview image and then its icon.
 */
package app.launcher

import android.appwidget.AppWidgetProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import dralalio.launcher.shortcut.AddItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

internal class WidgetPreviewBinder(
	private val host: AddItemActivity,
	private val launcher: AddItemActivity,
	private val providerInfo: AppWidgetProviderInfo,
	private val imageView: AppCompatImageView,
	private val labelView: TextView
) : suspend () -> Unit {

	private inner class PreviewLoader {
		/**
		 * The !! throws if the host has no pin request.
		 */
		fun load(): Pair<Drawable?, CharSequence> = host.pinItemRequest!!.extras.let {
			it?.get("appWidgetPreview") as? RemoteViews
		}.let { remoteViews ->
			var previewImage: Drawable? = if (null != remoteViews) {
				// Minimum sizes are multiplied by density to get pixels, so 110 at density 2.0
				// becomes 220.
				val density = launcher.resources.displayMetrics.density
				val size = Point(
					(providerInfo.minWidth * density).toInt(),
					(density * providerInfo.minHeight).toInt()
				)
				val bitmap = (try {
					remoteViews.apply(host, FrameLayout(host)).also { implementation ->
						implementation.measure(
							View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY)
						)
						val viewWidth = implementation.measuredWidth
						val viewHeight = implementation.measuredHeight
						implementation.layout(
							0,
							0,
							viewWidth,
							viewHeight
						)
					}
				} catch (ex: Exception) {
					// A view that fails to inflate or lay out yields no bitmap, so the provider
					// preview is used.
					null
				})?.let { implementation ->
					Bitmap.createBitmap(
						implementation.measuredWidth,
						implementation.measuredHeight,
						Bitmap.Config.ARGB_8888
					).also { bitmap ->
						Canvas(bitmap).let { canvas ->
							canvas.scale(1f, 1f)
							implementation.draw(canvas)
							canvas.setBitmap(null)
						}
					}
				}
				val rendered: Drawable? = if (null != bitmap) TintableIcon(bitmap) else null
				rendered ?: providerInfo.loadPreviewImage(host, 0)
			} else {
				providerInfo.loadPreviewImage(host, 0)
			}
			// With no rendered or provider preview, the provider icon is used.
			previewImage = previewImage ?: providerInfo.loadIcon(host, 0)
			return@let Pair(previewImage, providerInfo.loadLabel(host.packageManager))
		}
	}

	override suspend operator fun invoke() {
		// the preview is rendered off the calling thread
		withContext(Dispatchers.IO) {
			// Views are set only after loading completes, back in the caller's context.
			PreviewLoader().load()
		}.let { (preview, label) ->
			imageView.setImageDrawable(preview)
			labelView.text = label
		}
	}
}
