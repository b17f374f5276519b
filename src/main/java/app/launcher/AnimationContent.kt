package app.launcher

import android.view.View
import kotlinx.coroutines.launch

/** Binds a dialog's animation content (dialog_content_animation): weatherAnimation plays it in the dialog's scope. */
object AnimationContent : (AnimationOwner, View) -> kotlin.Unit {
    override fun invoke(dialog: AnimationOwner, content: View) {
        dialog.scope.launch { weatherAnimation(content) }
    }
}
