/*
 * Singleton click action for the weather onboarding card: casts its first argument to
 * ItemViewHolder, opens the weather info dialog through it and ignores the view.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class WeatherPromptAction extends LambdaBase implements Function2 {

    public static final WeatherPromptAction INSTANCE = new WeatherPromptAction();

    public WeatherPromptAction() {
        super(2);
    }

    @Override
    public Object invoke(Object actionInstance, Object view) {
        ItemViewHolder action = (ItemViewHolder)actionInstance;
        action.setup.weather.showWeatherInfoDialog();
        return Unit.INSTANCE;
    }
}
