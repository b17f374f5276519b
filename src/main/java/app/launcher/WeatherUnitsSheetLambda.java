/*
 * Fills a preference screen for weather units with two radio items, metric and imperial. The
 * current choice is preselected from the metric flag, and UnitSelectionLambda handles the user's
 * pick.
 */
package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function1;

public final class WeatherUnitsSheetLambda extends LambdaBase implements Function1 {
    public final WeatherRepository repository;
    public final boolean metric;

    public WeatherUnitsSheetLambda(WeatherRepository repository, boolean metric) {
        super(1);
        this.repository = repository;
        this.metric = metric;
    }

    @Override
    public Object invoke(Object arg) {
        var _this = this;
        PreferenceDsl.PreferenceScreen screen = (PreferenceDsl.PreferenceScreen) arg;
        screen.setTitle(R.string.pref_weather_units);
        // The true here and the false below match the boolean later given to updateSelections, so
        // metric true selects this item and false selects imperial.
        PreferenceDsl.PreferenceScreen.addRadioItem(screen, true, R.string.weather_unit_metric, null, 0, null, null, null, false, 252, null);
        PreferenceDsl.PreferenceScreen.addRadioItem(screen, false, R.string.weather_unit_imperial, null, 0, null, null, null, false, 252, null);
        screen.updateSelections(_this.metric);
        PreferenceDsl.PreferenceScreen.setOnItemSelected(screen, false, false, new UnitSelectionLambda(_this), 3, null);
        return Unit.INSTANCE;
    }
}
