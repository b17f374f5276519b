/*
 * Updates a placed widget's layout values within an item-change edit: it finds the widget by the
 * item's record key in a fresh change snapshot and copies over each non-null override. It then
 * applies the rebuilt placement and binds the widget.
 */
package app.launcher

import dralalio.launcher.widget.WidgetManager
import kotlin.Unit

internal class WidgetBinder(
	private val widgetManager: WidgetManager,
	private val placement: ItemPlacement,
	private val spanX: Int?,
	private val spanY: Int?,
	private val startX: Int?,
	private val startY: Int?,
	private val priority: Int?
) : suspend () -> Unit {

	override suspend operator fun invoke() {
		widgetManager.settings.itemChangeNotifier.let { notifier ->
			notifier.edit { editor ->
				(notifier.getLauncherItem(placement) as ItemPlacement).let { item ->
					widgetManager.settings.appWidgetManager.changeSnapshot().let { changes ->
						try {
							// If no widget matches the key, nothing is edited or bound.
							changes.getWidget(item.record.key)?.let { widget ->
								spanX?.let {
									widget.spanX = it
								}
								spanY?.let {
									widget.spanY = it
								}
								startX?.let {
									widget.startX = it
								}
								startY?.let {
									widget.startY = it
								}
								priority?.let {
									widget.priority = it
								}
								ItemPlacement(widgetManager.settings, widget).let { newPlacement ->
									editor.applyChange(newPlacement)
									// The editor receives the new placement before the widget is
									// bound in the snapshot.
									changes.bindWidget(widget)
								}
							}
						} catch (e: Exception) {
							// Failures are only logged, so invoke returns normally.
							e.logException()
						}
					}
				}
			}
		}
	}
}
