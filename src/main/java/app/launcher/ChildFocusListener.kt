/*
 * A callback interface; an implementer returns false to leave the tap unhandled.
 */
package app.launcher

/** Told when a row that opens a sub-screen is tapped; true when it handled the tap. */
interface ChildFocusListener {
    fun onRequestChildFocus(event: PreferenceScreen): Boolean
}
