package app.launcher;

/** The measurement service as its client calls it. */
public interface ResumeListener {
    void setMeasurementEnabled(boolean enabled, long timestamp);

    void clearMeasurementEnabled(long timestamp);

    void onActivityResumed(com.google.android.gms.dynamic.IObjectWrapper activity, long elapsedTime);

    void onActivityDestroyed(com.google.android.gms.dynamic.IObjectWrapper activity, long elapsedTime);
}
