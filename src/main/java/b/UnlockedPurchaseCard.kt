/*
 * Shows the card for an unlocked purchase as an OverlayPanel and runs its entry and exit
 * animations. The init block finds the views, builds the spring animators and wires the buttons.
 * onShown starts tilt tracking and may launch a date update, then animateIn fades the cover in,
 * slides the card onto its place and fades the texts in one after another. remove plays these
 * steps in reverse and then detaches the panel. The collapsed flag is shared by startCollapse,
 * onDetach and remove, so collapseAnimator is started once and cancelled only while it runs.
 */
package b

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.lifecycle.lifecycleScope
import app.launcher.ActionContext
import app.launcher.BannerHost
import app.launcher.BillingClientImpl
import app.launcher.CustomTabLauncher
import app.launcher.DynamicPositionAnimator
import app.launcher.FadeAnimator
import app.launcher.await
import app.launcher.awaitEnd
import app.launcher.InsetsLayoutMetrics
import app.launcher.OverlayPanel
import app.launcher.ProDateUpdater
import app.launcher.SubscriptionPeriod
import app.launcher.TiltParallax
import app.launcher.ViewAnimations
import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UnlockedPurchaseCard internal constructor(
        viewModel: BannerHost,
        metrics: BillingClientImpl
) : OverlayPanel(viewModel, R.layout.purchase_activity_unlocked), InsetsLayoutMetrics.PaddingListener {
    private val cardView: View = panelView.findViewById(R.id.card_view)
    private val cardCover: View = panelView.findViewById(R.id.card_cover)
    /**
     * Not private, so code that holds this panel can reach it; onShown passes the panel to
     * ProDateUpdater.
     */
    val purchaseDateText: TextView = panelView.findViewById(R.id.purchase_date_text)
    private val manageSubButton: TextView = panelView.findViewById(R.id.manage_sub_button)
    private val changeSubPeriodButton: TextView = panelView.findViewById<TextView>(R.id.change_sub_period_button)
    private val discoverFeaturesButton: TextView = panelView.findViewById(R.id.discover_features_button)
    private val headerTextView: TextView = panelView.findViewById(R.id.header_text_view)
    /**
     * onShown only launches the date update while this is false; this class never sets it to true.
     */
    var loaded = false
    private var tiltParallax: TiltParallax
    private val backgroundElevation: DynamicPositionAnimator
    private val cardTranslation: DynamicPositionAnimator
    private val collapseAnimator: DynamicPositionAnimator
    private var collapsed = false

    override suspend fun animateIn() {
        FadeAnimator.fadeIn(cardCover, 300L).await()
        backgroundElevation.targetValue = activity.resources.getDimension(R.dimen.elevation_pro_background)
        backgroundElevation.await()
        // Position card to cover
        cardView.translationY = cardCover.y - cardView.y
        val cardElevation = cardView.elevation
        // Lifts the cover, texts and buttons by the card's elevation so the card does not draw
        // over them.
        cardCover.translationZ = cardElevation
        headerTextView.translationZ = cardElevation
        purchaseDateText.translationZ = cardElevation
        manageSubButton.translationZ = cardElevation
        changeSubPeriodButton.translationZ = cardElevation
        discoverFeaturesButton.translationZ = cardElevation
        cardView.visibility = View.VISIBLE
        // Move card to position
        cardTranslation.targetValue = 0f
        // Awaited so that startCollapse runs only after the card has settled.
        cardTranslation.await()
        // Start collapse animation
        startCollapse()
        // Pop in text
        run {
            val text = purchaseDateText
            // Not awaited; the 1200 ms delays below space the fades out one after another.
            val anim = DynamicPositionAnimator(text, DynamicAnimation.ALPHA)
            anim.setSpring(10f)
            anim.targetValue = 1f
        }
        delay(1200)
        run {
            val text = headerTextView
            val anim = DynamicPositionAnimator(text, DynamicAnimation.ALPHA)
            anim.setSpring(10f)
            anim.targetValue = 1f
        }
        delay(1200)
        run {
            val text = discoverFeaturesButton
            val anim = DynamicPositionAnimator(text, DynamicAnimation.ALPHA)
            anim.setSpring(10f)
            anim.targetValue = 1f
            // Only this last fade is awaited, so animateIn returns once the discover button is
            // fully shown.
            anim.await()
        }
    }

    override fun onRecycle() {
        // Re-arms tilt tracking and the collapse spring when the panel is reused.
        tiltParallax.startListening()
        startCollapse()
    }

    override fun onDetach() {
        // Teardown runs only while listening, so the sensor is unregistered and the velocity
        // tracker recycled once per listening period.
        if (tiltParallax.isListening) {
            tiltParallax.isListening = false
            tiltParallax.sensorManager.unregisterListener(tiltParallax)
            tiltParallax.velocityTracker.recycle()
        }
        if (collapsed) {
            collapsed = false
            collapseAnimator.cancel()
        }
    }

    override fun onPaddingChanged(metrics: InsetsLayoutMetrics) = TODO("not implemented")
    
    override suspend fun onShown() {
        tiltParallax.startListening()
        if (!loaded) {
            // Launched without waiting, so animateIn below starts while the date loads.
            activity.launch {
                ProDateUpdater(this@UnlockedPurchaseCard).update()
            }
        }
        // Scales the camera distance with the card width, for example 500 px wide gives 4000.
        cardView.cameraDistance = cardView.width.toFloat() * CAMERA_DISTANCE_DP
        animateIn()
    }

    fun startCollapse() {
        if (collapsed) return
        collapsed = true
        // With dpToPx of 3 this caps the collapse travel at 60 px.
        collapseAnimator.maxValue = activity.dpToPx.toFloat() * TRAVEL_DISTANCE_DP
        collapseAnimator.targetValue = 0f
    }

    override suspend fun remove() {
        // These fades are not awaited and run alongside the slide out.
        FadeAnimator.fadeOut(headerTextView)
        FadeAnimator.fadeOut(purchaseDateText)
        FadeAnimator.fadeOut(discoverFeaturesButton)
        // Both animators drive the card's TRANSLATION_Y, so the collapse must stop before the
        // slide back.
        if (collapsed) {
            collapsed = false
            collapseAnimator.cancel()
        }
        // The card's y already includes its translation, so adding translationY back gives a
        // target based on its layout top; cover y 100, layout top 400, translationY 10 gives 100 -
        // 410 + 10 = -300.
        val cardTranslation = cardCover.y - cardView.y + cardView.translationY
        this.cardTranslation.targetValue = cardTranslation
        this.cardTranslation.awaitEnd()
        cardView.visibility = View.GONE
        backgroundElevation.targetValue = 0f
        backgroundElevation.awaitEnd()
        FadeAnimator.fadeOut(cardCover).await()
        // Runs only after every awaited animation has finished, so the panel is never removed
        // mid-animation.
        container.removeView(panelView)
    }

    companion object {
        private const val TRAVEL_DISTANCE_DP = 20f
        private const val CAMERA_DISTANCE_DP = 8f
    }

    init {
        // Property initializers run first in source order, so all views are found before this
        // block uses them.
        tiltParallax = TiltParallax(activity, cardView, container)
        backgroundElevation = DynamicPositionAnimator(cardCover, ViewAnimations.ELEVATION)
        backgroundElevation.setSpring(10f, 0.75f)
        cardTranslation = DynamicPositionAnimator(cardView, DynamicAnimation.TRANSLATION_Y, 0f)
        cardTranslation.setSpring(50f, 0.85f)
        collapseAnimator = DynamicPositionAnimator(cardView, DynamicAnimation.TRANSLATION_Y, 0f)
        collapseAnimator.setSpring(2f, 0f)
        // Disable elevation for the cover view
        cardCover.elevation = 0f
        // Setup buttons
        ActionContext.doOnApplyWindowInsets(manageSubButton) { view, insets, _, _ ->
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Sets the bottom margin to the bottom system inset to keep the button clear of the
            // system bars.
            layoutParams.bottomMargin = insets.systemWindowInsetBottom
            view.layoutParams = layoutParams
        }
        // Both the manage and change-period buttons appear only in this state.
        if (controller.state.showManageButton) {
            manageSubButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { controller.openPurchaseScreen() }
            }
            // The change-period button is set up only when metrics allows a period change.
            changeSubPeriodButton.takeIf { metrics.canChangePeriod() }?.apply {
                visibility = View.VISIBLE
                activity.lifecycleScope.launch {
                    val currentPeriod = controller.awaitSubscriptionPeriod()
                    // Monthly shows the upgrade-to-yearly label and yearly shows the downgrade
                    // label; null or any other value gives 0, which keeps the layout's text.
                    val newText = when (currentPeriod) {
                        null -> 0
                        SubscriptionPeriod.MONTHLY -> R.string.sub_button_upgrade_to_yearly
                        SubscriptionPeriod.YEARLY -> R.string.sub_button_downgrade_to_monthly
                        else -> 0
                    }
                    if (newText != 0) setText(newText)
                }
                setOnClickListener {
                    val appComponent = viewModel.appComponent
                    // Starts the billing purchase flow only when the license has no pro.
                    appComponent.entitlements.takeIf { !it.license.hasPro() }?.apply {
                        activity.lifecycleScope.launch { controller.runBillingPurchaseFlow(activity) }
                    }
                }
            }
        }
        // Opens the pro features help article in a custom tab.
        discoverFeaturesButton.apply {
            setOnClickListener {
                CustomTabLauncher.launchUrl(activity,
                        "https://help.example/article/40-pro-features")
            }
        }
    }
}
