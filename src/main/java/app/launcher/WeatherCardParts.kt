/*
 * Holds the weather card's slideshow and the click handlers of its dialog. SlideshowLoop cycles
 * through the forecasts in the given views, and LocationClickListener starts the location chooser
 * from the activity. UnitsClickListener opens the units sheet, and UnitSelectionLambda writes the
 * sheet's answer to shared preferences under the metric-units key.
 */
package app.launcher

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The weather preview of WeatherCardBinder: the icon and temperature of each forecast in turn,
 * faded in and out, drawn in the themed context. It ends once the dialog's view has left the window.
 */
class SlideshowLoop(
    private val forecasts: List<CurrentSummary>,
    private val icon: ImageView,
    private val temperature: TextView,
    private val themedContext: Context,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val binder: WeatherCardBinder,
    private val dialog: AnimationOwner,
    private val view: View,
    private val glanceView: ViewGroup,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list ends at once; otherwise the modulo below would divide by zero.
        if (forecasts.isEmpty()) return
        var shown = false
        var index = 0
        // Keeps looping while the view has not yet been attached or is still attached. It stops
        // only after the view has been attached once and then detached.
        while (!(shown && !view.isAttachedToWindow)) {
            shown = shown || view.isAttachedToWindow
            val forecast = forecasts[index]
            icon.setImageDrawable(themedContext.getDrawable(forecast.icon))
            temperature.text = forecast.temperature
            FadeAnimator.fadeIn(icon, 300)
            // Only the temperature fade is awaited; the icon fade starts at the same moment with
            // the same 300 ms, so both end at about the same time.
            FadeAnimator.fadeIn(temperature, 300).awaitEnd()
            delay(2000)
            FadeAnimator.fadeOut(icon, 300)
            FadeAnimator.fadeOut(temperature, 300).awaitEnd()
            // Wraps around: with three forecasts the order is 0, 1, 2, 0, and each step takes
            // about 2.6 s (300 + 2000 + 300 ms).
            index = (index + 1) % forecasts.size
        }
    }
}

/** The location entry of the weather dialog: the location chooser (WeatherLocationTask) opens. */
class LocationClickListener(private val binder: WeatherCardBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        // A context that is not a BaseLauncherActivity does nothing.
        val activity = view.context as? BaseLauncherActivity ?: return
        activity.launch { WeatherLocationTask(binder.owner, WeakReference(activity)).run() }
    }
}

/** The units entry of the weather dialog: the metric/imperial sheet opens over it. */
class UnitsClickListener(private val binder: WeatherCardBinder, private val dialog: AnimationOwner) : View.OnClickListener {
    override fun onClick(view: View) {
        val repository = binder.owner
        repository.dependencies.dialogs.showNewDialog<Any?>(true, WeatherUnitsSheetLambda(repository, repository.usesMetricUnits()).uncheckedCast())
    }
}

/** The units sheet's answer: true keeps metric units, false imperial. */
class UnitSelectionLambda(private val sheet: WeatherUnitsSheetLambda) : (Any?) -> kotlin.Unit {
    override fun invoke(id: Any?) {
        sheet.repository.dependencies.sharedPreferences.edit()
            .putBoolean("dralalio.launcher.key.USE_METRIC_UNITS", id as Boolean).apply()
    }
}
