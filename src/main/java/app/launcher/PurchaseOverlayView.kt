/*
 * A bottom overlay is inflated into the purchase activity's container. It is added invisible until
 * its first layout, which hands control to the subclass through onOverlayReady and reports the
 * measured height to the host. show moves the overlay by the container's height, cancels any
 * highlight, waits for the animation and then removes the view. highlight builds an elevation
 * spring for a view and keeps it so show can cancel it.
 */
package app.launcher

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import kotlinx.coroutines.launch
import kotlin.Unit

abstract class PurchaseOverlayView(
        @JvmField val host: BannerHost,
        layoutRes: Int
) : ViewTreeObserver.OnGlobalLayoutListener, InsetsLayoutMetrics.PaddingListener {

    companion object

    val activity = host.activity
    @JvmField val context: Context = activity
    @JvmField val hostComponent = host.purchaseState
    @JvmField val hostSettings = hostComponent.settings
    /**
     * This assumes the host activity is a PurchaseProActivity; any other activity makes this cast
     * throw during construction.
     */
    val container = (context as PurchaseProActivity).container

    @JvmField val overlayView = (context as Activity).layoutInflater
            .inflate(layoutRes, container, false) as ViewGroup
    @JvmField val headerText = overlayView.findViewById<TextView>(R.id.header_text_view)
    @JvmField val primaryButton = overlayView.findViewById<TextView>(R.id.button_primary)
    @JvmField val secondaryButton = overlayView.findViewById<TextView>(R.id.button_secondary)
    @JvmField val resources: android.content.res.Resources = context.resources

    open val actionTextView: TextView? get() = null
    val loadingText: TextView by lazy(LazyThreadSafetyMode.NONE) {
        overlayView.findViewById<TextView>(R.id.loading_text_view)
    }
    val loadingAnimationView: View by lazy(LazyThreadSafetyMode.NONE) {
        overlayView.findViewById<View>(R.id.loading_animation_view)
    }

    var messageView: TextView? = null
    val slideSpring = DynamicPositionAnimator(overlayView, Direction.BOTTOM).apply {
        applySpring(150f)
    }
    var highlightSpring: DynamicPositionAnimator? = null

    init {
        container.addView(overlayView)
        // The overlay is added but invisible, so the first layout pass can measure its height
        // without it showing.
        overlayView.visibility = View.INVISIBLE
        overlayView.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Keeps the bottom padding clear of the system window inset
        ActionContext.doOnApplyWindowInsets(overlayView) { view, insets, initialPadding, _ ->
            view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    initialPadding.bottom + insets.systemWindowInsetBottom
            )
        }
    }

    override fun onGlobalLayout() {
        // The listener is removed first, so this body runs on the first layout only.
        overlayView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.lifecycleScope.launch {
            onOverlayReady()
        }
        // The height comes from that first layout and is reported without waiting for the launched
        // onOverlayReady coroutine.
        host.onHeightMeasured(overlayView.height)
    }

    abstract fun onOverlayReady()

    override fun onPaddingChanged(metrics: InsetsLayoutMetrics) = Unit

    open suspend fun show() {
        // The target offset equals the container height; the view is removed only after
        // animateAndAwait returns.
        slideSpring.moveTo(container.height.toFloat())
        highlightSpring?.cancel()
        slideSpring.animateAndAwait()
        container.removeView(overlayView)
    }

    fun highlight(view: View) {
        val alphaSpring = DynamicPositionAnimator(
                view, ViewAnimations.ELEVATION, 0f
        )
        alphaSpring.spring = SpringForce(0f).apply {
            stiffness = 5f
            dampingRatio = 0f
        }
        // The threshold scales with density: 5 px at density 1, or 15 px at density 3.
        alphaSpring.threshold = activity.density * 5f
        alphaSpring.moveTo(activity.resources
                .getDimension(R.dimen.elevation_purchase_button_highlighted))

        // The spring is kept so show can cancel it; a second call replaces the reference without
        // cancelling the earlier spring.
        highlightSpring = alphaSpring
    }
}
