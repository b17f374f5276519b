package app.launcher

import kotlin.Unit

object CoroutineUtils {
	/**
	 * One shared no-op callback that ignores its argument.
	 */
	object UnitFunction : Function1<Any?, Unit> {
		override fun invoke(p1: Any?) {}
	}

	/** The started dependency container of the process. */
	@JvmStatic
	fun getContainer(): Koin =
		lib.GlobalContext.context?.get()?.koin ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")

	@JvmStatic
	fun appContainer(): AppContainer = getContainer()

	@JvmStatic
	fun globalKoin(): Koin = getContainer()
}
