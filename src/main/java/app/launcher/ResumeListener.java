/*
 * The service side of measurement as its client sees it. State changes carry a caller-supplied
 * timestamp, and activity events carry the activity inside an IObjectWrapper together with an
 * elapsed time. Queries return nothing directly and answer through a BundleResultWaiter.
 */
package app.launcher;

/** The measurement service as its client calls it. */
public interface ResumeListener {
    void setMeasurementEnabled(boolean enabled, long timestamp);

    void clearMeasurementEnabled(long timestamp);

    void onActivityResumed(com.google.android.gms.dynamic.IObjectWrapper activity, long elapsedTime);

    void onActivityDestroyed(com.google.android.gms.dynamic.IObjectWrapper activity, long elapsedTime);

    void onActivityStopped(com.google.android.gms.dynamic.IObjectWrapper activity, long elapsedTime);

    void logHealthData(int level, String tag, com.google.android.gms.dynamic.IObjectWrapper data,
            com.google.android.gms.dynamic.IObjectWrapper data2, com.google.android.gms.dynamic.IObjectWrapper data3);

    void clearConditionalUserProperty(String origin, String name, android.os.Bundle params);

    /**
     * The matching properties arrive later through waiter, not as a return value;
     * returnRestrictions travels with the query.
     */
    void getUserProperties(String packageName, String key, boolean returnRestrictions, BundleResultWaiter waiter);

    void getGmpAppId(BundleResultWaiter waiter);

    void initialize(com.google.android.gms.dynamic.IObjectWrapper context, EventInfo info, long timestamp);
}
