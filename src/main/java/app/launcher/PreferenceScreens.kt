/*
 * Extension functions that call the builder's static forms with explicit defaults, so Kotlin
 * callers can use named and default arguments. addButton's handler returns Kotlin's Unit, but the
 * builder expects this package's Unit. The wrapper therefore calls the handler and then returns
 * Unit.INSTANCE.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.view.View

// The sheet builder's members in the named-argument form Kotlin callers use.

/** A plain row titled [title], with [subtext] under it and the icon [iconLoader] loads. */
@Suppress("UNCHECKED_CAST")
fun PreferenceDsl<*>.PreferenceScreen.addItem(
    id: Any,
    title: Int,
    subtext: Int = 0,
    iconLoader: (suspend () -> Drawable)? = null
) {
    // Defaults taken: the text from title, the sub-text from subtext, no toggle, unchecked.
    PreferenceDsl.PreferenceScreen.addPlainItem(
        this, id, title, null, subtext, null, iconLoader as Function1<Any?, Any?>?, null, false,
        0x04 or 0x10 or 0x40 or 0x80, null
    )
}

/** A button row showing [label] over [subtext]; [handler] gets the tapped view. */
fun PreferenceDsl<*>.PreferenceScreen.addButton(label: CharSequence?, subtext: CharSequence?, handler: (View) -> kotlin.Unit) {
    // A member addButton with this shape takes precedence over an extension, so this call goes to
    // the builder and does not come back here.
    addButton(label, subtext) { view -> handler(view); Unit.INSTANCE }
}

fun PreferenceDsl<*>.PreferenceScreen.title(titleRes: Int) = setTitle(titleRes)

/** The sheet's defaults: it can be cancelled, and selecting a row does nothing. */
fun PreferenceDsl<*>.PreferenceScreen.applyDefaults() =
    PreferenceDsl.PreferenceScreen.setOnItemsSelected(this, true, false, null, 7, null)

/** A closing button at the end of the sheet. */
fun PreferenceDsl<*>.PreferenceScreen.cancel() =
    PreferenceDsl.PreferenceScreen.addButtonFromRes(this, android.R.string.cancel, 0, null, 6, null)
