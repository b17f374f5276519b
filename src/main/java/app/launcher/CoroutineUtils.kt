package app.launcher

object CoroutineUtils {
	/**
	 * One shared no-op callback that ignores its argument.
	 */
	object UnitFunction : Function1<Any?, Unit> {
		override fun invoke(p1: Any?) {}
	}
}
