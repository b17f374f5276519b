package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Coroutines {
    /** A scope of its own: a supervisor job on the default dispatcher. */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
