/*
 * Drives BillingClientImpl against the StoreBillingService installed in the test application. It
 * binds the billing service, queries SKU details, and reads purchases before and after the store
 * records one. Results arrive asynchronously through callbacks run on the main looper, so the test
 * stores them in AtomicReferences and polls them with await.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import standin.billing.StoreBillingService;

/** The app's billing client against the store stand-in: setup, priced SKUs, purchases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingClientTest {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it waits
     * about 5 seconds at most; it returns null if the value never appears, and the following
     * assertion then fails.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    @Test
    public void unpaidStoreListsPricesAndOnlyATestPurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreBillingService store = StoreBillingService.install(app);
        BillingClientImpl client = new BillingClientImpl(null, app, (result, purchases) -> { });
        AtomicReference<ItemValue> setup = new AtomicReference<>();
        // Replacing the client's connection routes the setup result into setup; reconnect does
        // nothing, so a lost connection is not retried.
        client.serviceConnection = new BillingServiceConnection(client, new BillingManager() {
            @Override
            public void onBillingResult(ItemValue result) {
                setup.set(result);
            }

            @Override
            public void reconnect() {
            }
        });
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        assertEquals(1, app.getPackageManager().queryIntentServices(bind, 0).size());
        // bindService needs an explicit component, so the one service the query found is named in
        // the intent.
        bind.setComponent(new android.content.ComponentName("com.android.vending",
                app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name));
        assertTrue(app.bindService(bind, client.serviceConnection, Context.BIND_AUTO_CREATE));
        // Response code 0 is the billing library's OK.
        assertEquals(0, await(setup::get).getResponseCode());
        assertTrue(client.isReady() && client.subscriptionsSupported);

        AtomicReference<List<SkuDetails>> details = new AtomicReference<>();
        client.executeAsync(new QuerySkuDetailsTask(client, "subs",
                Arrays.asList(new SkuRequest("5.sub.pro.monthly"), new SkuRequest("7.sub.pro.yearly"),
                        new SkuRequest("6.iap.pro.lifetime")),
                (result, list) -> details.set(list)), 30000L, null);
        List<SkuDetails> subs = await(details::get);
        // Of the three SKUs requested for the subs type only two come back, and the second one
        // returned is priced $9.99.
        assertEquals(2, subs.size());
        assertEquals("$9.99", subs.get(1).getPrice());

        assertTrue(client.queryPurchasesByType("subs").purchasesList.isEmpty());
        // addPurchase records a purchase in the store and returns its token, which the next query
        // must report with the PURCHASED state.
        String token = store.addPurchase("7.sub.pro.yearly");
        List<Purchase> owned = client.queryPurchasesByType("subs").purchasesList;
        assertEquals(1, owned.size());
        assertEquals(token, owned.get(0).getPurchaseToken());
        assertEquals(Purchase.PurchaseState.PURCHASED, owned.get(0).getPurchaseState());
    }
}
