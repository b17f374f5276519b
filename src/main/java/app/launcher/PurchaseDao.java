/*
 * Abstract data access for stored purchase rows (Flagged): bulk insert, read and delete, plus
 * single-column updates keyed by purchase token. getItems only forwards to getAll, so both return
 * the same rows.
 */
package app.launcher;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Queries and writes on the Purchase table.
 */
public abstract class PurchaseDao {
    public abstract void insertAll(List<Flagged> purchases);

    public abstract void updateJwt(String purchaseToken, String jwt);

    /**
     * Takes both a sku and a purchase token, unlike the other updates, which key on the token
     * alone.
     */
    public abstract void clearJwtBySku(String sku, String purchaseToken);

    public abstract void updateSku(String purchaseToken, String sku);

    public abstract void updateOrderId(String purchaseToken, String orderId);

    public abstract void updatePurchaseTime(String purchaseToken, long time);

    public abstract void updateFlags(String purchaseToken, int flags);

    public abstract void updateJwtAndFlags(String purchaseToken, int flags);

    public abstract List<Flagged> getAll();

    public abstract LiveData<List<Flagged>> getAllLive();

    public abstract void deleteAll(List<Flagged> purchases);

    /** Every stored purchase (HiddenIconsUpdater's rows). */
    public List<Flagged> getItems() {
        return getAll();
    }
}
