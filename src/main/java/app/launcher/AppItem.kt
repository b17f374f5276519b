/*
 * Shows one installed app as a home tile. The constructor loads the app's label once and turns it
 * into a normalized search key for the matcher. Binding puts the label on the holder right away.
 * It then loads the badged icon on the IO dispatcher inside the item's scope and replaces any icon
 * job the holder still had running.
 */
package app.launcher

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppItem(scope: LauncherReceiverSetup, pm: PackageManager, info: ApplicationInfo, tasks: NotificationKey, keyBuilder: IndexKeyBuilder, imageLoader: IconLoader) : HomeTileItem(scope, 24) {
    private val applicationInfo: ApplicationInfo
    private val enabled: Boolean
    private val imageLoader: IconLoader
    val label: CharSequence?
    private val normalizedLabel: String?
    private val owner: NotificationKey
    private val packageManager: PackageManager
    override val matcher: ItemMatcher?

    /** The app's package and user: the item a saved list place is looked up by (HomeActivityTask). */
    val key: NotificationKey get() = owner

    init {
        owner = tasks
        this.imageLoader = imageLoader
        enabled = true
        packageManager = pm
        applicationInfo = info
        val loadLabel = info.loadLabel(packageManager)
        label = loadLabel
        val pattern: Pattern = IndexKeyBuilder.DIACRITICS
        // The label is normalized once here, so searches match against the stored key and never
        // reload the label.
        normalizedLabel = keyBuilder.normalizeKey(loadLabel, true)
        matcher = IconKey(normalizedLabel)
    }

    override fun bindViewHolder(holder: HomeTileAdapter.TileViewHolder) {
        // A weak reference stops the pending icon job from keeping a recycled holder alive; if the
        // holder is collected, the finished icon is dropped.
        val weakReference = WeakReference(holder as ItemViewHolder2)
        holder.headerView.setText(label)
        val launch = scope.launch {
            val loadIcon = withContext(Dispatchers.IO) {
                // The icon is badged for the user held in owner, so the same package installed for
                // two users gets a badge for each user.
                IconLoader.createBadgedDrawableDefault(imageLoader, applicationInfo.loadIcon(packageManager), owner.user, false, 4)
            }
            // When the holder is rebound, this job is cancelled, and isActive keeps the late icon
            // from overwriting the newer binding.
            if (isActive) {
                val viewHolder = weakReference.get()
                viewHolder?.showDrawable(loadIcon)
            }
        }
        // Cancel the icon load still pending for the previous binding
        val currentJob = holder.loadJob
        currentJob?.cancel()
        holder.loadJob = launch
    }
}
