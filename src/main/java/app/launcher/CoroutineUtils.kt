@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import java.io.Closeable
import kotlin.Unit
import kotlin.math.roundToInt as roundToIntOf

object CoroutineUtils {
	/**
	 * One shared no-op callback that ignores its argument.
	 */
	object UnitFunction : Function1<Any?, Unit> {
		override fun invoke(p1: Any?) {}
	}

	/**
	 * True for the AssertionError some Android versions throw from a socket's getsockname when
	 * the socket is closed: it has no cause and says "getsockname failed".
	 */
	@JvmStatic
	fun isAssertionFromSocket(e: AssertionError): Boolean =
		e.cause == null && e.message?.contains("getsockname failed") == true

	/** The started dependency container of the process. */
	@JvmStatic
	fun getContainer(): Koin =
		lib.GlobalContext.context?.get()?.koin ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")

	@JvmStatic
	fun appContainer(): AppContainer = getContainer()

	@JvmStatic
	fun globalKoin(): Koin = getContainer()

	/**
	 * Rethrows the exception carried by a failed coroutine result; any other value passes.
	 */
	@JvmStatic
	fun throwOnFailure(result: Any?) {
		if (result is Result.Failure) throw result.exception
	}

	@JvmStatic
	fun checkResult(result: Any?) = throwOnFailure(result)

	@JvmStatic
	fun checkSuccess(result: Any?) = throwOnFailure(result)

	/**
	 * A value computed by the initializer on first read, once, under a lock. The flags argument is
	 * the callers' default-argument mask and changes nothing.
	 */
	@JvmStatic
	fun <T> lazy(flags: Int, initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

	@JvmStatic
	fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

	@JvmStatic
	fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

	@JvmStatic
	fun <T> createLazyWithMode(flags: Int, initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

	@JvmStatic
	fun roundToInt(value: Float): Int = value.roundToIntOf()

	@JvmStatic
	fun roundToInt(value: Double): Int = value.roundToIntOf()

	/**
	 * Closes the resource after a use block; a failure while closing is added to the block's own
	 * failure, if there was one, rather than replacing it.
	 */
	@JvmStatic
	fun closeFinally(resource: Closeable?, cause: Throwable?) {
		if (resource == null) return
		if (cause == null) {
			resource.close()
		} else {
			try {
				resource.close()
			} catch (closeFailure: Throwable) {
				cause.addSuppressed(closeFailure)
			}
		}
	}

	@JvmStatic
	fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)

	/**
	 * The non-null elements of the array, in order.
	 */
	@JvmStatic
	fun <T : Any> asList(elements: Array<out T?>): List<T> = elements.filterNotNull()

	@JvmStatic
	fun hexIdentity(value: Any?): String = Integer.toHexString(System.identityHashCode(value))
}
