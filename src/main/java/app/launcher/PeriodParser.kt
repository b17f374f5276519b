package app.launcher

/** The billing period of a pro plan. */
enum class BillingPeriod { MONTHLY, YEARLY, LIFETIME }

object PeriodParser {
    /** The period a pro SKU id names as its last part ("<n>.<sub|iap>.pro.<period>"), or null for another id. */
    @JvmStatic
    fun parsePeriod(sku: String?): BillingPeriod? = when (sku?.substringAfterLast('.')) {
        "monthly" -> BillingPeriod.MONTHLY
        "yearly" -> BillingPeriod.YEARLY
        "lifetime" -> BillingPeriod.LIFETIME
        else -> null
    }
}
