/*
 * Shows the pro purchase screen inside a FrameLayout built in code. onCreate creates the
 * PurchaseFlow before any panel, because viewModel reads activityComponent with !!. It then picks
 * one panel: the unlocked card for a user who is already pro, or else the locked screen. After the
 * locked screen is shown, the pro prices are loaded and a plan sheet follows the flow's
 * showAllPlans. Whichever panel was chosen receives the restart, stop and height callbacks.
 */
package dralalio.launcher.purchase.ui

import android.os.Bundle
import android.widget.FrameLayout
import app.BaseActivity
import app.launcher.ActionBannerView
import app.launcher.BannerHost
import app.launcher.BillingClientImpl
import b.UnlockedPurchaseCard
import app.launcher.LauncherReceiverSetup
import app.launcher.OverlayPanel
import app.launcher.PurchaseFlow
import app.launcher.PurchaseLockedScreen
import app.launcher.PromoBanner
import app.launcher.PurchaseOverlayView
import kotlinx.coroutines.launch

/**
 * The purchase screen the pro manager opens: the benefits panel in a full-screen container, with
 * its view model ([PurchaseFlow]) loading the pro plans from the store and running a purchase.
 */
class PurchaseProActivity : BaseActivity(), BannerHost {

    /** The screen's view model, set in onCreate before any panel is made. */
    var activityComponent: PurchaseFlow? = null

    /** The container the panels and sheets are inflated into. */
    lateinit var container: FrameLayout
        private set

    private var panel: OverlayPanel? = null

    override val activity: PurchaseProActivity get() = this
    override val deps: LauncherReceiverSetup get() = dependencies
    /**
     * Throws if read before onCreate assigns the flow.
     */
    override val viewModel: PurchaseFlow get() = activityComponent!!

    /** Pixels per dp, for the sheets' thresholds. */
    val density: Float get() = resources.displayMetrics.density
    /**
     * Equal to density: the number of pixels in one dp.
     */
    val dpToPx: Float get() = density

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        setContentView(container)
        val flow = PurchaseFlow(deps.networkMonitor, this)
        activityComponent = flow
        // The pro state is read once at creation; the choice of panel is not made again while the
        // screen stays open.
        if (deps.purchaseManager.currentState().isPro) {
            // A pro user sees the card of the pro already bought; everyone else the plans.
            val card = UnlockedPurchaseCard(this, deps.purchaseManager.billingClient as BillingClientImpl)
            panel = card
            // show suspends, so it runs in a coroutine and onCreate returns without waiting for
            // it.
            launch { card.show() }
            return
        }
        val screen = PurchaseLockedScreen(this)
        panel = screen
        launch {
            screen.show()
            val ids = deps.purchaseManager.getProSkuIds()
            // The lifetime id goes in the first list and the monthly and yearly ids in the second.
            // The plan sheet is only set up after this call returns.
            flow.loadSkuDetails(listOf(ids.lifetime), listOf(ids.monthly, ids.yearly))
            // The plans priced, the plan sheet offers them: its buttons start the purchase. Its
            // "all plans" toggle swaps it for the sheet listing every plan, and back.
            var sheet: PurchaseOverlayView = ActionBannerView(this@PurchaseProActivity)
            // allPlans remembers the last value seen, so the listener acts only when showAllPlans
            // actually flips and ignores every other notification from the flow.
            var allPlans = flow.showAllPlans
            flow.listeners.add(Runnable {
                if (flow.showAllPlans != allPlans) {
                    allPlans = flow.showAllPlans
                    val shown = sheet
                    launch { shown.show() }
                    sheet = if (allPlans) PromoBanner(this@PurchaseProActivity) else ActionBannerView(this@PurchaseProActivity)
                }
            })
        }
    }

    override fun onRestart() {
        super.onRestart()
        // A null panel, before onCreate has chosen one, skips every callback here and below.
        panel?.onRecycle()
    }

    override fun onStop() {
        // The panel is detached before the activity finishes stopping.
        panel?.onDetach()
        super.onStop()
    }

    override fun onHeightMeasured(height: Int) {
        // The measured height in pixels is passed on as the panel's layout value.
        panel?.setLayoutRes(height)
    }
}
