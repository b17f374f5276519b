/*
 * Fills the inflated content of a dialog. It looks up the label and icon views, then starts a
 * coroutine in the dialog's scope that runs an icon cycler over them.
 */
package app.launcher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * The content of the notification-dots pack dialog (IconPackDialogAction): a preview that cycles
 * through the launcher's own entry and the favorites, each drawn as the dots pack draws it
 * (IconCycler), for as long as the dialog is open.
 */
class AppComponent2(@JvmField val module: IconPackDialogAction) : (AnimationOwner, View) -> kotlin.Unit {
    override fun invoke(dialog: AnimationOwner, view: View) {
        // Both views are looked up in the inflated content, so the content layout must contain
        // these ids.
        val label = view.findViewById<TextView>(R.id.header_text_view)
        val icon = view.findViewById<ImageView>(R.id.icon_image_view)
        // The cycler is built and invoked inside a coroutine in the dialog's scope, so it ends
        // when that scope is cancelled.
        dialog.scope.launch { IconCycler(this@AppComponent2, dialog, view, label, icon)() }
    }
}
