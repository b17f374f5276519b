/*
 * Groups the binder for the shortcut preview dialog's content. Params captures an icon and an item
 * and writes them into the inflated view when it is invoked.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** The content of the shortcut preview dialog (dialog_content_shortcut_preview). */
object ShortcutPreviewTheme {
    /** Binds the shortcut's icon and label into the inflated content. */
    class Params(private val icon: Drawable?, private val item: ShortcutItem) : (View) -> kotlin.Unit {
        override fun invoke(content: View) {
            // A null icon clears the image view; the header shows the item's typeName.
            content.findViewById<ImageView>(R.id.icon_image_view).setImageDrawable(icon)
            content.findViewById<TextView>(R.id.header_text_view).text = item.typeName
        }
    }
}
