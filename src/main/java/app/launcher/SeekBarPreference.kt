/*
 * An integer preference shown as a seek bar, holding values from min to max in increments of step.
 * loadValue checks the bounds and reads the stored int, falling back to defaultValue, or min if
 * none is set. onBindView maps values to bar positions with toProgress, and maps positions back
 * with position * step + min. While dragging, progress and its label update unless
 * valueChangeListener rejects the value; the value is written to shared preferences only when the
 * drag is done.
 */
package app.launcher

import android.view.LayoutInflater
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.updateLayoutParams

import dralalio.launcher.R

import de.Maxr1998.modernpreferences.views.ModernSeekBar

class SeekBarPreference(key: String) : ClickablePreference(key) {

    var progress: Int = 0
        private set
    var max: Int = 0
    var min: Int = 0
    var defaultValue: Int? = null
    var step: Int = 1
    var summaryFormatter: (Int) -> String = Int::toString
    var valueChangeListener: OnValueChangeListener? = null

    override fun loadValue() {
        // These checks run on every load, so bad bounds fail here and never reach binding.
        if (min > max) throw IllegalStateException("Minimum value can't be greater than maximum!")
        defaultValue?.let { if (min > it || max < it) throw IllegalStateException("Default value must be in between min and max!") }
        val defaultVal = defaultValue ?: min
        progress = sharedPreferences?.getInt(key, defaultVal) ?: defaultVal
    }

    override fun onBindView(holder: SettingsAdapter.PreferenceHolder) {
        super.onBindView(holder)
        holder.itemGroup.apply {
            background = null
            clipChildren = false
        }
        holder.iconFrame.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // Pins the icon frame to the parent's bottom with a 40 dp margin, converted to pixels
            // through the display density.
            lp.bottomMargin = (holder.itemView.resources.displayMetrics.density * 40).toInt()
            layoutParams = lp
        }
        holder.title.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        holder.summary?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = 0
        }
        // The seek bar is inflated once and cached in the Space's tag, and the label is cached in
        // the seek bar's tag, so a rebound holder reuses both.
        val space = (holder.widget as Space)
        val inflater = LayoutInflater.from(space.context)
        val seekBar: ModernSeekBar = space.tag as ModernSeekBar? ?: inflater.inflate(R.layout.map_preference_widget_seekbar, holder.itemGroup)
                .findViewById<ModernSeekBar>(android.R.id.progress)
        val tvProgress: TextView = seekBar.tag as TextView? ?: holder.itemView.findViewById(R.id.progress_text)
        seekBar.isEnabled = enabled2
        // The bar's max counts positions, not values: min 0, max 100 and step 10 give 10.
        seekBar.max = toProgress(max)
        seekBar.progress = toProgress(progress)
        seekBar.hasTickMarks = false
        if (defaultValue != null) seekBar.default = toProgress(defaultValue!!)
        seekBar.setOnSeekBarChangeListener(SeekBarProgressListener { progress, done ->
            if (done) {
                // Saves the last accepted value, not the position reported with the done event.
                sharedPreferences?.edit { putInt(key, this@SeekBarPreference.progress) }
            } else {
                // Example: min 10, step 5 and position 3 give 3 * 5 + 10 = 25. If the listener
                // returns false, the bar snaps back to the last accepted value.
                val click = progress * step + min
                if (valueChangeListener?.onValueChange(this, holder, click) != false) {
                    this.progress = click
                } else {
                    seekBar.progress = toProgress(this.progress)
                }
                tvProgress.text = summaryFormatter(this.progress)
            }
        })
        space.tag = seekBar
        tvProgress.isEnabled = enabled2
        tvProgress.text = summaryFormatter(progress)
        seekBar.tag = tvProgress
    }

    /**
     * Integer division rounds down, so with min 10 and step 5 a value of 27 maps to position 3.
     */
    fun toProgress(value: Int) = (value - min) / step

    override fun getWidgetLayoutResId() = R.layout.map_preference_widget_seekbar_stub

    fun interface OnValueChangeListener {
        fun onValueChange(preference: SeekBarPreference, holder: SettingsAdapter.PreferenceHolder, value: Int): Boolean
    }
}
