package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

/**
 * Visibility change listener for host refresh.
 */
public final class VisibilityChangeHandler extends LambdaBase implements Function2 {
    public final HomeWidgetPreferences owner;

    public VisibilityChangeHandler(HomeWidgetPreferences owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object view, Object host) {
        // Both arguments are cast only to check their types; a tap on the weather row opens the
        // weather dialog (its on/off switch).
        View view2 = (View) view;
        ((Boolean) host).booleanValue();
        this.owner.owner.context.weather.showWeatherInfoDialog();
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
