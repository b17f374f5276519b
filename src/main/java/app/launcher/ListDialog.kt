/*
 * Spec runs the caller's block on the screen that newBuilder creates, and also keeps that screen
 * in builder so callers can read its option lists, typefaces and long-press actions afterwards.
 * addOption adds an item and records per-option extras in maps keyed by the option key.
 * setOnSelectListener, markSelected, setHint and addButton forward to PreferenceDsl screen calls,
 * adapting caller lambdas that return kotlin.Unit to ones returning Unit.INSTANCE.
 */
package app.launcher

import android.content.Context
import android.graphics.Typeface
import android.view.View

/** An option list shown as a sheet (the font picker): the sheet model with option-row builder calls. */
object ListDialog {

    /** The sheet built by [block] on a [Builder]. */
    class Spec(context: Context, block: (PreferenceDsl<Any>.PreferenceScreen) -> kotlin.Unit) :
        PreferenceDsl<Any>(context, { block(it); Unit.INSTANCE }) {

        /** The builder the block filled (set while the sheet is built). */
        lateinit var builder: Builder

        // builder is assigned only here, so reading it before the sheet builds its screen throws
        // UninitializedPropertyAccessException.
        override fun newBuilder(): PreferenceDsl<Any>.PreferenceScreen = Builder().also { builder = it }

        inner class Builder : PreferenceScreen() {
            /** Each option's typeface and long-press action, by the option's key. */
            val typefaces = HashMap<Any, Typeface>()
            /**
             * Keyed like typefaces; a later addOption with the same key replaces the earlier
             * action.
             */
            val longClickListeners = HashMap<Any, (View) -> Boolean>()

            /**
             * These return the base screen's items and secondaryItems under option names.
             */
            val options: MutableList<ListItemAdapter.ListItem> get() = items
            val secondaryOptions: MutableList<ListItemAdapter.ListItem> get() = secondaryItems

            /** A selectable option row titled [title], else the text of [titleRes]. */
            fun addOption(
                key: Any,
                titleRes: Int = 0,
                title: CharSequence? = null,
                summary: CharSequence? = null,
                typeface: Typeface? = null,
                onLongClick: ((View) -> Boolean)? = null
            ) {
                // title wins over titleRes, which is resolved only when title is null, so pass
                // either a title or a real string resource in place of the default 0.
                addItem(2, key, title ?: this@Spec.context.getText(titleRes), summary, null, null, false)
                // Extras are stored only when given, so options without them have no key in these
                // maps.
                typeface?.let { typefaces[key] = it }
                onLongClick?.let { longClickListeners[key] = it }
            }

            /** A note under the options. */
            fun setHint(hintRes: Int) = addMessage(hintRes)

            /** Shows the option of [key] in [list] as the selected one. */
            fun markSelected(list: MutableList<ListItemAdapter.ListItem>, key: Any) = updateSelection(list, key)

            /** [listener] gets the key of the tapped option; the sheet closes on it when [dismissOnSelect]. */
            fun setOnSelectListener(dismissOnSelect: Boolean, listener: (Any?) -> kotlin.Unit) =
                PreferenceDsl.PreferenceScreen.setOnItemSelected(this, true, dismissOnSelect, listener, 0, null)

            /**
             * The text is resolved once from the resource, and the click lambda is wrapped so that
             * it returns Unit.INSTANCE.
             */
            fun addButton(textRes: Int, onClick: (View) -> kotlin.Unit) =
                addButton(this@Spec.context.getText(textRes), null) { onClick(it); Unit.INSTANCE }
        }
    }
}
