package app.launcher

import android.content.Context
import android.graphics.drawable.DrawableWrapper

/** The drawable of a resource id (the search icon of a page or the toolbar). */
class ResourceDrawable(context: Context, resId: Int) : DrawableWrapper(context.getDrawable(resId))
