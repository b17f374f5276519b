/*
 * first, second and sku are aliases, not data class components, so equals, hashCode and copy use
 * only monthly, yearly and lifetime.
 */
package app.launcher

/**
 * The pro SKU ids: monthly and yearly subscriptions and the lifetime in-app product. first and
 * second are the monthly and yearly ones, sku the yearly one (the main pro SKU).
 */
data class ProSkuIds<out T>(val monthly: T, val yearly: T, val lifetime: T) {
    val first: T get() = monthly
    val second: T get() = yearly
    val sku: T get() = yearly
}
