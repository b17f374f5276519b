/*
 * Wraps the store's billing service for the app. Service calls run on a lazily created pool of
 * four threads. Each call is guarded by a main-thread watchdog that cancels it near its timeout,
 * and results come back on the main thread through postResult. BillingServiceConnection fills in
 * the service, state and support flags. queryPurchasesByType then reads pages of purchases through
 * them, and the receiver hands pushed purchase updates to the listener. endConnection unregisters,
 * unbinds, shuts the pool and sets state 3.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The app's own billing client: it binds the store's billing service (BillingConnectionManager
 * runs the setup), runs each service call on its own thread and posts results back on the main
 * thread. State: 0 disconnected, 1 connecting, 2 connected, 3 closed.
 */
public final class BillingClientImpl implements BillingClient {
    /**
     * Used for both version fields when the caller passes null.
     */
    public static final String DEFAULT_LIBRARY_VERSION = "4.0.0";

    public final Context context;
    public final Context appContext;
    public final String libraryVersion;
    public final String playBillingVersion;
    /** The purchases-updated receiver and its listener, under the names its callers read. */
    public final BroadcastManager broadcastManager;
    public final BroadcastManager clientContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the support check writes it on a pool thread while callers read it on other
     * threads; only 2 lets isReady pass.
     */
    public volatile int state;
    public volatile BillingService service;
    public BillingServiceConnection serviceConnection;
    /**
     * The support flags stay false until the connection's support check sets them from the highest
     * API levels the service accepts.
     */
    public boolean subscriptionsSupported;
    public boolean subscriptionUpdateSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean supportsApi9;
    public boolean supportsApi15;
    public boolean supportsAcknowledge;
    public boolean pendingPurchasesEnabled = true;
    /**
     * Created on first use under the client's lock; endConnection shuts it down and clears it.
     */
    private ExecutorService executor;

    public BillingClientImpl(String libraryVersion, Context context, PurchasesUpdatedListener listener) {
        // Prefers the application context when there is one, so the client does not keep the
        // caller's context alive; both context fields then hold the same object.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appContext = this.context;
        this.libraryVersion = libraryVersion != null ? libraryVersion : DEFAULT_LIBRARY_VERSION;
        this.playBillingVersion = this.libraryVersion;
        // One BroadcastManager under two field names, so both reach the same receiver.
        this.broadcastManager = new BroadcastManager(this.context, listener);
        this.clientContext = broadcastManager;
    }

    /** Whether the store can move a subscription to another period (the unlocked card's change-period button). */
    public boolean canChangePeriod() {
        return subscriptionUpdateSupported;
    }

    @Override
    public boolean isReady() {
        // All three must hold. A disconnect clears service and sets state 0, and endConnection
        // clears both fields, so state alone is not enough.
        return state == 2 && service != null && serviceConnection != null;
    }

    /** The result a call gets when the service can't take it now. */
    public ItemValue connectionResult() {
        // States 0 and 3 map to code -1 (disconnected); states 1 and 2 map to the generic code 6.
        return state == 0 || state == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    public ItemValue connectionErrorResult() {
        return connectionResult();
    }

    /**
     * Runs the task on the client's thread; when it hasn't finished after the timeout, it is
     * cancelled and onTimeout runs on the main thread. Null when the task could not be started.
     */
    public Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        // Only the pool's creation is locked, so two first callers on different threads still
        // share one pool.
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(4);
            }
        }
        final Future<?> future;
        try {
            // A rejected submission is logged and reported as null, so callers fall back to
            // connectionResult.
            future = executor.submit(task);
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Async task throws exception " + e);
            return null;
        }
        // The watchdog runs on the main thread at 95% of the timeout: for 5000 ms it fires at 4750
        // ms, before a caller waiting the full 5000 ms gives up. It acts only on a task still
        // running, and cancel(true) interrupts the worker. If the main thread itself is blocked on
        // the future, the watchdog cannot run until that wait ends.
        mainHandler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                BillingHelper.logWarn("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** Runs the result on the main thread (at once when already there). */
    public static void postResult(BillingClientImpl client, Runnable result) {
        // Thread.interrupted() also clears the flag. A worker cancelled by the watchdog has its
        // interrupt set, so its late result is dropped and only the timeout path reports.
        if (Thread.interrupted()) {
            return;
        }
        // On the main thread the result runs at once, before postResult returns; otherwise it is
        // queued behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.run();
        } else {
            client.mainHandler.post(result);
        }
    }

    /** The purchases the store holds for this app, of one type ("inapp" or "subs"). */
    public PurchasesResult queryPurchasesByType(String type) {
        // No task is started when the client is not ready; the answer comes back at once with a
        // null list.
        if (!isReady()) {
            return new PurchasesResult(BillingResults.SERVICE_DISCONNECTED, null);
        }
        // No timeout callback is passed: the get below turns the watchdog's cancellation into
        // SERVICE_TIMEOUT.
        Future<?> future = executeAsync(() -> readPurchases(type), 5000L, null);
        if (future == null) {
            return new PurchasesResult(connectionResult(), null);
        }
        try {
            // Blocks the calling thread up to 5000 ms. A cancelled, slow or failing task
            // (CancellationException, TimeoutException, ExecutionException) all yield
            // SERVICE_TIMEOUT, including an exception thrown by the service call itself.
            return (PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return new PurchasesResult(BillingResults.SERVICE_TIMEOUT, null);
        }
    }

    /**
     * Pages through the store's purchases until no continuation token is left, sending each page's
     * token with the next request. Example: page one holds 2 purchases and token "a", page two
     * holds 1 and no token, so the result lists 3. A page with a non-zero code ends the walk with
     * that code and no list, discarding pages already read.
     */
    private PurchasesResult readPurchases(String type) throws Exception {
        List<Purchase> purchases = new ArrayList<>();
        String continuationToken = null;
        do {
            // Uses API version 9 when the in-app check found level 9 or higher, else 3.
            Bundle bundle = service.getPurchases(supportsApi9 ? 9 : 3, context.getPackageName(), type, continuationToken);
            int code = BillingHelper.getResponseCode(bundle, "BillingClient");
            if (code != 0) {
                return new PurchasesResult(ItemValue.of(code, BillingHelper.getDebugMessage(bundle, "BillingClient")), null);
            }
            List<Purchase> page = readPurchases(bundle);
            // A page whose purchase JSON fails to parse turns the whole query into ERROR.
            if (page == null) {
                return new PurchasesResult(BillingResults.ERROR, null);
            }
            purchases.addAll(page);
            continuationToken = bundle.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuationToken != null && !continuationToken.isEmpty());
        return new PurchasesResult(BillingResults.OK, purchases);
    }

    /** The purchases of a service bundle: its data and signature lists, pairwise. */
    public static List<Purchase> readPurchases(Bundle bundle) {
        // A null bundle gives null, which callers treat as a failure, unlike the empty list below.
        if (bundle == null) {
            return null;
        }
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        List<Purchase> purchases = new ArrayList<>();
        // Without a data list there are no purchases: the result is an empty list, not null.
        if (data == null) {
            return purchases;
        }
        for (int i = 0; i < data.size(); i++) {
            // Signatures pair with data by index; a missing or shorter signature list gives an
            // empty signature instead of failing.
            String signature = signatures != null && i < signatures.size() ? signatures.get(i) : "";
            try {
                purchases.add(new Purchase(data.get(i), signature));
            } catch (JSONException e) {
                BillingHelper.logWarn("BillingClient", "Got an exception trying to decode the purchase: " + e);
                // One undecodable entry drops the whole bundle: the result is null, never a
                // partial list.
                return null;
            }
        }
        return purchases;
    }

    /** Unbinds the service; the client can't be used again. */
    public void endConnection() {
        // Unregisters only a receiver flagged as registered; Android throws
        // IllegalArgumentException for a receiver that was never registered.
        if (broadcastManager.receiverHolder.isRegistered) {
            context.unregisterReceiver(broadcastManager.broadcastReceiver);
            broadcastManager.receiverHolder.isRegistered = false;
        }
        // Unbinds only when both the connection and the service are set.
        if (serviceConnection != null && service != null) {
            appContext.unbindService(serviceConnection);
        }
        serviceConnection = null;
        service = null;
        if (executor != null) {
            // shutdownNow interrupts running tasks, so postResult drops their results. A later
            // executeAsync would build a fresh pool.
            executor.shutdownNow();
            executor = null;
        }
        // State 3 makes isReady false and connectionResult SERVICE_DISCONNECTED.
        state = 3;
    }

    /** The result of a purchases query. */
    public static final class PurchasesResult {
        public final ItemValue billingResult;
        /**
         * Null on every failure; a list, possibly empty, comes only with OK.
         */
        public final List<Purchase> purchasesList;

        public PurchasesResult(ItemValue billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    /** Holds the purchases-updated receiver, registered once while the client binds. */
    public static final class BroadcastManager {
        public final Context context;
        public final PurchasesReceiver receiver;
        public final PurchasesReceiver receiverHolder;
        public final PurchasesReceiver broadcastReceiver;

        BroadcastManager(Context context, PurchasesUpdatedListener listener) {
            this.context = context;
            // The receiver keeps a back reference to this manager, and all three receiver fields
            // hold that one object.
            this.receiver = new PurchasesReceiver(this, listener);
            this.receiverHolder = receiver;
            this.broadcastReceiver = receiver;
        }
    }

    /** Hands each purchases-updated broadcast of the store to the listener. */
    public static final class PurchasesReceiver extends BroadcastReceiver {
        public final BroadcastManager parent;
        public final PurchasesUpdatedListener listener;
        /**
         * Tells endConnection whether the receiver must be unregistered; endConnection clears it
         * afterwards.
         */
        public boolean isRegistered;

        PurchasesReceiver(BroadcastManager parent, PurchasesUpdatedListener listener) {
            this.parent = parent;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null extras give code 6 and a null purchase list, and the listener is still called.
            Bundle extras = intent.getExtras();
            ItemValue result = ItemValue.of(BillingHelper.getResponseCode(extras, "BillingBroadcastManager"),
                    BillingHelper.getDebugMessage(extras, "BillingBroadcastManager"));
            // Purchases are decoded with the same rules as query pages, so bad JSON in any entry
            // hands the listener null.
            listener.onPurchasesUpdated(result, readPurchases(extras));
        }
    }
}
