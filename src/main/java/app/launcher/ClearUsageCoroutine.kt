/*
 * Suspends the caller while the container's preference cache limit is set to 3 on
 * AppCoroutines.dispatcher.
 */
package app.launcher

import kotlinx.coroutines.withContext

internal class ClearUsageCoroutine(private val container: IconLoader) {

    suspend fun clearUsage() {
        withContext(AppCoroutines.dispatcher) {
            container.typeName.preferences.getCache().setLimit(3)
        }
    }
}
