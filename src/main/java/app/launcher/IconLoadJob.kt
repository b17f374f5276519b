/*
 * Loads a notification's large icon on the IO dispatcher, then stores it on the card and shows it
 * in the holder's icon view. Results are applied only while the coroutine is still active, so
 * cancellation leaves card and view unchanged.
 */
package app.launcher

import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class IconLoadJob(
    val card: MediaControlCard,
    val holder: ItemViewHolder2,
) {
    suspend operator fun invoke() {
        val entry = card.entry
        val loadedBitmap = withContext(Dispatchers.IO) {
            LargeIconLoader(entry).load()
        }

        if (coroutineContext.isActive) {
            card.artwork = loadedBitmap
            card.animated = false
            card.artworkJob = null
            // The card's own icon drawable takes precedence; placeholder artwork is used only when
            // both are null.
            val drawable: Drawable? = card.iconDrawable ?: loadedBitmap ?: card.getPlaceholderArtwork()
            holder.iconView.setImageDrawable(drawable)
            holder.placeholder = null
        }
    }

    class LargeIconLoader(val entry: launcher.NotificationItem) {
        fun load(): Drawable? {
            if (!FeatureFlags.enabled) return null

            val iconPacked = entry.notification.getLargeIcon() ?: return null
            return iconPacked.loadDrawable(entry.context)
        }
    }
}
