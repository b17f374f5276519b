/*
 * One-argument function that takes an alert dialog builder and fills it in: cancel text, message,
 * an okay button and a neutral button for choosing the location manually. Both button actions are
 * given this callback, and through it the weather repository and the weak activity reference.
 */
package app.launcher;

import java.lang.ref.WeakReference;

/**
 * Fills in the dialog shown once the weather location has been fixed.
 */
public final class LocationFixedDialogCallback extends LambdaBase implements SingleArgFunction {
    public final WeatherRepository weatherRepository;
    /**
     * Held weakly, so this callback does not by itself keep the activity from being collected.
     */
    public final WeakReference activityRef;

    public LocationFixedDialogCallback(WeatherRepository weatherRepository, WeakReference activityRef) {
        super(1);
        this.weatherRepository = weatherRepository;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object builderObject) {
        AlertDialogModel.Builder builder = (AlertDialogModel.Builder) builderObject;

        builder.setCancelText(dralalio.launcher.R.string.weather_location_fixed);

        AlertDialogModel.Builder.setMessage$default(builder, dralalio.launcher.R.string.weather_location_fixed_message,
                false, 2);

        AlertDialogModel.Builder.setPositiveButton$default(builder, dralalio.launcher.R.string.button_okay, 0, 0,
                new ViewBinder(this), 6);

        builder.setNeutralButton(dralalio.launcher.R.string.weather_location_fixed_choose_manually,
                new LocationChooseManuallyAction(this));

        // Unit is returned because the function type needs a result, though the work is only done
        // on the builder.
        return Unit.INSTANCE;
    }
}
