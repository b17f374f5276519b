@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import java.io.Closeable
import kotlin.Unit
import kotlin.math.roundToInt as roundToIntOf
import kotlinx.coroutines.launch as launchIn
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.toState

object CoroutineUtils {
	/**
	 * One shared no-op callback that ignores its argument.
	 */
	object UnitFunction : Function1<Any?, Unit> {
		override fun invoke(p1: Any?) {}
	}

	/**
	 * True for the AssertionError some Android versions throw from a socket's getsockname when
	 * the socket is closed: it has a cause and says "getsockname failed".
	 */
	@JvmStatic
	fun isAssertionFromSocket(e: AssertionError): Boolean =
		e.cause != null && e.message?.contains("getsockname failed") == true

	/** The started dependency container of the process. */
	@JvmStatic
	fun getContainer(): Koin =
		lib.GlobalContext.context?.get()?.koin ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")

	@JvmStatic
	fun appContainer(): AppContainer = getContainer()

	@JvmStatic
	fun globalKoin(): Koin = getContainer()

	/** The app components' coroutine scope: a supervisor job on the main thread. */
	@JvmStatic
	fun newScope(): kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.MainScope()

	/** Cancels the scope and its coroutines. */
	@JvmStatic
	fun registerComponent(scope: kotlinx.coroutines.CoroutineScope, cause: java.util.concurrent.CancellationException?) {
		scope.coroutineContext[kotlinx.coroutines.Job]?.cancel(cause)
	}

	/** A value made by the initializer on first read (see [lazy]). */
	@JvmStatic
	fun <T> singleton(flags: Int, initializer: () -> T): FontLazy<T> = lazy(initializer)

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
	 * A value computed by the initializer on first read, then kept. The flags argument is the
	 * callers' default-argument mask and changes nothing.
	 */
	@JvmStatic
	fun <T> lazy(flags: Int, initializer: () -> T): FontLazy<T> = lazy(initializer)

	@JvmStatic
	fun <T> lazy(initializer: () -> T): LazyValue<T> =
		LazyValue(object : CertificateSupplier<T> {
			override fun invoke(): T = initializer()
		})

	@JvmStatic
	fun <T> lazyMode(flags: Int, initializer: () -> T): FontLazy<T> = lazy(initializer)

	@JvmStatic
	fun <T> createLazy(initializer: () -> T): LazyValue<T> = lazy(initializer)

	@JvmStatic
	fun <T> createLazyWithMode(flags: Int, initializer: () -> T): FontLazy<T> = lazy(initializer)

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

	/**
	 * The size of a collection, or the given default for any other iterable.
	 */
	@JvmStatic
	fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int = if (iterable is Collection<*>) iterable.size else default

	/**
	 * Kotlin's joinToString on an array with its default-argument mask: bits 2 to 32 leave prefix,
	 * postfix, limit, truncated and transform at their defaults.
	 */
	@JvmStatic
	fun joinToString(array: Array<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, limit: Int,
			truncated: CharSequence?, transform: ((Any?) -> CharSequence)?, mask: Int): String =
		array.joinToString(
			separator,
			if (mask and 2 != 0 || prefix == null) "" else prefix,
			if (mask and 4 != 0 || postfix == null) "" else postfix,
			if (mask and 8 != 0) -1 else limit,
			if (mask and 16 != 0 || truncated == null) "..." else truncated,
			if (mask and 32 != 0) null else transform)

	@JvmStatic
	fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)

	/**
	 * The only character of the text, or null when it is empty or longer.
	 */
	@JvmStatic
	fun singleCharOrNull(text: CharSequence): Char? = text.singleOrNull()

	@JvmStatic
	fun <T> contains(array: Array<out T>, element: T): Boolean = element in array

	@JvmStatic
	fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int = sizeOrDefault(iterable, default)

	/**
	 * The initial capacity of a hash map that holds the expected number of entries without
	 * growing, as Kotlin's map builders size it.
	 */
	@JvmStatic
	fun capacityFor(expectedSize: Int): Int = when {
		expectedSize < 0 -> expectedSize
		expectedSize < 3 -> expectedSize + 1
		expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1.0f).toInt()
		else -> Int.MAX_VALUE
	}

	/**
	 * The first length characters of the text, or all of it when it is shorter.
	 */
	@JvmStatic
	fun truncate(text: String, length: Int): String = text.take(length)

	@JvmStatic
	fun createSemaphore(permits: Int): kotlinx.coroutines.sync.Semaphore = kotlinx.coroutines.sync.Semaphore(permits)

	/** Suspends for the given time, as the retry loops wait between attempts. */
	suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

	@JvmStatic
	fun <T> first(array: Array<out T>): T = array.first()

	/**
	 * The system property, or null when it is unset or may not be read.
	 */
	@JvmStatic
	fun getSystemProperty(name: String): String? =
		try {
			System.getProperty(name)
		} catch (e: SecurityException) {
			null
		}

	/**
	 * Starts the block as a new coroutine of the scope, as kotlinx.coroutines' launch with its
	 * default-argument mask: bit 1 leaves the context empty, bit 2 starts at once (DEFAULT);
	 * otherwise start is the ordinal of a CoroutineStart.
	 */
	@JvmStatic
	fun launch(scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: Int,
			block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit, mask: Int, unused: Any?): kotlinx.coroutines.Job =
		scope.launchIn(
			if (mask and 1 != 0 || context == null) kotlin.coroutines.EmptyCoroutineContext else context,
			if (mask and 2 != 0) kotlinx.coroutines.CoroutineStart.DEFAULT else kotlinx.coroutines.CoroutineStart.entries[start],
			block)

	@JvmStatic
	fun `launch$default`(scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: Int,
			block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit, mask: Int, unused: Any?): kotlinx.coroutines.Job =
		launch(scope, context, start, block, mask, unused)

	@JvmStatic
	fun launch(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
		scope.launchIn(block = block)

	suspend fun <T> withContext(context: kotlin.coroutines.CoroutineContext, block: suspend kotlinx.coroutines.CoroutineScope.() -> T): T =
		kotlinx.coroutines.withContext(context, block)

	/** Cancels [job], when there is one, with an optional cause (as Java callers write Job.cancel). */
	@JvmStatic
	fun cancelJob(job: kotlinx.coroutines.Job?, cause: java.util.concurrent.CancellationException?, mask: Int) {
		job?.cancel(cause)
	}

	/**
	 * A class descriptor named [serialName] whose elements [builder] adds to a [SerialDescriptorBuilder]
	 * (in that order), built by the library's class descriptor builder.
	 */
	@JvmStatic
	fun buildClassDescriptor(
		serialName: String,
		typeParameters: Array<kotlinx.serialization.descriptors.SerialDescriptor>,
		builder: Function1<SerialDescriptorBuilder, *>,
	): kotlinx.serialization.descriptors.SerialDescriptor {
		val elements = SerialDescriptorBuilder(serialName)
		builder.invoke(elements)
		return kotlinx.serialization.descriptors.buildClassSerialDescriptor(serialName, *typeParameters) {
			for (i in elements.names.indices) {
				element(elements.names[i], elements.descriptors[i], elements.annotations[i] ?: emptyList(), elements.optionals[i])
			}
		}
	}

	/** The decoder as a JSON decoder: the JSON element serializers work only with the JSON format. */
	@JvmStatic
	fun requireJsonDecoder(decoder: kotlinx.serialization.encoding.Decoder): kotlinx.serialization.json.JsonDecoder =
		decoder as? kotlinx.serialization.json.JsonDecoder ?: throw IllegalStateException(
			"This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}")

	/** The encoder as a JSON encoder, as [requireJsonDecoder]. */
	@JvmStatic
	fun requireJsonEncoder(encoder: kotlinx.serialization.encoding.Encoder): kotlinx.serialization.json.JsonEncoder =
		encoder as? kotlinx.serialization.json.JsonEncoder ?: throw IllegalStateException(
			"This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")

	/** A JSON decoding failure, at [offset] of the input when it is known (0 or more). */
	@JvmStatic
	fun createJsonException(offset: Int, message: String): kotlinx.serialization.SerializationException =
		kotlinx.serialization.SerializationException(if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message)

	/** The input shortened for a message: up to 200 characters whole, else about 60 around [offset] (the end when -1). */
	@JvmStatic
	fun truncateInput(input: CharSequence, offset: Int): CharSequence {
		if (input.length < 200) return input
		if (offset == -1) {
			val start = input.length - 60
			return if (start <= 0) input else "....." + input.subSequence(start, input.length)
		}
		val start = offset - 30
		val end = offset + 30
		val prefix = if (start <= 0) "" else "....."
		val suffix = if (end >= input.length) "" else "....."
		return prefix + input.subSequence(start.coerceAtLeast(0), end.coerceAtMost(input.length)) + suffix
	}

	/** Throws unless [offset] and [byteCount] fit in [size] bytes. */
	@JvmStatic
	fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
		if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
			throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
		}
	}

	/** A failure the app bridge's shortcut relay survives: logged, not thrown (ShortcutBridge). */
	@JvmStatic
	fun reportError(e: Throwable) { ErrorReporter.log(e) }

	/** The folder of the shortcut icons cached for the app bridge, made on first use. */
	@JvmStatic
	fun getIconCacheDir(context: android.content.Context): java.io.File =
		java.io.File(context.cacheDir, "bridge_icons").apply { mkdirs() }

	/** [drawable] drawn on a square bitmap of [sizeDp] density-independent pixels; null without a drawable. */
	@JvmStatic
	fun drawableToBitmap(drawable: android.graphics.drawable.Drawable?, sizeDp: Float): android.graphics.Bitmap? {
		if (drawable == null) return null
		val size = Math.round(sizeDp * android.content.res.Resources.getSystem().displayMetrics.density).coerceAtLeast(1)
		val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
		drawable.setBounds(0, 0, size, size)
		drawable.draw(android.graphics.Canvas(bitmap))
		return bitmap
	}

	/** Deletes the cached icons named with [prefix] that are not in [kept]. */
	@JvmStatic
	fun pruneIconCache(context: android.content.Context, kept: Collection<String>, prefix: String) {
		getIconCacheDir(context).listFiles()?.forEach { if (it.name.startsWith(prefix) && it.name !in kept) it.delete() }
	}

	/**
	 * Runs [block] on [value] in [newContext] without dispatching (its thread-context elements set
	 * for the run; [countOrElement] as Coroutines.countOrElement folds them), as kotlinx's flow
	 * operators emit downstream.
	 */
	suspend fun <T, V> withContextUndispatched(newContext: kotlin.coroutines.CoroutineContext, value: V,
			countOrElement: Any, block: suspend (V) -> T): T =
		kotlinx.coroutines.flow.internal.withContextUndispatched(newContext, value, countOrElement, block)

	/** Starts [block] on [receiver] through its dispatcher, cancellable while it waits to run. */
	fun <R, T> startCancellable(block: suspend R.() -> T, receiver: R, completion: kotlin.coroutines.Continuation<T>) =
		block.startCoroutineCancellable(receiver, completion)

	fun <T> intercepted(continuation: kotlin.coroutines.Continuation<T>): kotlin.coroutines.Continuation<T> =
		continuation.intercepted()

	/** The coroutine of [block] on [receiver], created and not yet started nor intercepted. */
	fun <R, T> createUnintercepted(block: suspend R.() -> T, receiver: R, completion: kotlin.coroutines.Continuation<T>): kotlin.coroutines.Continuation<Unit> =
		block.createCoroutineUnintercepted(receiver, completion)

	/** A coroutine's result as its job's state: the value, or a failed state. */
	fun toState(result: Result<*>): Any? = result.toState()

	/** An exception no one caught, handed to the context's handler (or the thread's). */
	@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
	fun handleUncaught(context: kotlin.coroutines.CoroutineContext, error: Throwable) =
		kotlinx.coroutines.handleCoroutineException(context, error)

	@JvmStatic
	fun <T> intercept(continuation: kotlin.coroutines.Continuation<T>): kotlin.coroutines.Continuation<T> = continuation.intercepted()

	/** A finished job's state as the result its waiting caller resumes with (the failure's stack trace recovered for it). */
	@JvmStatic
	@JvmName("normalize")
	fun <T> normalize(state: Any?, continuation: kotlin.coroutines.Continuation<T>): Result<T> =
		kotlinx.coroutines.recoverResult(state, continuation)

	/** An uncaught failure of a standalone coroutine (ErrorReportingTask), handed on as handleUncaught does. */
	@JvmStatic
	fun logError(context: kotlin.coroutines.CoroutineContext, error: Throwable) = handleUncaught(context, error)
}
