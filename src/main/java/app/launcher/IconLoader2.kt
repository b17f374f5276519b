/*
 * Loads a list row's icon by suspending on the row's own loader and stores the result on the
 * holder. It then puts the icon into the image view and fades the view in over 200 ms.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class IconLoader2 (
        private val holder: ListItemAdapter.CheckableItem<*>,
        private val imageView: ImageView
) {
    /**
     * With no loader the icon becomes null, and setting it clears the image view.
     */
    suspend fun load(scope: CoroutineScope) {
        // The row's loader is a suspend () -> Drawable in its compiled form.
        holder.icon = holder.iconLoader?.let { loader -> suspendCoroutineUninterceptedOrReturn<Any?> { loader.invoke(it) } } as Drawable?
        if (scope.isActive)
            // Skipped once the scope is no longer active, so a cancelled load leaves the view's
            // current drawable in place.
            imageView.setImageDrawable(holder.icon)
        FadeAnimator.fadeIn(imageView, 200L)
    }
}
