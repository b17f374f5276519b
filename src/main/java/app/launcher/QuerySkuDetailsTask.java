/*
 * Runs the SKU details query on the caller's thread as a Callable. It walks the requests in
 * batches, parses each returned JSON string into SkuDetails, and on the first failure drops
 * everything gathered. The outcome, a result code with a list or null, is handed to
 * BillingClientImpl.postResult, and call itself always returns null.
 */
package app.launcher;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the billing service for the details (title, price...) of the SKUs, twenty at a time, and
 * posts the result to the listener on the main thread.
 */
public final class QuerySkuDetailsTask implements Callable<Object> {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<SkuRequest> requests;
    public final SkuResponseListener listener;

    public QuerySkuDetailsTask(BillingClientImpl client, String skuType, List<SkuRequest> requests, SkuResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ItemValue result = BillingResults.OK;
        List<SkuDetails> details = new ArrayList<>();
        try {
            // Batches of 20: 45 requests make three service calls, covering 0-19, 20-39 and 40-44.
            // With no requests the loop is skipped and OK is posted with an empty list.
            for (int start = 0; start < requests.size(); start += 20) {
                ArrayList<String> skus = new ArrayList<>();
                for (SkuRequest request : requests.subList(start, Math.min(start + 20, requests.size()))) {
                    skus.add(request.sku);
                }
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", skus);
                query.putString("playBillingLibraryVersion", client.libraryVersion);
                // API version 9 is asked for when the client supports it, otherwise 3.
                Bundle answer = client.service.getSkuDetails(client.supportsApi9 ? 9 : 3,
                        client.context.getPackageName(), skuType, query);
                if (answer == null) {
                    BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got null sku details list");
                    result = BillingResults.ERROR;
                    details = null;
                    break;
                }
                if (!answer.containsKey("DETAILS_LIST")) {
                    int code = BillingHelper.getResponseCode(answer, "BillingClient");
                    // A missing list with a non-zero code passes that code and its debug message
                    // on; code 0 without a list is still an error.
                    result = code != 0 ? ItemValue.of(code, BillingHelper.getDebugMessage(answer, "BillingClient"))
                            : BillingResults.ERROR;
                    // details is set to null on every failure, so earlier batches' results are
                    // discarded and the listener gets all details or none.
                    details = null;
                    break;
                }
                ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
                if (list == null) {
                    result = BillingResults.ERROR;
                    details = null;
                    break;
                }
                for (String json : list) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (JSONException e) {
            // SkuDetails' constructor throws this on bad JSON. It is caught before the general
            // Exception, so it reports ERROR rather than SERVICE_DISCONNECTED.
            BillingHelper.logWarn("BillingClient", "Got a JSON exception trying to decode SkuDetails.");
            result = BillingResults.ERROR;
            details = null;
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect)." + e);
            result = BillingResults.SERVICE_DISCONNECTED;
            details = null;
        }
        // Final copies are needed because the lambda can only capture effectively final locals.
        final ItemValue finalResult = result;
        final List<SkuDetails> finalDetails = details;
        BillingClientImpl.postResult(client, () -> listener.onResult(finalResult, finalDetails));
        return null;
    }
}
