/*
 * Builds one settings page by inflating the layout into the host's container, wiring a
 * SettingsAdapter into the RecyclerView, and setting the header from the adapter's header
 * preference. The screen is the adapter's listener, so a request to open a child screen reaches
 * onRequestChildFocus. That method posts a ChildChange through the host dispatcher, linked back to
 * this screen's item. animateOutAndRemove detaches the listener first, then shrinks and fades the
 * root and removes it when the animation ends.
 */
package app.launcher

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.MotionLayoutRubberBandChild
import dralalio.launcher.ui.RubberBandLayout

open class SettingsScreen(
        val host: HostFragment, val item: ChildChange, @LayoutRes val layoutRes: Int = R.layout.settings_screen_default, showLogo: Boolean = false
) : ChildFocusListener {
    private val components = host.components()
    /** The app components, under the name the screens built on this one read. */
    val setup: LauncherReceiverSetup get() = components
    private val context: Context = components.context
    private val container = host.container()
    /**
     * Inflated without attaching so the container's layout params apply, then added at once, so
     * the screen is on display as soon as it is constructed.
     */
    @JvmField val root = host.activity().layoutInflater.inflate(layoutRes, container, false).also { container.addView(it) } as ViewGroup
    private val adapter = SettingsAdapter().apply {
        setEvent(item.event)
        idOffset = AnimatorInflater.loadStateListAnimator(context, R.animator.selection_scale_down)
        listener = this@SettingsScreen
    }
    private val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view).also { view ->
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = adapter
        // Sizes are only known after layout; otherwise the same clipping is deferred to a layout
        // change listener.
        if (view.isLaidOut && !view.isLayoutRequested) {
            // Push the list below the toolbar and clip it at the toolbar's middle
            val toolbar = root.findViewById<View>(R.id.toolbar_background)
            if (toolbar != null) {
                val toolbarHeight = toolbar.height
                // For a 112 px toolbar, clipY is 56, so rows are hidden above y 56, and 112 px of
                // top padding starts the first row below the toolbar.
                val clipY = (toolbarHeight / 2f).toInt()
                view.clipBounds = Rect(0, clipY, view.width, Int.MAX_VALUE)
                view.updatePadding(top = view.paddingTop + toolbarHeight)
                // Resets the scroll position so the added padding shows with the first row at the
                // top.
                view.scrollToPosition(0)
            }
        } else {
            view.addOnLayoutChangeListener(ToolbarClipListener(view, this))
        }
    }
    init {
        root.findViewById<View>(R.id.niagara_logo)?.let {
            it.visibility = if (showLogo) View.VISIBLE else View.INVISIBLE
        }

        val header = root.findViewById<TextView>(R.id.header_text_view)
        // A title resource wins over title text; a header with neither throws, so every screen
        // needs a titled header preference.
        header.text = adapter.headerPreference().run {when {
            titleResId != -1 -> header.context.getString(titleResId)
            titleText.isNotEmpty() -> titleText
            else -> throw IllegalStateException()
        }}

        val child = root.findViewById<MotionLayoutRubberBandChild>(R.id.motion_layout)
        child.setRubberBandLayout(root.findViewById<RubberBandLayout>(R.id.rubber_band_layout))
    }

    /**
     * parent chains each screen back to the one that opened it and is null for the top screen.
     */
    class ChildChange(val item: PreferenceScreenController, val event: PreferenceScreen, val parent: ChildChange? = null)

    override fun onRequestChildFocus(event: PreferenceScreen): Boolean {
        /**
         * If no child controller has the event's key, logs an IllegalStateException and returns
         * false without posting anything.
         */
        val itemName = item.item.children.find { it.key == event.key } ?: ExceptionLogger.logException(IllegalStateException(
                "Children ${event.key} not found in parent ${item.event.key}")
        ).let { return false }

        host.dispatcher().post(ChildChange(itemName, event, item))
        /**
         * Returns false whether or not a child was found.
         */
        return false
    }

    open fun animateOutAndRemove() {
        // Cleared first so taps during the exit animation cannot open child screens.
        adapter.listener = null
        root.animate()
                .scaleX(0.9345794f)
                .scaleY(0.9345794f)
                .alpha(0f)
                .setDuration(175)
                .setInterpolator(ViewAnimations.interpolator)
                .setStartDelay(0)
                .withEndAction {
                    // Detaches the adapter before the root leaves the container, once the 175 ms
                    // scale and fade have finished.
                    recyclerView.adapter = null
                    container.removeView(root)
                }
    }

    companion object
}
