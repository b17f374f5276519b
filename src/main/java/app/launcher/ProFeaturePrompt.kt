/*
 * Opens an item's pop-up and the sheet listing pro benefits for locked features. onItemSelected
 * finds the tapped view's centre and the pro state, loads the actions, shortcut items and
 * notification entries off the main thread, and wraps them in a LoadJobContainer. It then queues
 * that container to open once a non-busy HomeActivity is available. The active prompt is whatever
 * dialog the DialogManager currently shows, if it is a LoadJobContainer, and dismissIfShowing,
 * isSameAsPending and collapse all act through getActivePrompt. addBenefitItems fills the benefits
 * sheet, which showPromptFromDialog and launchDeferred open.
 */
package app.launcher

import android.graphics.Color
import android.graphics.Point
import kotlin.Pair
import android.graphics.drawable.Drawable
import android.view.View
import app.launcher.SortedItemAdapter.SortableItem
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProFeaturePrompt(val dependencies: AppComponents) {
    var promptItem: PromptItem? = null

    /**
     * Returns a loader instead of a drawable, so each row builds its ShadowDrawable only when the
     * loader is called; the drawable uses the icon, white and the colour resolved from colorRes.
     */
    fun iconLoader(iconRes: Int, colorRes: Int): suspend () -> Drawable {
        return create@{
            val context = dependencies.context
            val icon = context.getDrawable(iconRes)
            val background = ColorResolver.resolve(context, colorRes)
            ShadowDrawable(context, icon, Color.WHITE, background, 0f, 16)
        }
    }

    fun hasActivePrompt(): Boolean {
        return getActivePrompt() != null
    }

    fun getActivePrompt(): LoadJobContainer? {
        val current = dependencies.dialogManager.dialogs.getCurrent()
        return current as? LoadJobContainer
    }

    /**
     * Returns true only when a prompt was current and dismiss(false) was requested, and false when
     * nothing was shown.
     */
    fun dismissIfShowing(): Boolean {
        if (!hasActivePrompt()) return false
        dependencies.dialogManager.dismiss(false)
        return true
    }

    fun addBenefitItems(sheet: PreferenceDsl<in Any>.PreferenceScreen) {
        with(sheet) {
            addMessage(R.string.pop_up_pro_benefit_message)
            addItem(Any(), R.string.pop_up_pro_benefit_widgets_title, subtext = R.string.pop_up_pro_benefit_widgets_message, iconLoader = iconLoader(R.drawable.ic_widget_24dp, R.color.folder_color_variant_a))

            addItem(Any(), R.string.pop_up_pro_benefit_app_list_folders_title, subtext = R.string.pop_up_pro_benefit_app_list_folders_message, iconLoader = iconLoader(R.drawable.ic_alphabet_24dp, R.color.folder_color_variant_b))

            addItem(Any(), R.string.pop_up_pro_benefit_app_pop_ups_title, subtext = R.string.pop_up_pro_benefit_app_pop_ups_message, iconLoader = iconLoader(R.drawable.ic_app_pop_up, R.color.folder_color_variant_c))

            val promo = dependencies.promotion
            // The purchase button is added only while pro is not available; otherwise the sheet
            // ends with the three benefit rows.
            if (!promo.isProEnabled().isAvailable) {
                val button = promo.buildPurchaseButton(false, 4)
                addButton(label = button.label, subtext = button.subtext, handler = { button.span(it) })
            }
        }
    }

    class PromptItem(val source: NotificationKey, val timeMillis: Long, val title: CharSequence)

    fun showPromptFromDialog(isWidget: Boolean) {
        dependencies.dialogManager.showDialog(true) {
            applyDefaults()
            title(
                if (isWidget) {
                    R.string.pro_feature_discovered
                } else {
                    R.string.pop_up_pro_benefit_title
                }
            )
            addBenefitItems(this)
            cancel()
        }
    }

    /**
     * If there is no active prompt, or that prompt's cache still holds a pending entry, this
     * returns false and changes nothing. Otherwise it marks the prompt active, binds the job to it
     * and clears the pending flag.
     */
    fun isSameAsPending(job: LoadJob): Boolean {
        val prompt = getActivePrompt() ?: return false
        if (prompt.cacheHolder.getPending() != null) return false
        prompt.isActive = true
        prompt.setLoadJob(job, true)
        prompt.setPending(false)
        return true
    }

    suspend fun requestPrompt(item: LauncherItem) {
        val details = withContext(Dispatchers.IO) {
            // The item's pop-up rows (its leaf node) and its pop-up widget (its root node).
            val provider = dependencies.gridSaver
            Pair(provider.buildLeafNode(item), provider.buildRootNode(item))
        }
        val info = details.first
        val state = details.second
        // Throws IllegalArgumentException if either node could not be built, so navigateTo never
        // receives only half of the data.
        require(info != null && state != null)
        // The cast throws ClassCastException when dependencies is not a LauncherReceiverSetup.
        val prompt = SesameAppItem(dependencies as LauncherReceiverSetup, item, info, state)
        dependencies.profileManager.navigateTo(prompt)
    }

    fun onItemSelected(holder: LauncherItem, item: TileItem, view: View): Boolean {
        // Only eligible items open this prompt; returning false lets the caller handle the selection
        // normally.
        if (!holder.isEligible()) return false
        val isPro = dependencies.promotion.isProEnabled().isAvailable
        // Internal shortcuts of type 10 are available without pro
        val isInternal = holder is ShortcutItem && holder.isInternalType() &&
            item is TypedItemData && item.type == 10
        // Unlocked means the rows can be used; isPro alone controls what the action and benefit
        // loaders are told.
        val unlocked = isPro || isInternal
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Centre of the view in screen pixels, with halves truncated. For example, a view at (100,
        // 400) that is 81 by 60 gives (140, 430), because 40.5 becomes 40.
        val center = Point(
            location[0] + (view.width / 2f).toInt(),
            location[1] + (view.height / 2f).toInt()
        )
        require(holder.isEligible())
        dependencies.launch {
            val actions = withContext(Dispatchers.IO, PopupActionsLoader(this@ProFeaturePrompt, holder, !isPro))
            val popupItems = withContext(Dispatchers.IO, ShortcutsLoader(this@ProFeaturePrompt, holder, true, null) as suspend CoroutineScope.() -> List<LauncherItem>)
            // Every child row is locked unless the item is unlocked.
            val rows = toPromptRows(holder, popupItems, !unlocked)
            val entries = dependencies.notificationDots.loadEntries(dependencies, holder, LoadOptions(2))
            val prompt = LoadJobContainer(
                dependencies, holder, popupItems, center, isPro, unlocked,
                actions, entries, rows
            )
            val queue = dependencies.activityEvents.queue
            // The pending flag is set before the block is queued, so it is already true while the
            // block waits for an activity.
            queue.hasPending.set(true)
            queue.enqueue { activityRef ->
                val activity = activityRef.get()
                // If the activity is gone, is not a HomeActivity, or its UI is busy, the prompt is
                // dropped without being shown.
                if (activity is HomeActivity) {
                    val uiState = activity.uiState
                    if (!uiState.isBusy) {
                        val dialogManager: DialogManager = dependencies.dialogManager
                        dialogManager.open(prompt)
                        val tracker = dependencies.eventLogger
                        val currentTimeMillis = System.currentTimeMillis()
                        // Log the open action at most once every three minutes
                        if (currentTimeMillis > tracker.lastEventTime) {
                            tracker.lastEventTime = currentTimeMillis + 180000L
                            tracker.logEvent("open_action")
                        }
                    }
                }
            }
        }
        return true
    }

    fun toPromptRows(
        owner: LauncherItem,
        list: List<LauncherItem>,
        lockItems: Boolean
    ): List<TileItem> {
        return list.mapIndexed { index, child ->
            val locked = lockItems && child !is SortableItem<*>
            // Children that have a notification state holder get a StatefulItemData row; every
            // other child gets a plain wrapper. Both keep the child's index in the list.
            val stateHolder = dependencies.notificationDots.getStateHolder(child)
            if (stateHolder != null) {
                StatefulItemData(dependencies, owner, child, stateHolder, index, locked)
            } else {
                LauncherItemWrapper(dependencies, owner, child, index, locked)
            }
        }
    }

    companion object

    /**
     * A pro feature tried without pro: the pro sheet shows ([discovered]: as a feature found), and
     * [onUnlocked] is told the pro state from then on, so the feature can run once pro is granted.
     */
    fun launchDeferred(discovered: Boolean, onUnlocked: ProPurchaseManager.StateListener) {
        // The listener is registered before the sheet opens, and each call registers one more
        // listener.
        dependencies.promotion.addStateListener(onUnlocked)
        showPromptFromDialog(discovered)
    }

    /** A home row's view was let go (HomeTileAdapter.onHolderDetached): the pending pop-up reply is dropped. */
    fun reset() {
        promptItem = null
    }

    /** The open pop-up shows its first notification row only (an expanded row of it tapped, HeaderDragView). */
    @Suppress("UNUSED_PARAMETER")
    fun collapse(animate: Boolean) {
        val prompt = getActivePrompt() ?: return
        prompt.expanded = false
        // The animate argument is ignored. The rows are rebuilt from the primary item and its
        // items, then refreshed so the list shows the collapsed rows.
        prompt.itemsState.items = prompt.buildRows(prompt.primaryItem, prompt.items, true)
        prompt.itemsState.refresh()
    }
}
