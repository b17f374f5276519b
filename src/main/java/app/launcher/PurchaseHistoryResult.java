/*
 * Pairs a billing result with a list of purchase history records, keeping both references as
 * given.
 */
package app.launcher;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryResult {
    public final List<PurchaseHistoryRecord> records;
    public final ItemValue billingResult;

    public PurchaseHistoryResult(ItemValue billingResult, List<PurchaseHistoryRecord> records) {
        this.records = records;
        this.billingResult = billingResult;
    }
}
