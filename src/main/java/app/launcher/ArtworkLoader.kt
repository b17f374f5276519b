/*
 * A suspend lambda in class form, so the artwork load can be launched as a coroutine.
 */
package app.launcher

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the media notification's large icon off the main thread (IconLoadJob); it becomes the card's
 * artwork and shows on the holder the card was bound to.
 */
class ArtworkLoader(
    private val card: MediaControlCard,
    private val holder: ImageTileViewHolder
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; each call runs a new IconLoadJob.
     */
    override suspend fun invoke(scope: CoroutineScope) = IconLoadJob(card, holder)()
}
