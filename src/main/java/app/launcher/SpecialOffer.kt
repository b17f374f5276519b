/*
 * Describes one timed offer and exposes it under the names the promotion card and the purchase
 * banner read. Every extra property is a view of the constructor values, and nothing is stored
 * beyond them.
 */
package app.launcher

import android.content.Context
import dralalio.launcher.R

/**
 * A time-limited offer of other pro SKUs: the period it runs (milliseconds, both ends included),
 * its SKU ids and the label shown for it. requiresTrial offers are shown only while a free trial
 * is still available.
 */
class SpecialOffer(
    val context: Context,
    val period: LongRange,
    val skuIds: ProSkuIds<String?>,
    val message: CharSequence? = null,
    val messageRes: Int = 0,
    val requiresTrial: Boolean = false
) {
    /**
     * An explicit message wins; otherwise messageRes is loaded from context, and 0 means no
     * resource, which gives null.
     */
    val label: CharSequence?
        get() = message ?: if (messageRes != 0) context.getText(messageRes) else null

    /** The offer's SKU ids under the name the promotion card reads. */
    val promotion: ProSkuIds<String?> get() = skuIds

    /** The offer as the purchase screen's featured banner: its label, art and end time. */
    val title: CharSequence? get() = label
    val iconRes: Int get() = R.drawable.ic_clock_24dp
    val details: SpecialOffer get() = this
    /**
     * The banner's end time is the period's last millisecond, which is included because a
     * LongRange includes both ends.
     */
    val timestamp: Long get() = period.last
}
