/*
 * Owns a log and a PersistedConfig over a shared preferences file named "measurement.prefs". Both
 * are created with the service and handed out by the getters.
 */
package app.launcher;

import android.content.Context;

/** The measurement client's own state: its log and the settings it keeps between runs. */
public class MeasurementService {
    private final MeasurementLog log = new MeasurementLog();
    private final PersistedConfig persistedConfig;

    public MeasurementService(Context context) {
        this.persistedConfig = new PersistedConfig(
                context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE));
    }

    public PersistedConfig getPersistedConfig() {
        return persistedConfig;
    }

    public MeasurementLog getLog() {
        return log;
    }
}
