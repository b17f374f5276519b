/*
 * Wraps the id of one product asked for in a SKU details query.
 */
package app.launcher;

/** One SKU asked for in a SKU details query. */
public final class SkuRequest {
    public final String sku;

    public SkuRequest(String sku) {
        this.sku = sku;
    }
}
