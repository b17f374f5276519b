/*
 * A boolean settings row whose value is read from prefs, shown through a CompoundButton widget and
 * the icon's checked state, and changed by a click or in code. Every change goes through
 * changeChecked. There the listener may veto the change; otherwise the value is written, the field
 * is updated, and the view or row is redrawn before the summary is refreshed.
 */
package app.launcher

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.widget.CompoundButton

abstract class TogglePreference (key : String) : DependentPreference(key) {
    var checked : Boolean = false
        protected set
    var defaultChecked : Boolean = false
    /**
     * -1 means there is no separate summary for the checked state.
     */
    var checkedSummaryRes : Int = -1
    var onChangeListener : OnChangeListener? = null

    fun interface OnChangeListener {
        fun onChange(pref : TogglePreference, item : SettingsAdapter.PreferenceHolder?, value : Boolean) : Boolean
    }

    override fun loadValue() {
        // Without prefs the row starts at defaultChecked.
        checked = prefs?.getBoolean(key, defaultChecked) ?: defaultChecked
        updateSummary()
    }

    override fun bindView(item: SettingsAdapter.PreferenceHolder) {
        super.bindView(item)
        updateViewState(item)
    }

    fun updateViewState(item: SettingsAdapter.PreferenceHolder) {
        val icon = item.icon
        icon?.drawable?.let {
            if (it is StateListDrawable)
                // An empty state array puts the drawable back to its unchecked look.
                it.state = if (checked) intArrayOf(android.R.attr.state_checked) else intArrayOf()
        }
        (item.widget as CompoundButton).isChecked = checked
    }

    fun setChecked2 (newValue: Boolean) {
        // Throws if the row isn't attached yet.
        if (attachedHost == null)
            throw IllegalStateException("Setting the checked value before the preference was attached isn't supported. Consider using `defaultValue` instead.")

        // Setting the same value does nothing and never calls the listener.
        if (newValue != checked)
                changeChecked(null, newValue)
    }

    fun changeChecked(item : SettingsAdapter.PreferenceHolder?, newValue: Boolean) {
        onChangeListener?.run {
            val newValueAccepted = onChange(this@TogglePreference, item, newValue)
            // A veto returns before anything is written, so the stored value and the view keep the
            // old state.
            if (!newValueAccepted)
                return
        }

        prefs?.run {
            val editor = edit()
            editor.putBoolean(key, newValue)
            editor.apply()
        }

        checked = newValue
        if (item != null) {
            // With no checked summary, only the widget and icon need updating.
            if (checkedSummaryRes == -1)
                updateViewState(item)
            else {
                // the summary depends on the checked state, so rebind it
                super.bindView(item)
                updateViewState(item)
            }
        }
        else
            refresh()
        updateSummary()
    }

    override fun onClick(item: SettingsAdapter.PreferenceHolder) {
        // For example, if checked is false, this calls changeChecked(item, true).
        changeChecked(item, !checked)
    }

    override fun getSummary(context : Context) : CharSequence? {
        // For example, checked = true with a summary resource set shows that text; every other
        // case shows the base summary.
        return if (checked && checkedSummaryRes != -1)
            context.resources.getText(checkedSummaryRes)
        else
            super.getSummary(context)
    }

    /** The integration this row stands for was turned on or off in its dialog: the row shows it. */
    fun onIntegrationEnabled() = setChecked2(true)

    /**
     * Like onIntegrationEnabled, this throws if the row isn't attached.
     */
    fun onIntegrationDisabled() = setChecked2(false)
}
