package app.launcher

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of the activity a context is (a BaseActivity): its jobs end with the activity. */
fun scopeOf(context: Context): CoroutineScope = context as CoroutineScope
