/*
 * Callback that receives an ItemValue result together with the updated list of purchases.
 */
package app.launcher;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(ItemValue result, List<Purchase> purchases);
}
