/*
 * Three periods in declared order; ANNUAL is not a fourth constant but the YEARLY object itself.
 */
package app.launcher;

/** The period a pro SKU names (its last part: monthly, yearly or lifetime). */
public enum SubscriptionPeriod {
    MONTHLY,
    YEARLY,
    LIFETIME;

    /** The yearly period under the name the purchase card reads. */
    public static final SubscriptionPeriod ANNUAL = YEARLY;
}
