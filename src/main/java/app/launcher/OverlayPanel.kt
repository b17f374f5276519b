package app.launcher

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.Unit

/**
 * Base class for a panel that is inflated from a layout into the host activity's container.
 */
abstract class OverlayPanel(protected val host: BannerHost, @LayoutRes layoutRes: Int) {

    protected val activity = host.activity
    val purchaseManager = host.deps.purchaseManager

    protected val container: ViewGroup = host.activity.container
    protected val viewModel = host.viewModel
    /** The screen's view model under the name the unlocked card reads it. */
    protected val controller get() = viewModel

    /**
     * attachToRoot is false so the container supplies the layout params. The view is attached
     * once, in init.
     */
    val panelView: ViewGroup = activity.layoutInflater.inflate(layoutRes, container, false) as ViewGroup

    init {
        container.addView(panelView)
    }

    protected open fun onAttached() {}

    /**
     * Waits until [panelView] is laid out, then calls [onShown].
     */
    open suspend fun show() {
        // An already laid-out view skips the wait and goes straight to onShown.
        if (!panelView.isLaidOut) {
            suspendCancellableCoroutine<Unit> { cont ->
                val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself so it fires only once. Calling remove on an
                        // observer that is no longer alive throws, hence the isAlive check.
                        panelView.viewTreeObserver.let {
                            if (it.isAlive) {
                                it.removeOnGlobalLayoutListener(this)
                            }
                        }

                        // A cancelled continuation is not resumed.
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                }

                // On cancellation the listener is removed, so it never fires for an abandoned
                // show().
                cont.invokeOnCancellation { panelView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }

                panelView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        }

        onShown()
    }

    protected open suspend fun onShown() {
        animateIn()
    }

    protected open suspend fun animateIn() {}

    /** Forcibly remove the view from view hierarchy */
    protected open suspend fun remove() {
        container.removeView(panelView)
    }

    open fun onRecycle() {}

    /** The screen is no longer shown: sensors and running springs stop. */
    open fun onDetach() {}

    open fun setLayoutRes(@LayoutRes layoutRes: Int) {}
}
