/*
 * Loads an app's label and icon on Dispatchers.Default, then shows them in the given text and
 * image views.
 */
package app.launcher

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.NeutralClickListener

class IconPackInfoLoader(
    private val holder: NeutralClickListener,
    private val labelView: TextView,
    private val iconView: AppCompatImageView
) {
    /**
     * Call from a coroutine on the UI thread, since the views are updated in the caller's context.
     */
    suspend fun load() {
        // Both values come back as one Pair so the views change only after both loads finish.
        val (label, icon) = withContext(Dispatchers.Default) {
            val info = holder.info
            val label = info.applicationInfo.loadLabel(info.activity.packageManager)
            val icon = info.applicationInfo.loadIcon(info.activity.packageManager)
            label to icon
        }

        this.labelView.text = label
        this.iconView.setImageDrawable(icon)
    }
}
