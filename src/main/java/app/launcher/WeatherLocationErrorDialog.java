/*
 * Single shared callback that fills an alert dialog builder in place. It sets the weather-location
 * title string through setCancelText, the no-network message and an okay button, then returns
 * Unit.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public final class WeatherLocationErrorDialog extends LambdaBase implements Function1{
        public static final WeatherLocationErrorDialog INSTANCE = new WeatherLocationErrorDialog();

        public WeatherLocationErrorDialog() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            // The argument must be an AlertDialogModel.Builder, or the cast throws.
            final AlertDialogModel.Builder builder = (AlertDialogModel.Builder) p1;
            builder.setCancelText(dralalio.launcher.R.string.dialog_weather_location_title);
            AlertDialogModel.Builder.setMessage(builder, dralalio.launcher.R.string.error_no_network, false, 2);
            AlertDialogModel.Builder.setPositiveButton(builder, dralalio.launcher.R.string.button_okay, 0, 0, null, 14);
            return Unit.INSTANCE;
        }
    }
