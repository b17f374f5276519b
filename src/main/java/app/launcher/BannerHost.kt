/*
 * Lets the purchase screen's sheets reach the activity, the app's services and the view model
 * through one interface. Implementers supply the three properties and onHeightMeasured, and
 * purchaseState, appComponent and onBannerClick have defaults built on them.
 */
package app.launcher

import dralalio.launcher.purchase.ui.PurchaseProActivity

/**
 * Host of the purchase screen's panels and sheets (the callers also name it OverlayHost and
 * PurchaseViewModel): the purchase activity, whose container they are inflated into, the app's
 * services, and the screen's view model.
 */
interface BannerHost {
    val activity: PurchaseProActivity
    val deps: LauncherReceiverSetup
    val viewModel: PurchaseFlow

    /** The screen state the sheets read. */
    val purchaseState: PurchaseFlow get() = viewModel

    /** The app's services, as the unlocked card reads them. */
    val appComponent: LauncherReceiverSetup get() = deps

    /** A sheet reports its measured height, so the panel behind it keeps its content clear of it. */
    fun onHeightMeasured(height: Int)

    /** The all-plans sheet's promo line (the lifetime plan) was tapped: its purchase starts. */
    fun onBannerClick() = viewModel.onDismiss()
}
