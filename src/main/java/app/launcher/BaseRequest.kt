/*
 * Bridges JobBackedRequest's hooks to simpler ones that subclasses override. The job's work runs
 * refresh, which runs buildChildren. The drawable, UI state, tap and long-press hooks forward to
 * getIcon, getToggle, onClick and onLongClick. Every hook has a default, so a subclass only has to
 * build its children.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A page whose rows are built at once ([buildChildren]) by the page's job ([JobBackedRequest]),
 * under the hooks the pages written against it override: its floating button's icon ([getIcon]),
 * tap ([onClick]) and long press ([onLongClick]), and what the search toolbar shows ([getToggle]).
 */
abstract class BaseRequest(
    setup: LauncherReceiverSetup,
    key: LauncherScreen,
    ids: IntArray,
    ignored: Boolean,
    parent: ItemBase?,
) : JobBackedRequest(setup, key, ids, ignored, parent) {
    /** The components under the name these pages read. */
    @JvmField val setup: LauncherReceiverSetup = setup

    /** Builds [children] and [sections]; true when they were built. */
    abstract fun buildChildren(): Boolean

    /** The rows built again (the page's job runs this, then shows them while this page is shown). */
    open fun refresh() {
        buildChildren()
    }

    override suspend fun performWork() = refresh()

    open fun getIcon(): Drawable? = null

    override fun createDrawable(): Drawable? = getIcon()

    open fun getToggle(): PreviewItem? = null

    override fun createUiState(): PreviewItem? = getToggle()

    open fun onClick(view: View) {}

    override fun onButtonClick(view: View) = onClick(view)

    /** True when the long press was taken. */
    open fun onLongClick(): Boolean = false

    /**
     * The Boolean from onLongClick does not reach the caller, since onButtonLongClick returns
     * Unit.
     */
    override fun onButtonLongClick(view: View) {
        onLongClick()
    }
}
