package app.launcher

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** The app's resources as its classes load them. */
object ResourceHub {
    /** The font resource fontRes; throws when it does not exist. */
    @JvmStatic
    fun getFont(context: Context, @FontRes fontRes: Int): Typeface =
        ResourcesCompat.getFont(context, fontRes) ?: throw Resources.NotFoundException("Font resource $fontRes")
}
