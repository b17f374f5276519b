/*
 * Reads a Context's theme attributes as a colour or a boolean, following references to the final
 * value.
 */
package app.launcher

import android.content.Context
import android.util.TypedValue

/** The colour a theme attribute resolves to in this context's theme. */
fun Context.resolveColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

/** The boolean a theme attribute resolves to in this context's theme. */
fun Context.resolveBoolean(attr: Int): Boolean {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // Any non-zero data counts as true.
    return value.data != 0
}
