package app.launcher

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the media notification's large icon off the main thread; it becomes the card's artwork and
 * shows on the holder the card was bound to.
 */
class ArtworkLoader(
    private val card: MediaControlCard,
    private val holder: ImageTileViewHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val largeIcon = card.entry.notification.getLargeIcon() ?: return
        val artwork = withContext(Dispatchers.IO) { largeIcon.loadDrawable(card.context) } ?: return
        card.artwork = artwork
        holder.setArtwork(artwork)
    }
}
