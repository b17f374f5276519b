package app.launcher

import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class IconLoader2 (
        private val holder: ItemListAdapter.CheckableItem,
        private val imageView: ImageView
) {
    /**
     * Loads the icon on the calling coroutine; the drawable is set only while the scope is active,
     * but the fade-in always runs.
     */
    suspend fun load(scope: CoroutineScope) {
        holder.icon = holder.iconLoader?.invoke()
        if (scope.isActive)
            imageView.setImageDrawable(holder.icon)
        ViewAnimations.fadeIn(imageView, 200L)
    }
}
