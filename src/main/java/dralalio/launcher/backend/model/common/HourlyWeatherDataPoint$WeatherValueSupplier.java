package dralalio.launcher.backend.model.common;

import app.launcher.CertificateSupplier;
import app.launcher.Temperatures;
import app.launcher.LambdaBase;

// Lazy initializer: index 0 yields the converted feels-like value, 1 the converted temperature
public final class HourlyWeatherDataPoint$WeatherValueSupplier extends LambdaBase implements CertificateSupplier {
    public final int index;
    public final Object HourlyWeatherDataPoint;

    public HourlyWeatherDataPoint$WeatherValueSupplier(int index, Object HourlyWeatherDataPoint) {
        super(0);
        this.index = index;
        this.HourlyWeatherDataPoint = HourlyWeatherDataPoint;
    }

    @Override
    public final Object invoke() {
        // Index 0 reads feelsLike and index 1 reads temperature. Both pass through
        // Temperatures.celsiusToFahrenheit, and each value is computed once by its lazy holder.
        switch (this.index) {
            case 0 -> {
                return Temperatures.celsiusToFahrenheit(((HourlyWeatherDataPoint) HourlyWeatherDataPoint).feelsLike);
            }
            case 1 -> {
                return Temperatures.celsiusToFahrenheit(((HourlyWeatherDataPoint) HourlyWeatherDataPoint).temperature);
            }
            default -> throw null;
        }
    }
}
