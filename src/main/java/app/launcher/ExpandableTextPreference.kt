/*
 * A settings row whose arrow checkbox shows or hides a block of text beneath it. onBind inflates
 * the text view once, caches it in the checkbox tag, and applies the text, font, background and
 * current expanded state. onClick flips expanded and updates that cached view, so onBind must run
 * on a holder before it is clicked.
 */
package app.launcher

import android.graphics.Typeface
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import dralalio.launcher.R

class ExpandableTextPreference(key: String) : ClickablePreference(key) {
    var text: CharSequence? = null
    var monospace = true
    var expanded = false

    /**
     * A value of -1 means no resource is set; any other value takes precedence over text.
     */
    @StringRes
    var textResId = -1

    @LayoutRes
    override fun getWidgetLayoutResId(): Int = R.layout.map_preference_widget_expand_arrow

    override fun onBind(holder: SettingsAdapter.PreferenceHolder) {
        super.onBind(holder)
        val checkBox = holder.widget as CheckBox
        val inflater = LayoutInflater.from(checkBox.context)
        // Inflating with itemGroup as root attaches the layout and returns itemGroup, hence the
        // findViewById; a rebound holder reuses the tagged view instead of inflating a second
        // copy.
        val view = checkBox.tag ?: inflater.inflate(R.layout.map_preference_expand_text, holder.itemGroup).findViewById<TextView>(android.R.id.message)
        view as TextView
        checkBox.tag = view
        if (textResId != -1) view.setText(textResId) else view.text = text
        view.typeface = if (monospace) Typeface.MONOSPACE else Typeface.SANS_SERIF
        view.context.obtainStyledAttributes(intArrayOf(R.attr.expandableTextBackgroundColor)).also {
            // Falls back to the default color resource when the theme lacks the attribute.
            view.setBackgroundColor(it.getColor(0, R.color.expandableTextBackgroundColorDefault resolve view.context))
            it.recycle()
        }
        view.isEnabled = enabled
        checkBox.isChecked = expanded
        view.updateVisibility(expanded)
    }

    override fun onClick(holder: SettingsAdapter.PreferenceHolder) {
        expanded = !expanded
        (holder.widget as CheckBox).isChecked = expanded
        val view = (holder.widget as CheckBox).tag
        view as TextView
        view.updateVisibility(expanded)
    }

    /**
     * Turns a color resource id into a resolved color int for the given context.
     */
    private infix fun Int.resolve(context: android.content.Context): Int = androidx.core.content.ContextCompat.getColor(context, this)

    private fun TextView.updateVisibility(expand: Boolean) {
        // Must run before the visibility change so the parent animates the resulting bounds
        // change.
        TransitionManager.beginDelayedTransition(this.parent as ViewGroup, ChangeBounds())
        this.visibility = if (expand) View.VISIBLE else View.GONE
    }
}
