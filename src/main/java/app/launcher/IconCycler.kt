/*
 * Gathers app items off the main thread, then cycles through them forever, swapping a label and a
 * dot drawable between fades until the calling coroutine is cancelled.
 */
package app.launcher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class IconCycler(val host: AppComponent2, val source: AnimationOwner, val view1: View, val label: TextView, val icon: ImageView) {

	// Shows the loaded items one after another, fading the view between them, until cancelled.
	suspend operator fun invoke() {
		var items
				= withContext(Dispatchers.IO) {
					// The app matching ServiceRegistry.componentName for the current user goes
					// first, if it is found, followed by every AppInfoItem in the grid's first
					// node; duplicates are kept.
					val entity0
							= source.receiverSetup.database.appDao().findByPackageAndClass(ServiceRegistry.componentName.packageName, ServiceRegistry.componentName.className, source.receiverSetup.users.userId)
					val info
							= if (entity0 != null) source.receiverSetup.appInfos.findAppInfo(entity0.id, true) else null
					var list1
							= mutableListOf<AppInfoItem>()
					if (info != null) {
						list1.add(info)
					}
					var list2: List<AppInfoItem>
							= source.receiverSetup.gridSaver.firstNode.getItems().filterIsInstance<AppInfoItem>()
					list1.addAll(list2)
					list1
				}
		// With no items there is nothing to cycle, and returning here also avoids dividing by zero
		// in the modulo below.
		if (items
					.isEmpty())
		{
			return
		}
		delay(ANIM_MS)
		var int0
				= 0
		while (true) {
			FadeAnimator.fadeOut(view1, 300)
			var a: AppInfoItem
					= items.get(int0 % items.size)
			label.text = a.typeName
			icon
					.setImageDrawable(host.module
										  .provider
										  .createDotsDrawable(if (a.color == 0)
														   ColorResolver.resolve(host.module.provider.context, R.color.grey_600)
													   else
														   a.color))
			++int0
			delay(1200)
			// Waiting for the fade-in to finish keeps the pause after it from overlapping the
			// animation.
			FadeAnimator.fadeIn(view1, 250).awaitEnd()
			delay(ANIM_MS)
		}
	}

	val ANIM_MS = 600L
}
