package app.launcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes

abstract class BaseDialog<DM: BaseLauncherViewModel>(
    f: DialogHost,
    mc: DM
) : ActionContext<DM>(f, mc), ViewTreeObserver.OnGlobalLayoutListener {

    @get:LayoutRes
    abstract val layoutId: Int

    val layoutInflater: LayoutInflater = f.footer.layoutInflater

    /** The launcher's services, as the dialogs read them. */
    @JvmField
    val receiverSetup: LauncherReceiverSetup = f.presenter

    /**
     * The container the content is added to
     */
    open val container: ViewGroup = f.container

    /**
     * The current inflated view with something from [layoutId]
     */
    var inflatedView: View? = null

    /**
     * Create the view for this dialog
     */
    fun inflateContent(): ViewGroup {
        // Inflated with attachToRoot false so the view is added explicitly below; the cast fails
        // unless the layout root is a ViewGroup.
        val view = layoutInflater.inflate(layoutId, container, false)
        val layoutView = view as ViewGroup

        container.addView(layoutView)

        // Attach listener of global layout
        layoutView.viewTreeObserver.addOnGlobalLayoutListener(this)

        inflatedView = layoutView

        return layoutView
    }

    override fun onGlobalLayout() {
        // The listener removes itself on the first layout pass, so it runs only once per
        // inflation.
        inflatedView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
