/*
 * Declares the callback that receives a SKU details query's result code and its details list,
 * which can be null.
 */
package app.launcher;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Receives the result of a SKU details query. */
public interface SkuResponseListener {
    void onResult(ItemValue result, List<SkuDetails> details);
}
