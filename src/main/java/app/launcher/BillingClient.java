/*
 * Single readiness check; BillingClientImpl answers it from its state, service and connection
 * fields together.
 */
package app.launcher;

/**
 * The app's billing client as its callers hold it: ready once the store's billing service is
 * bound and has answered the setup checks.
 */
public interface BillingClient {
    boolean isReady();
}
