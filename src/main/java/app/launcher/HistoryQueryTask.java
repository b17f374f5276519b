/*
 * Pages through the purchase history of skuType, sending each getPurchaseHistory request with the
 * continuation token of the previous answer and collecting all records. It then posts a single
 * result to the listener through BillingClientImpl.postResult. A failure on any page ends the
 * query at once with an error code and null records, so records already gathered are dropped. Only
 * the listener call is posted; the paging runs on whatever thread calls call().
 */
package app.launcher;

import android.os.Bundle;

import com.android.billingclient.api.PurchaseHistoryRecord;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the purchase history of one type from the billing service, page by page, and posts it to
 * the listener on the main thread.
 */
public final class HistoryQueryTask implements Callable<Object> {
    public final BillingClientImpl client;
    public final String skuType;
    public final PurchaseHistoryResultListener listener;

    public HistoryQueryTask(BillingClientImpl client, String skuType, PurchaseHistoryResultListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // query blocks until all pages are read or one fails; result is effectively final, so the
        // posted lambda can capture it.
        PurchaseHistoryResult result = query();
        BillingClientImpl.postResult(client,
                () -> listener.onPurchaseHistoryResult(result.billingResult, result.records));
        return null;
    }

    private PurchaseHistoryResult query() {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        String continuationToken = null;
        // The do-while sends the first request with a null token. For example, answers carrying
        // token t1 and then none make two requests, and their records join in page order.
        do {
            Bundle answer;
            try {
                Bundle extras = new Bundle();
                extras.putString("playBillingLibraryVersion", client.libraryVersion);
                answer = client.service.getPurchaseHistory(6, client.context.getPackageName(), skuType,
                        continuationToken, extras);
            } catch (Exception e) {
                BillingHelper.logWarn("BillingClient", "Got exception trying to get purchase history: " + e);
                // Any exception thrown by the service call is reported as SERVICE_DISCONNECTED.
                return new PurchaseHistoryResult(BillingResults.SERVICE_DISCONNECTED, null);
            }
            int code = BillingHelper.getResponseCode(answer, "BillingClient");
            // A null bundle reports ERROR. Any nonzero code is returned with the bundle's debug
            // message, which ends the paging.
            if (answer == null || code != 0) {
                return new PurchaseHistoryResult(answer == null ? BillingResults.ERROR
                        : ItemValue.of(code, BillingHelper.getDebugMessage(answer, "BillingClient")), null);
            }
            ArrayList<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (data == null || signatures == null) {
                return new PurchaseHistoryResult(BillingResults.ERROR, null);
            }
            for (int i = 0; i < data.size(); i++) {
                try {
                    records.add(new PurchaseHistoryRecord(data.get(i), signatures.get(i)));
                } catch (JSONException e) {
                    BillingHelper.logWarn("BillingClient", "Got an exception trying to decode the purchase!");
                    return new PurchaseHistoryResult(BillingResults.ERROR, null);
                }
            }
            continuationToken = answer.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuationToken != null && !continuationToken.isEmpty());
        return new PurchaseHistoryResult(BillingResults.OK, records);
    }
}
