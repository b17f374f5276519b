/*
 * Each call creates a new semaphore from CoroutineUtils, passing Int.MAX_VALUE.
 */
package app.launcher

val MaxIntSupplier = {
    CoroutineUtils.createSemaphore(Int.MAX_VALUE)
}
