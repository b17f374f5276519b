/*
 * Defines the base launcher entry: identity by key, a lazily built icon, rank and launch counters,
 * and the sort orders for lists of entries. loadIcon either applies an icon already resolved or
 * starts a coroutine on the launcher's scope that calls resolveIcon. resolveIcon builds the icon
 * through createIcon on the IO dispatcher once and caches it through hasIcon. confirmAction reuses
 * the same icon in a dialog it awaits. DEFAULT_COMPARATOR reads the smart sort preference on every
 * comparison and hands off to the smart or alphabetical order.
 */
package app.launcher

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LauncherItem(
    @JvmField val launcher: AppConfig,
    @JvmField val container: NotificationKey,
    @JvmField val key: FeedItemIdentifier,
    @JvmField val typeName: String,
    @JvmField val title: String,
    @JvmField var icon: Drawable? = null,
    @JvmField val kind: Int = 0,
    @JvmField val sortKey: ItemMatcher,
    rank: Int = 0,
    launchCount: Int = 0
) : ProviderSource {
    var lastUpdated = 0L

    open fun isPersistable(): Boolean {
        return this is AppInfoItem
    }

    @JvmField
    val context: Context = launcher.context
    /**
     * Taken from a counter shared by every instance, so ids follow construction order and are
     * distinct from key.
     */
    val id: Int = idCounter.getAndIncrement()
    open fun unbind(
        setup: LauncherReceiverSetup
    ) {
        throw UnsupportedOperationException()
    }

    abstract fun bindTo(
        setup: LauncherReceiverSetup,
        view: View? = null,
        transition: ClickSource? = null,
        bundle: Bundle? = ViewAnimations.FadeAnimator.bundleFor(view),
    )

    open fun isDraggable(): Boolean {
        return false
    }

    /**
     * Starts true only when an icon is passed to the constructor; resolveIcon sets it once
     * createIcon has run.
     */
    private var hasIcon: Boolean = icon != null
    @JvmField val rank = AtomicInteger(rank)
    val launchCount = AtomicInteger(launchCount)

    fun loadIcon(
        holder: ItemViewHolder2
    ) {
        // An icon that is already resolved is set at once, without starting a coroutine
        // (applyDrawable cancels a load still pending on the holder).
        if (hasIcon) {
            holder.applyDrawable(icon)
            return
        }
        // The load runs on the launcher's scope; the isActive check drops a result that arrives
        // after the job was cancelled.
        val loadJob = launcher.launch {
            resolveIcon()
            if (isActive) holder.showDrawable(icon)
        }
        // Any earlier job on the holder is cancelled before the new one is stored, so a reused
        // holder only shows the icon of its latest item.
        holder.loadJob?.cancel()
        holder.loadJob = loadJob
    }

    open fun isShortcut(): Boolean =
        this is AppInfoItem

    open fun isLocked(): Boolean {
        return false
    }

    abstract fun createIcon(): Drawable?
    /**
     * Asks the user for confirmation before going through with an action
     *
     * @return true if the user accepts the action
     */
    suspend fun confirmAction(

    actionName: String
    ): Boolean {
        // The icon is resolved before the dialog opens so the dialog can show it; this may run
        // createIcon if no icon is cached yet.
        val icon = resolveIcon()
        return launcher.dialogManager.awaitResult {
            title = typeName
            iconDrawable = icon
            cancelable = false
            message = actionName
            checked = false
            setPositiveButton(R.string.button_okay)
            // Only a POSITIVE result returns true; cancel or any other result returns false.
            setNeutralButton(R.string.button_cancel, null)
        } == DialogResult.POSITIVE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on key, in line with hashCode, which also comes from the key.
        if (other is LauncherItem) return key == other.key

        return false
    }

    /**
     * Ensures the key has a non-zero sub id, that sub id and type
     * each fit in 16 bits, and that this item is persistable
     */
    fun requirePersistable(

    ): LauncherItem {
        if (key.subId == 0)
            throw IllegalStateException("SubId of $key is 0")
        // An arithmetic shift right by 16 is zero only for 0..0xFFFF: 0xFFFF passes, while 0x10000
        // and any negative value fail.
        if ((key.subId shr 16) != 0)
            throw IllegalStateException("SubId of $key exceeds bit range")
        if ((key.type shr 16) != 0)
            throw IllegalStateException("Type of $key type exceeds bit range")
        // Reaching this check needs isPersistable, which by default holds only for AppInfoItem.
        if (!isPersistable())
            throw IllegalStateException("$this is not persistable because isPersistable is false.")
        return this
    }

    override fun hashCode(): Int = key.asInt()

    fun getRank(): Int {
        return rank.get()
    }

    open fun onBoundsChanged(setup: LauncherReceiverSetup, bounds: Rect, initialBounds: Bundle?) {
    }

    override fun toString(): String = "$typeName($key)"

    open fun isEligible(): Boolean =
        false

    suspend fun resolveIcon(): Drawable? {
        if (hasIcon) return icon
        // A null from createIcon still marks the icon as resolved, so it is not built again.
        icon = withContext(Dispatchers.IO) { createIcon() }
        hasIcon = true
        return icon
    }

    override fun asItem(): LauncherItem = this

    open fun shouldShowIcon(): Boolean = true

    open fun isSelectable(
    ): Boolean {
        return true
    }

    companion object {
        /** Sort by rank, then launch count, alphabetically, then sub id */
        private val rankComparator = Comparator { a: LauncherItem, b: LauncherItem ->
            // First sort by rank
            var c = b.getRank() - a.getRank()
            // Subtracting b from a puts higher values first: ranks 5 and 2 give 2 - 5 = -3, so the
            // rank 5 item sorts first. Launch count follows the same rule, titles sort ascending,
            // and sub ids descending.
            if (c != 0) return@Comparator c
            c = b.launchCount.get() - a.launchCount.get()
            if (c != 0) return@Comparator c
            c = a.title.compareTo(b.title)
            if (c != 0) return@Comparator c
            b.key.subId - a.key.subId
        }
        private val smartComparator = Comparator { a: LauncherItem, b: LauncherItem ->
            var c = a.sortKey.compareTo(b.sortKey)
            // The smart order groups by sortKey first and uses the rank order only inside a group.
            if (c == 0) c = rankComparator.compare(a, b)
            c
        }
        @JvmField val alphabeticalComparator = Comparator { a: LauncherItem, b: LauncherItem ->
            var c = a.sortKey.compareTo(b.sortKey)
            if (c == 0) {
                c = a.title.compareTo(b.title)
                // With equal sortKey and title, the higher sub id comes first.
                if (c == 0) c = b.key.subId - a.key.subId
            }
            c
        }

        val idCounter = AtomicInteger()

        fun comparatorFor(launcher: AppConfig): Comparator<LauncherItem> {
            // The preference defaults to true, so smart sort is used unless it is turned off.
            return if (launcher.preferences.getBoolean(
                    "dralalio.launcher.key.SMART_SORT",
                    true
                )
            ) {
                smartComparator
            } else {
                alphabeticalComparator
            }
        }

        /** The app list's order: the one the smart sort setting picks, read when the list is sorted. */
        @JvmField
        val DEFAULT_COMPARATOR = Comparator<LauncherItem> { a, b -> comparatorFor(a.launcher).compare(a, b) }
    }

    /** Eligible by the item's own flags (AppInfoItem); other items never are. */
    open fun isEligibleByFlags(): Boolean = false
}
