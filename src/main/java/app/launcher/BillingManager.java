/*
 * Callback pair the service connection drives: a setup result, or a reconnect request after a
 * drop.
 */
package app.launcher;

/**
 * Receives the outcome of a billing service setup, and is asked to reconnect when the service
 * drops.
 */
public interface BillingManager {
    void onBillingResult(ItemValue result);

    void reconnect();
}
