/*
 * Serves the billing client's binder calls from an in-memory catalogue and per-type purchase
 * lists; each reply is a parcelled Bundle carrying RESPONSE_CODE and DEBUG_MESSAGE.
 */
package standin.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the app store's in-app billing service (no store runs here). It answers the app's
 * billing client over a binder, in the parcel layout of app.launcher.BillingService: every API
 * level is supported, the pro SKUs have prices, and the store takes no payment: it holds no
 * purchase and a buy request is refused. Only a test's own call to {@link #addPurchase} puts a
 * purchase in it. {@link #install} registers it with Robolectric's package manager under the
 * store's package, where the billing client looks for it.
 */
public final class StoreBillingService extends Binder {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** SKU -> its details: type, price in micros, currency, title. */
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    /** Purchases by type ("inapp", "subs"), as the store's purchase JSON. */
    private final Map<String, List<JSONObject>> purchases = new LinkedHashMap<>();
    private int orders;
    /** A store error that only a test's own call sets: acknowledgements answer it while non-zero. */
    public volatile int acknowledgeError;

    public StoreBillingService() {
        offer("5.sub.pro.monthly", "subs", 1_990_000L, "P1M", "Pro (monthly)");
        offer("7.sub.pro.yearly", "subs", 9_990_000L, "P1Y", "Pro (yearly)");
        offer("8.sub.pro.yearly", "subs", 7_990_000L, "P1Y", "Pro (yearly, welcome offer)");
        offer("6.iap.pro.lifetime", "inapp", 24_990_000L, null, "Pro (lifetime)");
        purchases.put("inapp", new ArrayList<>());
        purchases.put("subs", new ArrayList<>());
    }

    private void offer(String sku, String type, long micros, String period, String title) {
        try {
            JSONObject details = new JSONObject()
                    .put("productId", sku)
                    .put("type", type)
                    .put("price", String.format(java.util.Locale.US, "$%.2f", micros / 1e6))
                    .put("price_amount_micros", micros)
                    .put("price_currency_code", "USD")
                    .put("title", title)
                    .put("description", title)
                    .put("skuDetailsToken", "token-" + sku);
            if (period != null) {
                details.put("subscriptionPeriod", period);
            }
            catalogue.put(sku, details);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers this service under the store's package and binds the billing action to it. */
    public static StoreBillingService install(Application app) {
        StoreBillingService service = new StoreBillingService();
        ComponentName component = new ComponentName(STORE_PACKAGE, "com.android.vending.billing.InAppBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = component.getPackageName();
        info.serviceInfo.name = component.getClassName();
        Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);
        return service;
    }

    /** A test's purchase of the SKU: purchased, not yet acknowledged. */
    public synchronized String addPurchase(String sku) {
        JSONObject details = catalogue.get(sku);
        if (details == null) {
            throw new IllegalArgumentException("no such SKU: " + sku);
        }
        String type = details.optString("type");
        String token = "purchase-token-" + (++orders);
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", "ORDER." + orders)
                    .put("packageName", "dralalio.launcher")
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("acknowledged", false)
                    .put("autoRenewing", "subs".equals(type));
            purchases.get(type).add(purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return token;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        String packageName = data.readString();
        switch (code) {
            case 1: { // isBillingSupported
                data.readString();
                reply.writeNoException();
                reply.writeInt(apiVersion >= 3 && apiVersion <= 15 ? 0 : 3);
                return true;
            }
            case 2: { // getSkuDetails
                String type = data.readString();
                Bundle query = readBundle(data);
                ArrayList<String> list = new ArrayList<>();
                for (String sku : query.getStringArrayList("ITEM_ID_LIST")) {
                    JSONObject details = catalogue.get(sku);
                    if (details != null && type.equals(details.optString("type"))) {
                        list.add(details.toString());
                    }
                }
                Bundle answer = answer(0, "");
                answer.putStringArrayList("DETAILS_LIST", list);
                return writeBundle(reply, answer);
            }
            case 3: // getBuyIntent
            case 7: // getBuyIntentToReplaceSkus
            case 8: // getBuyIntentExtraParams
                // The Play store answers these calls with RESPONSE_CODE 0 and a BUY_INTENT pending
                // intent for its purchase screen. This stub always answers 3 (billing
                // unavailable), so no purchase flow starts.
                return writeBundle(reply, answer(3, "This store takes no payment."));
            case 4: // getPurchases
            // The Play store's getPurchaseHistory returns past purchases page by page with a
            // continuation token. This stub answers it with the current purchase lists, exactly as
            // it answers getPurchases.
            case 9: { // getPurchaseHistory
                String type = data.readString();
                return writeBundle(reply, purchasesOf(type));
            }
            case 902: { // acknowledgePurchase
                String token = data.readString();
                return writeBundle(reply, acknowledge(token));
            }
            default:
                return false;
        }
    }

    private synchronized Bundle purchasesOf(String type) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        List<JSONObject> list = purchases.get(type);
        if (list != null) {
            for (JSONObject purchase : list) {
                skus.add(purchase.optString("productId"));
                data.add(purchase.toString());
                // The Play store signs each purchase's data and lists that signature here; this
                // stub lists an empty string for every purchase.
                signatures.add("");
            }
        }
        Bundle answer = answer(0, "");
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private synchronized Bundle acknowledge(String token) {
        if (acknowledgeError != 0) {
            return answer(acknowledgeError, "The store could not acknowledge the purchase.");
        }
        for (List<JSONObject> list : purchases.values()) {
            for (JSONObject purchase : list) {
                if (purchase.optString("purchaseToken").equals(token)) {
                    try {
                        purchase.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return answer(0, "");
                }
            }
        }
        return answer(8, "Item not owned.");
    }

    private static Bundle answer(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static boolean writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
        return true;
    }
}
