/*
 * Shows one app as a list row with its label, a pluralized widget count and a badged icon. The
 * label is loaded once at construction and its normalized form feeds the matcher returned by
 * getVariant. bind loads the icon on the IO dispatcher the first time and caches it in icon, so
 * later binds set it directly. onClick toggles the shared selection in scope and asks it to
 * redraw.
 */
package app.launcher

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppListItem(owner: LauncherReceiverSetup,
                  private val scope: ScopeLauncher,
                  val selectedItem: NotificationKey,
                  val widgets: List<WidgetEntry>,
                  private val appInfo: ApplicationInfo,
                  private val iconBuilder: IconLoader)
    : ListItem(owner, 21) {

    private val label: CharSequence = appInfo.loadLabel(scope.packageManager)
    private val labelText = scope.normalizer.normalize(label)
    val matcher: ItemMatcher = IconKey(labelText)

    override fun getVariant(): ItemMatcher = matcher

    private var icon: Drawable? = null

    override fun bind(session: Session) {
        require(session is SecondaryTextViewHolder)
        val holder: SecondaryTextViewHolder = session
        holder.title.text = label
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 widgets yields the "3"-form text.
        val widgetsAmount = context.resources.getQuantityString(R.plurals.widgets_amount,
        widgets.size, widgets.size)
        val textView = holder.secondaryText
        // If the plural resource gives an empty string for this count, the secondary line is
        // hidden rather than left blank.
        if (widgetsAmount.isNotEmpty()) {
            textView.visibility = View.VISIBLE
            textView.text = widgetsAmount
        } else {
            textView.visibility = View.GONE
        }
        val iconDrawable = icon
        if (iconDrawable != null) {
            holder.setIcon(iconDrawable)
        } else {
            // The coroutine holds only a weak reference, so a pending icon load does not keep a
            // discarded holder alive.
            val weakThis: WeakReference<Session> = WeakReference(session)
            val job = coroutineScope.launch {
                val drawable = withContext(Dispatchers.IO) {
                    createIcon()
                }
                // Cached on the item, so the next bind of this row skips loading.
                this@AppListItem.icon = drawable
                // Skips the update when the job was cancelled, such as when the holder was rebound
                // to another item.
                if (isActive) {
                    val sessionRef = weakThis.get() as SecondaryTextViewHolder?
                    if (sessionRef != null)
                        sessionRef.showIcon(drawable)
                }
            }
            // Cancels the holder's previous load so a recycled holder cannot later receive an icon
            // for the item it showed before.
            holder.job?.cancel()
            holder.job = job
        }
    }

    /**
     * Runs on the IO dispatcher from bind; the icon is badged for the user of selectedItem.
     */
    private fun createIcon(): Drawable {
        return iconBuilder.createBadgedDrawableDefault(appInfo.loadIcon(scope.packageManager),
            selectedItem.user)
    }

    override fun onClick(session: Session, v: View) {
        // Clicking the item that is already selected clears the selection; any other click selects
        // this item.
        scope.selectedItem = if (selectedItem == scope.selectedItem) {
            null
        } else {
            selectedItem
        }
        scope.notifySelectionChanged()
    }

}
