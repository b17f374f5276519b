package app.launcher

import android.view.View
import app.BaseActivity
import dralalio.launcher.util.BRException
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.Unit

/**
 * The pro button's quick purchase, run on the resumed activity: the store's purchase flow for the
 * yearly pro SKU starts at once; when the store has no details for it or the flow fails, the purchase
 * screen opens.
 */
class QuickPurchaseAction(
    private val manager: ProPurchaseManager,
    private val viewRef: WeakReference<View>,
    private val source: Int
) : (WeakReference<BaseActivity>) -> Unit {
    override fun invoke(ref: WeakReference<BaseActivity>) {
        val activity = ref.get() ?: return
        activity.launch {
            val started = try {
                val details = manager.querySkuDetails(listOf(manager.getProSkuIds().yearly), true).firstOrNull()
                details != null && run { manager.launchBillingFlow(activity, details, null); true }
            } catch (e: BRException) {
                false
            }
            if (!started) {
                manager.openPurchaseScreen(viewRef.get(), source)
            }
        }
    }
}
