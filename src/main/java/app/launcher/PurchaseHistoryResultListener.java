/*
 * A single callback for a history query, receiving the billing result together with the returned
 * records.
 */
package app.launcher;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/** Receives the result of a purchase history query. */
public interface PurchaseHistoryResultListener {
    void onPurchaseHistoryResult(ItemValue result, List<PurchaseHistoryRecord> records);
}
