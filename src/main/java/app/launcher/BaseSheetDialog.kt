/*
 * Shows a bottom sheet inside the host's container, over a dimmed background. Construction first
 * adds the dim view and the sheet root to the container, then inflates the content and takes the
 * BottomSheetBehavior from its layout params, starting it hidden. A sheet callback keeps the dim
 * alpha in step with the slide, turns hardware layers on while the sheet settles, and calls
 * dismissSheet once the sheet is hidden. Each global layout applies window insets to the sheet
 * root's top margin and the content's bottom padding. Unless the dialog is marked as dismissing,
 * that layout pass also moves a hidden or settling sheet to a visible state.
 */
package app.launcher

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING

abstract class BaseSheetDialog<DM : BaseLauncherViewModel>(
    host: DialogHost,
    model: DM,
    val kind: Int
) : BaseDialog<DM>(host, model) {

    val dimView = layoutInflater.inflate(R.layout.dialog_background_dimm, host.getContainer(), false) as DialogDismissView
    val sheetRoot = layoutInflater.inflate(R.layout.dialog_sheet_root, host.getContainer(), false) as ViewGroup

    init {
        host.getContainer().addView(dimView)
        host.getContainer().addView(sheetRoot)

        // The dim view starts fully transparent; only onSlide and the expanded branch of
        // onGlobalLayout raise its alpha.
        dimView.alpha = 0f
        sheetRoot.setOnClickListener {
            /**
             * Dismiss when anywhere on screen outside sheet is clicked
             */
            dismissSheet()
        }
    }

    /**
     * The content must sit in a CoordinatorLayout with a BottomSheetBehavior, or the init block
     * below throws IllegalArgumentException.
     */
    val content: ViewGroup = inflateContent()

    val behavior: BottomSheetBehavior<View>
    /**
     * Once resetLayers clears this flag, no code here sets it back, so hardware layers are used
     * only until the first state other than settling.
     */
    var layersActive = true

    /**
     * Views are removed in the reverse order of how they were added, sheet root first.
     */
    open fun removeViews() {
        host.getContainer().removeView(sheetRoot)
        host.getContainer().removeView(dimView)
    }

    init {
        val params = content.layoutParams
        if (params !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }

        val sheetBehavior = params.behavior
        if (sheetBehavior !is BottomSheetBehavior<*>) {
            throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }


        @Suppress("UNCHECKED_CAST")
        behavior = sheetBehavior as BottomSheetBehavior<View>
        // Starting hidden lets the first layout pass move the sheet to expanded or collapsed.
        behavior.state = STATE_HIDDEN

        val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_HIDDEN) {
                    dismissSheet()
                }

                // While settling, hardware layers are set on both the content and the dim view so
                // the slide redraws cheaply; any other state clears them.
                if (layersActive) {
                    if (newState == STATE_SETTLING) {
                        content.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        dimView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    } else {
                        resetLayers()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets fade the dim background out together with the sheet
                dimView.alpha = if (slideOffset < 0) {
                    // A collapsed-to-hidden slide gives offsets from 0 down to -1, so an offset of
                    // -0.25 sets alpha to 0.75.
                    1f + slideOffset
                } else {
                    1f
                }
            }

        }

        behavior.addBottomSheetCallback(sheetCallback)
    }

    /**
     * Subclasses cannot change this, so all dialog content lives under the sheet root.
     */
    final override val container: ViewGroup get() = sheetRoot

    var dismissing = false

    override fun show() {
        super.show()
        dismissing = true
        val hide = {
            removeViews()
        }

        if (behavior.state == STATE_HIDDEN) {
            hide()
        } else {
            val callback = HideOnCollapseCallback(hide)
            behavior.addBottomSheetCallback(callback)
            behavior.state = STATE_HIDDEN
        }
    }

    open fun resetLayers() {
        content.setLayerType(View.LAYER_TYPE_NONE, null)
        dimView.setLayerType(View.LAYER_TYPE_NONE, null)
        layersActive = false
    }

    /**
     * When true, a hidden or settling sheet goes to expanded on layout; when false, it goes to
     * collapsed.
     */
    open fun canAnimateHide(): Boolean = true

    final override fun onGlobalLayout() {
        super.onGlobalLayout()
        doOnApplyWindowInsets(sheetRoot) { view, insets, _, initialMargin ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // For example, a 24 px top inset and an 8 px initial margin give a 32 px top margin.
            params.topMargin = insets.systemWindowInsetTop + initialMargin.top
            view.layoutParams = params

            val animateHide = canAnimateHide()

            // Skipping this block while dismissing keeps the layout pass from pulling a hiding
            // sheet back on screen.
            if (!dismissing) {
                when (behavior.state) {
                    STATE_HIDDEN -> {
                        behavior.state = if (animateHide) STATE_EXPANDED else STATE_COLLAPSED
                    }
                    STATE_SETTLING -> {
                        behavior.state = if (animateHide) STATE_EXPANDED else STATE_COLLAPSED
                    }
                    STATE_EXPANDED -> {
                        // An already expanded sheet gets no onSlide update, so the dim view is set
                        // to full opacity here.
                        dimView.alpha = 1f
                    }
                }
            }
        }
        // The bottom inset is added to the initial padding, so the content clears the navigation
        // bar.
        doOnApplyWindowInsets(contentView()) { view, insets, initialPadding, _ ->
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                insets.systemWindowInsetBottom + initialPadding.bottom
            )
        }
    }

    /**
     * The constructor's kind value serves as the layout resource ID.
     */
    override val layoutId: Int get() = kind

    /**
     * Subclasses can return another view to receive the bottom inset padding.
     */
    open fun contentView(): View = content
}
