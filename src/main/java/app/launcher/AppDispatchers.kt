/*
 * Names two dispatchers for blocking work; both are Dispatchers.IO, so work on either shares one
 * thread pool.
 */
package app.launcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's background work runs on: database queries and system lookups block, so both are IO's. */
object AppDispatchers {
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val worker: CoroutineDispatcher = Dispatchers.IO
}
