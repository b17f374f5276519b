/*
 * Two constants, with ordinal 0 for PRO_SUB and 1 for PRO_IAP.
 */
package app.launcher;

/** The kind of pro product a SKU names: a subscription or a one-time in-app purchase. */
public enum ProductType {
    PRO_SUB,
    PRO_IAP
}
