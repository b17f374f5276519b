package app.launcher;

/**
 * The measurement client's link to the measurement service of the Play services app, which is
 * not here: remoteService stays null until something binds it, and calls are logged as failed.
 */
public class MeasurementServiceClient {
    public IMeasurementService remoteService;
    private final MeasurementLog logger = new MeasurementLog();

    public MeasurementLog getLogger() {
        return logger;
    }
}
