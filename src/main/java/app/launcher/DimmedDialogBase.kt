package app.launcher

import android.view.ViewGroup
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import dralalio.launcher.ui.ElasticDragDismissFrameLayout

/**
 * Base for dialog views. It features:
 * * A fullscreen dimmed background view that dismisses the dialog when clicked
 * * When the content root is an [ElasticDragDismissFrameLayout], dismissing the dialog by dragging it
 * * The view with id `dialog` inside the content, or the content root itself, as the dialog view
 */
abstract class DimmedDialogBase<DM : BaseLauncherViewModel>(context: DialogHost,
                                                                              model: DM,
                                                                              val layoutResId: Int)
     : BaseDialog<DM>(context, model), ElasticDragDismissFrameLayout.DragListener {

    val dimView = layoutInflater.inflate(R.layout.dialog_background_dimm,
        container, false) as DialogDismissView

    val rootView: ViewGroup
    val dialogView: ViewGroup
    var dragLayout: ElasticDragDismissFrameLayout?
    var shown = false // When set, the dim view is not faded in on layout

    init {
        // The dim view is added to the container before the content is inflated, so it sits
        // underneath the dialog and catches clicks outside it.
        container.addView(dimView)
        rootView = inflateContent()
        // Falls back to the content root when the layout has no view with id `dialog`.
        dialogView = rootView.findViewById(R.id.dialog) ?: rootView as ViewGroup
        // Null when the root is not an ElasticDragDismissFrameLayout; drag-to-dismiss is then
        // simply not available.
        dragLayout = rootView as? ElasticDragDismissFrameLayout
        dimView.setOnClickListener { dismissDialog() }
        dragLayout?.dragListeners?.add(this)
    }

    override val layoutId: Int
        get() = layoutResId

    override fun show() {
        super.show()
        container.removeView(rootView)
        container.removeView(dimView)
    }

    override fun onDragDismissed() {
        dismissDialog()
    }

    override fun onDragProgress(progressX: Float, progressY: Float, scrollX: Float, scrollY: Float) {
    }

    override fun onGlobalLayout() {
        super.onGlobalLayout()
        // Layout can run many times; once shown is set, the dim view keeps its current alpha
        // instead of fading in again.
        if (shown)
            return
        // Alpha is reset to zero so the one-second fade always starts from fully transparent.
        dimView.alpha = 0f
        FadeAnimator.fadeIn(dimView, duration = 1000)
    }

}
