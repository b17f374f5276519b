/*
 * Invoked with a weak activity reference: if the activity is still alive, a coroutine is launched
 * on it that runs loadPromotion with this action and that same reference.
 */
package app.launcher

import android.view.View
import app.BaseActivity
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.Unit

/**
 * The pro button's quick purchase, run on the resumed activity (loadPromotion): the store's purchase
 * flow for the offer's or the yearly pro SKU starts at once; after it, or when it can't start, the
 * purchase screen opens.
 */
class QuickPurchaseAction(
    @JvmField val purchaseManager: ProPurchaseManager,
    @JvmField val view: WeakReference<View>,
    @JvmField val containerId: Int
) : (WeakReference<BaseActivity>) -> Unit {
    override fun invoke(ref: WeakReference<BaseActivity>) {
        // A collected activity ends the call with nothing launched.
        val activity = ref.get() ?: return
        activity.launch { loadPromotion(this@QuickPurchaseAction, ref) }
    }
}
