package app.launcher

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher of off-thread work under the name some callers take it by (see [AppDispatchers]). */
object AE6DPydJZWUoTXOS3l5aE4tIr8TQb {
    @JvmField
    val BWqcuFOitgVlx2brLnmx8CE3: CoroutineDispatcher = AppDispatchers.background
}
