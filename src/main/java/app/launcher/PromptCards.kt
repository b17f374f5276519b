/*
 * Each optional name defaults to the one before it: secondaryAction to buttonText, action to
 * iconId to icon, and onFinished to onClicked to onClick. Passing any one name therefore sets the
 * value used, and a later name passed as well wins. For example, icon = 5 alone makes action 5,
 * while icon = 5 with action = 7 gives 7. Only onFinished runs on a tap.
 */
package app.launcher

import android.view.View
import dralalio.launcher.R

/**
 * A prompt card built with named arguments, as the Kotlin prompt sources write it; the names each
 * source uses for the title, the button text, the icon and the tap action all reach the card.
 */
fun ItemViewHolder(
    handler: ItemViewHolder.CardActionHandler,
    titleRes: Int = 0,
    title: CharSequence? = null,
    buttonText: Int = R.string.button_okay,
    secondaryAction: Int = buttonText,
    icon: Int = 0,
    iconId: Int = icon,
    action: Int = iconId,
    onClick: (ItemViewHolder, View) -> Any? = { _, _ -> },
    onClicked: (ItemViewHolder, View) -> Any? = onClick,
    onFinished: (ItemViewHolder, View) -> Any? = onClicked,
    kind: Int = 11,
    postActions: ((ItemViewHolder) -> Any?)? = null,
): ItemViewHolder {
    // postActions runs on the card after its tap action.
    val tap = object : BiCallback<ItemViewHolder, View, Any?> {
        override fun invoke(p1: ItemViewHolder, p2: View): Any? = onFinished(p1, p2).also { postActions?.invoke(p1) }
    }
    // Bits 16, 64 and 128: the button text and the icon from their resources, the default item
    // type; bit 4: the title from its resource when no text is given.
    val mask = 16 or 64 or 128 or (if (title == null) 4 else 0)
    // title is passed as given; the card falls back to titleRes only through bit 4 of the mask.
    return ItemViewHolder(handler, titleRes, title, secondaryAction, null as CharSequence?, action, null, 0, tap, mask, kind)
}
