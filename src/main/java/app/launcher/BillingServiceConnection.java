/*
 * Drives one connection's setup. onServiceConnected stores the service and runs checkSupport on
 * the client's pool under a 30 s watchdog. Every outcome reaches the manager through deliver on
 * the main thread. checkSupport writes the client's support flags and state before posting, so a
 * manager reading the client in onBillingResult sees them already set. A disconnect clears the
 * service and state and asks the manager to reconnect.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The billing client's connection to the store's billing service. Once bound, it asks the service
 * which API levels it supports for this app, sets the client's support flags and state, and hands
 * the setup result to the manager on the main thread.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final BillingManager manager;

    public BillingServiceConnection(BillingClientImpl client, BillingManager manager) {
        this.client = client;
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        BillingHelper.info("BillingClient", "Billing service connected.");
        client.service = BillingService.asInterface(binder);
        // The watchdog fires at 28500 ms (95% of 30000) and reports SERVICE_TIMEOUT; postResult
        // then drops the cancelled check's own result. If the task cannot be started, the manager
        // gets connectionResult, which depends on the state at that moment.
        if (client.executeAsync(this::checkSupport, 30000L,
                () -> deliver(BillingResults.SERVICE_TIMEOUT)) == null) {
            deliver(client.connectionResult());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingHelper.warn("BillingClient", "Billing service disconnected.");
        client.service = null;
        // service is cleared but serviceConnection is kept, so isReady stays false until a later
        // support check sets state 2 again.
        client.state = 0;
        manager.reconnect();
    }

    /**
     * Scans each type from level 15 down to 3 and keeps the first level the service accepts, which
     * is the highest one; that is up to 26 service calls. Example: subs accepted first at 9 and
     * inapp at 12 give subscription and update support, multi-item, API 9, acknowledge and extra
     * params, but not API 15.
     */
    private Object checkSupport() {
        // Stays 3 (billing unavailable) unless an in-app level of 3 or higher is found.
        int code = 3;
        try {
            String packageName = client.context.getPackageName();
            // the highest API level that supports subscriptions
            int subsLevel = 0;
            for (int level = 15; level >= 3; level--) {
                if (client.service.isBillingSupported(level, packageName, "subs") == 0) {
                    subsLevel = level;
                    break;
                }
            }
            // The subscription flags are set even when the in-app check below then fails.
            client.subscriptionUpdateSupported = subsLevel >= 5;
            client.subscriptionsSupported = subsLevel >= 3;
            if (subsLevel < 3) {
                BillingHelper.info("BillingClient", "In-app billing API does not support subscription on this device.");
            }
            int inappLevel = 0;
            for (int level = 15; level >= 3; level--) {
                if (client.service.isBillingSupported(level, packageName, "inapp") == 0) {
                    inappLevel = level;
                    break;
                }
            }
            client.supportsApi15 = inappLevel >= 15;
            client.multiItemSupported = inappLevel >= 12;
            client.supportsApi9 = inappLevel >= 9;
            client.supportsAcknowledge = inappLevel >= 9;
            client.extraParamsSupported = inappLevel >= 6;
            // With no in-app level, all in-app flags stay false, the state goes to 0 and the
            // result is UNAVAILABLE.
            if (inappLevel < 3) {
                BillingHelper.warn("BillingClient", "In-app billing API version 3 is not supported on this device.");
            } else {
                code = 0;
            }
            client.state = code == 0 ? 2 : 0;
        } catch (Exception e) {
            BillingHelper.warn("BillingClient", "Exception while checking if billing is supported; try to reconnect");
            client.state = 0;
            client.service = null;
            code = -1;
        }
        deliver(code == 0 ? BillingResults.OK : code == -1 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.UNAVAILABLE);
        // Returns null only to fit Callable; the result travels through deliver.
        return null;
    }

    private void deliver(ItemValue result) {
        BillingClientImpl.postResult(client, () -> manager.onBillingResult(result));
    }
}
