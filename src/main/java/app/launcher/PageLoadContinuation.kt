package app.launcher

import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
suspend fun pageLoadContinuation(cache: IconPackInfo?, records: PackItemsBuilder): Drawable? {
    val cachedRecords = records.host
    // Building the icon request may block, so it runs on the IO dispatcher and the caller resumes
    // with the list.
    val iconz = withContext(Dispatchers.IO, IconLoader3(cachedRecords, cache, null) as suspend CoroutineScope.() -> Drawable?)
    return iconz
}

/** The icon loader of one row of the icon pack sheet (a suspend () -> Drawable?, as the sheet's rows take it). */
class PageLoadContinuation(val cache: IconPackInfo?, completion: Continuation<*>?, val records: PackItemsBuilder, val builder: Any?) : (Continuation<Any?>) -> Any? {
    override fun invoke(continuation: Continuation<Any?>): Any? =
        suspend { pageLoadContinuation(cache, records) }.startCoroutineUninterceptedOrReturn(continuation)
}
